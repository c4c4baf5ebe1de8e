/*
 * Answers the game with IxbetroHelper.getVersion, which gives "" when the package is not found.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * The app's versionName.
 */
public class GetVersionListener implements IToCallListener {
	@Override
	public String toCall(String value) {
		return IxbetroHelper.getVersion();
	}
}
