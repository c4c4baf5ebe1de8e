/*
 * Wraps one receiver, registered in code, for screen on and off broadcasts. registerScreenListener
 * must come first, and unregisterScreenListener undoes it. Until then the receiver keeps the
 * listener and calls on or off for each broadcast.
 */
package com.ixbetro.shell.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports screen on/off broadcasts to a listener.
 */
public class ScreenObserverService {

	public interface ScreenStatusListener {
		void on();

		void off();
	}

	private final Context context;
	/**
	 * Null when nothing is registered. unregisterScreenListener checks it to decide whether to
	 * call unregisterReceiver.
	 */
	private BroadcastReceiver receiver;

	/**
	 * Only stores the context; nothing is registered until registerScreenListener.
	 */
	public ScreenObserverService(Context context) {
		this.context = context;
	}

	public void registerScreenListener(final ScreenStatusListener l) {
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				// Any other action that reaches the receiver is ignored.
				if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
					l.on();
				} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
					l.off();
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// Android delivers these screen actions only to receivers registered in code, which is why
		// the filter is built here and not declared.
		context.registerReceiver(receiver, filter);
	}

	public void unregisterScreenListener() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			// Cleared so a second unregister is skipped.
			receiver = null;
		}
	}
}
