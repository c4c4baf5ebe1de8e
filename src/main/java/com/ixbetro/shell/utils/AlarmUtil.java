package com.ixbetro.shell.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Local notification alarms. The number of alarms set under each action is kept in
 * SharedPreferences, and alarm i uses request code i, so cancelAllAlarm can rebuild them.
 */
public class AlarmUtil {

	private static final String PREFS = "ixbetro_alarm";

	public static void setAlarm(Context c, Class<?> receiver, String action, long triggerAtMillis, String title,
			String text) {
		SharedPreferences sp = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		int code = sp.getInt(action, 0);
		AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent(c, receiver, action, code, title, text));
		sp.edit().putInt(action, code + 1).commit();
	}

	public static void cancelAllAlarm(Context c, Class<?> receiver, String action) {
		SharedPreferences sp = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		int count = sp.getInt(action, 0);
		AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
		for (int code = 0; code < count; code++) {
			PendingIntent pi = pendingIntent(c, receiver, action, code, null, null);
			am.cancel(pi);
			pi.cancel();
		}
		sp.edit().putInt(action, 0).commit();
	}

	/** The broadcast of alarm code under action; the same code gives the same alarm. */
	private static PendingIntent pendingIntent(Context c, Class<?> receiver, String action, int code, String title,
			String text) {
		Intent intent = new Intent(c, receiver);
		intent.setAction(action);
		intent.putExtra("title", title);
		intent.putExtra("text", text);
		return PendingIntent.getBroadcast(c, code, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
