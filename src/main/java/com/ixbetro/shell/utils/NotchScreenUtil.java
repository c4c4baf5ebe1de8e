package com.ixbetro.shell.utils;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Notch detection for the vendor APIs used before Android P. Reflection failures give false or 0.
 */
public class NotchScreenUtil {

	private static final String TAG = "NotchScreenUtil";

	/**
	 * 1 for OPPO, 2 for Huawei, 3 for vivo, 0 for any other manufacturer.
	 */
	public static int getDeviceBrand() {
		String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
		if (brand.contains("oppo")) {
			return 1;
		}
		if (brand.contains("huawei")) {
			return 2;
		}
		if (brand.contains("vivo")) {
			return 3;
		}
		return 0;
	}

	public static boolean hasNotchInScreenAtOppo(Context context) {
		return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
	}

	/** OPPO notch height in px, fixed at 80. */
	public static int getNotchSizeAtOppo() {
		return 80;
	}

	public static boolean hasNotchInScreenAtHuawei(Context context) {
		try {
			Class<?> c = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method m = c.getMethod("hasNotchInScreen");
			return (Boolean) m.invoke(null);
		} catch (Exception e) {
			Log.e(TAG, "hasNotchInScreenAtHuawei failed", e);
			return false;
		}
	}

	/** Huawei notch height in px, from HwNotchSizeUtil.getNotchSize() (int[]{width, height}). */
	public static int getNotchSizeAtHuawei(Context context) {
		try {
			Class<?> c = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method m = c.getMethod("getNotchSize");
			int[] size = (int[]) m.invoke(null);
			return size[1];
		} catch (Exception e) {
			Log.e(TAG, "getNotchSizeAtHuawei failed", e);
			return 0;
		}
	}

	public static boolean hasNotchInScreenAtVivo(Context context) {
		try {
			Class<?> c = context.getClassLoader().loadClass("android.util.FtFeature");
			Method m = c.getMethod("isFeatureSupport", int.class);
			return (Boolean) m.invoke(null, 0x20);
		} catch (Exception e) {
			Log.e(TAG, "hasNotchInScreenAtVivo failed", e);
			return false;
		}
	}

	/** vivo notch height: 27 dp converted to px. */
	public static int getNotchSizeAtVivo(Context context) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27,
				context.getResources().getDisplayMetrics());
	}
}
