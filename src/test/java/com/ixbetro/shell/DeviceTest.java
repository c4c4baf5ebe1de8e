/*
 * Drives the shell through Host to check device-facing behaviour: local notifications scheduled as
 * alarms, audio mode switched by proximity events, and screen on/off events reaching a logger.
 * Each test starts from the app ShellCase launches. Robolectric shadows of the alarm and
 * notification managers show what the app scheduled or posted, while h.messages() shows what
 * reached the game.
 */
package com.ixbetro.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

/** Local notifications, proximity, screen observer. */
public class DeviceTest extends ShellCase {

    @Test
    public void notificationDataSetsAlarmsThatNotifyUntilResumeAndFinishCancels() {
        h.register();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) h.app.getSystemService(Context.ALARM_SERVICE));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) h.app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The notification times are in seconds, so the wall clock in milliseconds is divided by
        // 1000.
        long now = System.currentTimeMillis() / 1000;
        // The first entry is due one second ago and the second one in an hour, which is why only
        // one notification, "Energy full", is expected after the alarms fire.
        call("ToShell_SendLocalNotificationData", "[{\"time\":" + (now - 1) + ",\"title\":\"Energy full\",\"text\":\"Come back\"},"
                + "{\"time\":" + (now + 3600) + ",\"title\":\"Later\",\"text\":\"x\"}]");
        // Malformed data is sent after the good list, and two alarms are still expected, so a bad
        // payload neither adds to nor clears what was scheduled.
        call("ToShell_SendLocalNotificationData", "not json");
        assertEquals(2, alarms.getScheduledAlarms().size());
        h.host("alarms");
        h.settle();
        assertEquals(1, notifications.size());
        assertEquals("Energy full", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        // A pause followed by a resume must leave no notification posted.
        h.host("pause");
        h.host("resume");
        assertEquals(0, notifications.size());
        // Finishing must cancel every scheduled alarm.
        h.host("finish");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // At some point in these steps the game must have been asked for its notification data,
        // with an empty payload after @BR@.
        assertTrue(h.messages().contains("ToGame_GetLocalNotificationData@BR@"));
    }

    @Test
    public void proximitySwitchesTheAudioMode() {
        h.register();
        AudioManager audio = (AudioManager) h.app.getSystemService(Context.AUDIO_SERVICE);
        // "near" must put the audio into MODE_IN_CALL and "far" must put it back to MODE_NORMAL,
        // and both switches are reported to the game.
        h.host("near");
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        h.host("far");
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertTrue(h.messages().containsAll(java.util.List.of("ToGame_AudioInCall@BR@", "ToGame_AudioNormal@BR@")));
    }

    @Test
    public void screenOffAndOnReachTheObserver() {
        h.host("screen off");
        h.host("screen on");
        // The app settles before the log is read, so the entries under ScreenStatusListener are in
        // place when checked.
        h.settle();
        assertTrue(logged("ScreenStatusListener", "俺锁屏了！！！！"));
        assertTrue(logged("ScreenStatusListener", "俺解屏了！！！！"));
    }
}
