// Stand-in for the SynoDex SDK's SharedPreferences helper (the real SDK can't be had here).
package com.cizhen.synodex.util;

import android.content.Context;

public class SharedPreferencesUtil {
    public static String getString(Context ctx, String file, String key, String def) {
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void setString(Context ctx, String file, String key, String value) {
        ctx.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
