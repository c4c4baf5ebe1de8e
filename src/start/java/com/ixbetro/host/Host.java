// The host's part of a run: Android under Robolectric launches GameApplication and creates,
// starts and resumes KkkwanBaseActivity on a 1280x720 landscape screen beside the game-server
// stand-in, then plays
// the device and the user (keys, taps, pause, permissions, alarms, sensor, screen), opens the
// app's own screens it starts, and reports what the app did. The start (Start) and the tests
// drive the app through it.
package com.ixbetro.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixbetro.shell.IxbetroCom;
import com.ixbetro.shell.WebViewActivity;
import com.synodex.slg.tank.KkkwanBaseActivity;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

public class Host {
    public final Application app = RuntimeEnvironment.getApplication();
    public final GameServer server;
    public final Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
    public final ActivityController<KkkwanBaseActivity> controller;
    public final KkkwanBaseActivity activity;
    /** Activities started so far, oldest first. */
    public final List<Intent> started = new ArrayList<>();
    private final int firstMessage;
    private final int firstRequest;
    private int messages, requests, toasts, dialogs, broadcasts, logs, reportedStarts;
    private boolean visible, gameFinished;
    private String clipboard;
    /** The app's own screen on top of the game's, or null. */
    private ActivityController<WebViewActivity> screen;
    private List<Notification> notifications = new ArrayList<>();

    public Host() throws Exception {
        server = GameServer.start();
        Field startUp = IxbetroCom.class.getDeclaredField("_gameStartUp");
        startUp.setAccessible(true);
        ((AtomicBoolean) startUp.get(null)).set(false);
        shadowOf(proximity).setMaximumRange(5f);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(proximity);
        messages = firstMessage = Cocos2dxLuaJavaBridge.received().size();
        requests = firstRequest = server.requests().size();
        // frames follow the clock that step() advances, as on a device
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(KkkwanBaseActivity.class).create().start().postCreate(null).resume();
        activity = controller.get();
    }

    /** The game's call of the shell. */
    public String call(String type, String data) {
        return IxbetroCom.callShellFunction(type, data);
    }

    /** The game registers its callback, as it does at start and may do again. */
    public void register() {
        IxbetroCom.callShellFunction("ToShell_Register_callGameFunction", 1);
    }

    /** What the game received since this host started. */
    public List<String> messages() {
        List<String> all = Cocos2dxLuaJavaBridge.received();
        return all.subList(firstMessage, all.size());
    }

    /** What the game server received since this host started. */
    public List<String> requests() {
        List<String> all = server.requests();
        return all.subList(firstRequest, all.size());
    }

    /** Runs the main looper, its clock ahead, while background work goes on, until 0.5 s pass quietly. */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        int last = -1;
        for (int i = 0; i < 500; i++) {
            step(100);
            int seen = Cocos2dxLuaJavaBridge.received().size() + server.requests().size() + toasts().size()
                    + ShadowDialog.getShownDialogs().size();
            if (seen != last) {
                last = seen;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 500) {
                return;
            }
        }
    }

    /** Runs until a game message starting with prefix arrives, at most 10 s; the message or null. */
    public String await(String prefix) {
        for (int i = 0; i < 500; i++) {
            for (String message : messages()) {
                if (message.startsWith(prefix)) {
                    return message;
                }
            }
            step(100);
        }
        return null;
    }

    /**
     * Runs the main looper for ms of its clock, a frame at a time so that animations follow the
     * clock, and lets other threads work for 20 ms. The first step shows the window.
     */
    public void step(long ms) {
        if (!visible) {
            visible = true;
            controller.visible();
        }
        long frame = ShadowChoreographer.getFrameDelay().toMillis();
        for (long left = ms; left > 0; left -= frame) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(frame, left)));
        }
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public List<String> toasts() {
        List<String> texts = new ArrayList<>();
        try {
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            for (Toast toast : shadowOf(app).getShownToasts()) {
                texts.add((String) text.get(shadowOf(toast)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return texts;
    }

    /** The newest dialog, when it is an alert still showing; else null. */
    private AlertDialog alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** The message of the newest dialog shown, or null. */
    public String dialog() {
        return alert() != null ? String.valueOf(shadowOf(alert()).getMessage()) : null;
    }

    /** The screen on top: the app's own screen, or the game's. */
    public Activity top() {
        return screen != null ? screen.get() : activity;
    }

    private View view(String id) {
        return top().findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    /**
     * The user: "wait ms", "back", "tap ok|cancel|ID", "pause", "resume", "finish", "grant [PERMISSION...]",
     * "alarms", "near", "far", "screen off|on".
     */
    public void host(String command) {
        String[] words = command.trim().split("\\s+");
        switch (words[0]) {
        case "wait":
            for (long end = System.currentTimeMillis() + Long.parseLong(words[1]); System.currentTimeMillis() < end; ) {
                step(20);
            }
            break;
        case "back":
            if (screen == null) {
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else {
                screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            break;
        case "tap":
            // a dialog's button ("ok", "cancel"), else the view with that id on the screen on top
            if (alert() != null) {
                alert().getButton(words[1].equals("ok") ? DialogInterface.BUTTON_POSITIVE
                        : DialogInterface.BUTTON_NEGATIVE).performClick();
            } else {
                view(words[1]).performClick();
            }
            break;
        case "pause":
            controller.pause();
            break;
        case "resume":
            controller.resume();
            break;
        case "finish":
            activity.finish();
            break;
        case "grant":
            if (words.length > 1) {
                // permissions the user allows in the system settings, e.g. "grant RECORD_AUDIO"
                for (int i = 1; i < words.length; i++) {
                    shadowOf(app).grantPermissions("android.permission." + words[i]);
                }
                break;
            }
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
            break;
        case "alarms":
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                if (alarm.getTriggerAtMs() <= System.currentTimeMillis()) {
                    alarms.fireAlarm(alarm);
                }
            }
            break;
        case "near":
        case "far":
            shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {words[0].equals("near") ? 0f : 5f}).build());
            break;
        case "screen":
            app.sendBroadcast(new Intent(words[1].equals("off") ? Intent.ACTION_SCREEN_OFF : Intent.ACTION_SCREEN_ON));
            break;
        default:
            throw new IllegalArgumentException("unknown host command: " + command);
        }
    }

    /** What happened since the last report, a line each. */
    public String report() {
        StringBuilder out = new StringBuilder();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(intent);
        }
        List<String> game = messages();
        for (; messages < firstMessage + game.size(); messages++) {
            out.append("  game     <- ").append(game.get(messages - firstMessage)).append('\n');
        }
        List<String> received = requests();
        for (; requests < firstRequest + received.size(); requests++) {
            out.append("  server   <- ").append(received.get(requests - firstRequest)).append('\n');
        }
        List<String> shown = toasts();
        for (; toasts < shown.size(); toasts++) {
            out.append("  toast    : ").append(shown.get(toasts)).append('\n');
        }
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (; dialogs < all.size(); dialogs++) {
            Dialog dialog = all.get(dialogs);
            out.append("  dialog   : ").append(dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getMessage() : dialog).append('\n');
        }
        for (; reportedStarts < started.size(); reportedStarts++) {
            Intent intent = started.get(reportedStarts);
            out.append("  activity : ").append(intent).append('\n');
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(WebViewActivity.class.getName())) {
                // the app's own screen comes on top of the game's, as Android starts it
                controller.pause();
                screen = Robolectric.buildActivity(WebViewActivity.class, intent).create().start().resume().visible();
                controller.stop();
                step(100);
                out.append("  screen   : ").append(((TextView) view("title_text")).getText()).append(" / ")
                        .append(shadowOf((WebView) view("webview")).getLastLoadedUrl()).append('\n');
            }
        }
        if (screen != null && screen.get().isFinishing()) {
            out.append("  finished : ").append(screen.get().getClass().getSimpleName()).append('\n');
            screen.pause();
            controller.restart().resume();
            screen.stop().destroy();
            screen = null;
        }
        if (activity.isFinishing() && !gameFinished) {
            gameFinished = true;
            out.append("  finished : ").append(activity.getClass().getSimpleName()).append('\n');
        }
        ClipData clip = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        String copied = clip == null ? null : String.valueOf(clip.getItemAt(0).getText());
        if (copied != null && !copied.equals(clipboard)) {
            clipboard = copied;
            out.append("  clipboard: ").append(copied).append('\n');
        }
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (; broadcasts < sent.size(); broadcasts++) {
            out.append("  broadcast: ").append(sent.get(broadcasts)).append('\n');
        }
        List<Notification> now = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        for (Notification notification : now) {
            if (!notifications.contains(notification)) {
                out.append("  notified : ").append(notification.extras.get(Notification.EXTRA_TITLE)).append(" / ")
                        .append(notification.extras.get(Notification.EXTRA_TEXT)).append('\n');
            }
        }
        if (now.isEmpty() && !notifications.isEmpty()) {
            out.append("  notified : (all cleared)\n");
        }
        notifications = now;
        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        for (; logs < items.size(); logs++) {
            ShadowLog.LogItem item = items.get(logs);
            out.append("  log      : ").append("VDIWEA".charAt(Math.max(0, Math.min(5, item.type - 2)))).append('/')
                    .append(item.tag).append(": ").append(item.msg)
                    .append(item.throwable != null ? " (" + item.throwable + ")" : "").append('\n');
        }
        return out.toString();
    }
}
