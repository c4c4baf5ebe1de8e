/*
 * Maps the active network to a one-character code for the game.
 */
package com.ixbetro.shell.listener.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * 网络状态: "0" no connection, "1" wifi, "2" mobile or other network.
 */
public class NetStatusListener implements IToCallListener {
	@Override
	public String toCall(String value) {
		ConnectivityManager manager = (ConnectivityManager) IxbetroHelper.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Both cases give "0": no active network at all, and a network that is present but not
		// connected.
		if (info == null || !info.isConnected()) {
			return "0";
		}
		// Any type other than wifi, such as mobile or ethernet, gives "2".
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "1" : "2";
	}
}
