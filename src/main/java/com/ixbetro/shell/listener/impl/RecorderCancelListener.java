/*
 * Ends the shared recording with the drop flag set.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * Stops recording and drops the recording.
 */
public class RecorderCancelListener implements IToCallListener {
	@Override
	public String toCall(String value) {
		if (IxbetroHelper.recorderInstance != null) {
			IxbetroHelper.recorderInstance.setRecording(false, true);
			// Clearing the shared field makes a second cancel, or a later end, do nothing.
			IxbetroHelper.recorderInstance = null;
		}
		return "";
	}
}
