/*
 * Builds and posts a local notification that reopens the app, and creates its notification channel
 * on first use on Android 8 and later. Ids come from a counter shared by the whole process, so
 * repeated calls add notifications instead of replacing one. clearAllNotification cancels
 * everything the app has posted.
 */
package com.ixbetro.shell.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Local notifications, on the "ixbetro_local" channel from Android 8 (SDK 26).
 */
public class NotifyUtil {

	private static final String CHANNEL_ID = "ixbetro_local";
	/**
	 * The counter is safe across threads; incrementAndGet makes the first id 1, then 2, 3 and so
	 * on.
	 */
	private static final AtomicInteger nextId = new AtomicInteger(0);

	/**
	 * Shows a notification that opens the app's launch activity. Each call uses a new id.
	 */
	public static void show(Context c, String title, String text) {
		NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(c);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The channel is created only when none exists with this id, so later calls reuse it;
			// setChannelId is needed from SDK 26 or the system drops the notification.
			if (nm.getNotificationChannel(CHANNEL_ID) == null) {
				nm.createNotificationChannel(
						new NotificationChannel(CHANNEL_ID, "Game", NotificationManager.IMPORTANCE_DEFAULT));
			}
			builder.setChannelId(CHANNEL_ID);
		}
		int icon = c.getApplicationInfo().icon;
		// An application without an icon reports 0, which is not usable as a small icon, so the
		// system info icon is used instead.
		if (icon == 0) {
			icon = android.R.drawable.ic_dialog_info;
		}
		builder.setSmallIcon(icon)
				.setContentTitle(title)
				.setContentText(text)
				.setAutoCancel(true);
		Intent launch = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
		// A package with no launch activity still gets its notification, just without a tap
		// action.
		if (launch != null) {
			builder.setContentIntent(PendingIntent.getActivity(c, 0, launch, PendingIntent.FLAG_IMMUTABLE));
		}
		nm.notify(nextId.incrementAndGet(), builder.build());
	}

	public static void clearAllNotification(Context c) {
		NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}
}
