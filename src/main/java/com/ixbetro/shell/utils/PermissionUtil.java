package com.ixbetro.shell.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks and requests.
 */
public class PermissionUtil {

	public static final int REQUEST_CODE = 1001;

	public interface PermissionCallBack {
		void onSuccess();
	}

	private static PermissionCallBack callBack;

	public static boolean checkPermission(Context c, String permission) {
		return c.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Requests only the permissions not yet granted. Does nothing when all are granted.
	 */
	public static void checkPermissions(Activity a, String[] permissions) {
		List<String> missing = new ArrayList<String>();
		for (String p : permissions) {
			if (!checkPermission(a, p)) {
				missing.add(p);
			}
		}
		if (!missing.isEmpty()) {
			a.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
		}
	}

	public static void setPermissionCallBack(PermissionCallBack cb) {
		callBack = cb;
	}

	/**
	 * Calls the callback's onSuccess when every permission of our request was granted.
	 */
	public static void checkPermissionsResult(Activity a, int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != REQUEST_CODE || grantResults == null || grantResults.length == 0) {
			return;
		}
		for (int r : grantResults) {
			if (r != PackageManager.PERMISSION_GRANTED) {
				return;
			}
		}
		if (callBack != null) {
			callBack.onSuccess();
		}
	}
}
