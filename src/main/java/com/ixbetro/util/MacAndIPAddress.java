package com.ixbetro.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the Wi-Fi MAC address.
 */
public class MacAndIPAddress {

	private final Context context;

	public MacAndIPAddress(Context context) {
		this.context = context;
	}

	/**
	 * Returns "" when Wi-Fi or its connection info is unavailable.
	 */
	@SuppressWarnings("deprecation")
	public String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifi == null) {
			return "";
		}
		WifiInfo info = wifi.getConnectionInfo();
		if (info == null || info.getMacAddress() == null) {
			return "";
		}
		return info.getMacAddress();
	}
}
