package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.utils.Log;

/**
 * Writes the game's text to the log.
 */
public class LoggerListener implements IToCallListener {
	@Override
	public String toCall(String value) {
		Log.i("LuaLogger", value);
		return "";
	}
}
