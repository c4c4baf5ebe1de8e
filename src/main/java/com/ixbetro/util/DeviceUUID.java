package com.ixbetro.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Random UUID created once and kept in SharedPreferences, so it stays the same on this device.
 */
public class DeviceUUID {

	private static final String PREFS = "ixbetro_device";
	private static final String KEY = "uuid";

	private final Context context;

	private DeviceUUID(Context context) {
		this.context = context;
	}

	public static DeviceUUID obtain(Context context) {
		return new DeviceUUID(context);
	}

	public String getDeviceUUID() {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String uuid = sp.getString(KEY, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			sp.edit().putString(KEY, uuid).commit();
		}
		return uuid;
	}
}
