package com.ixbetro.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Settings read from the asset "config.properties". A missing file leaves the settings empty.
 */
public class BasicConfig {

	private static final String TAG = "BasicConfig";
	private final Properties props = new Properties();

	public BasicConfig(Context ctx) {
		try (InputStream in = ctx.getAssets().open("config.properties");
				Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			props.load(reader);
		} catch (IOException e) {
			Log.e(TAG, "config.properties not loaded", e);
		}
	}

	public String getString(String key, String def) {
		return props.getProperty(key, def);
	}

	/**
	 * Returns def when the key is absent or its value is not a number.
	 */
	public int getInt(String key, int def) {
		String value = props.getProperty(key);
		if (value == null) {
			return def;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
