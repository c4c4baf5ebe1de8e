/*
 * Ends the shared recording with the drop flag cleared, so the recording is kept.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * Stops recording; the recorder's "recorderStop" event uploads the file.
 */
public class RecorderEndListener implements IToCallListener {
	@Override
	public String toCall(String value) {
		if (IxbetroHelper.recorderInstance != null) {
			IxbetroHelper.recorderInstance.setRecording(false, false);
			// Cleared so a repeated end, or a cancel after it, finds no recorder and does nothing.
			IxbetroHelper.recorderInstance = null;
		}
		return "";
	}
}
