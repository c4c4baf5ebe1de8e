/*
 * Starts a new upload of UploadUtil's last recording name and duration on a ThreadMgr thread.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.utils.ThreadMgr;
import com.ixbetro.shell.utils.UploadUtil;

/**
 * Uploads the last recording again, after its upload failed.
 */
public class RecorderResendListener implements IToCallListener {
	@Override
	public String toCall(String value) {
		// Run off the calling thread so the caller does not wait. The game gets "" at once, before
		// the upload ends.
		ThreadMgr.execute(new Runnable() {
			@Override
			public void run() {
				UploadUtil.uploadRecorderFile2Server(UploadUtil.lastFileName, UploadUtil.lastDuration);
			}
		});
		return "";
	}
}
