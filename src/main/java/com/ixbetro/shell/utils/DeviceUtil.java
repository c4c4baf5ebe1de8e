package com.ixbetro.shell.utils;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Device identifiers.
 */
public class DeviceUtil {

	/**
	 * IMEI from TelephonyManager, or "" when READ_PHONE_STATE is not granted or it is unavailable.
	 */
	@SuppressWarnings("deprecation")
	public static String getImei(Context c) {
		if (!PermissionUtil.checkPermission(c, Manifest.permission.READ_PHONE_STATE)) {
			return "";
		}
		try {
			TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm == null ? null : tm.getDeviceId();
			return id == null ? "" : id;
		} catch (SecurityException e) {
			Log.e("DeviceUtil", "getDeviceId denied", e);
			return "";
		}
	}
}
