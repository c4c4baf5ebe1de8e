package com.ixbetro.shell.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixbetro.shell.utils.NotifyUtil;

/**
 * Shows the local notification carried by an alarm set through AlarmUtil.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NotifyUtil.show(context, intent.getStringExtra("title"), intent.getStringExtra("text"));
	}
}
