package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * Asks the activity to close its logo view; ToGame_LogoClosed follows once the logo faded out.
 */
public class CloseLogoListener implements IToCallListener {
	@Override
	public String toCall(String value) {
		IxbetroHelper.sendToMainThread(new Runnable() {
			@Override
			public void run() {
				IxbetroHelper.getActivity().closeLogoView();
			}
		});
		return "";
	}
}
