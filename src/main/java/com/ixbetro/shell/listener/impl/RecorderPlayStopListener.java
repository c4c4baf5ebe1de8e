package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * Stops playing; the player's "playStop" event tells the game.
 */
public class RecorderPlayStopListener implements IToCallListener {
	@Override
	public String toCall(String value) {
		if (IxbetroHelper.speexPlayer != null) {
			IxbetroHelper.speexPlayer.stop();
			IxbetroHelper.speexPlayer = null;
		}
		return "";
	}
}
