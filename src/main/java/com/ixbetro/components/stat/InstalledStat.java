package com.ixbetro.components.stat;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixbetro.util.HttpConnection;

import java.net.HttpURLConnection;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * One install (1) or update (3) report per app version. A version counts as saved once the
 * service has answered 200, so a failed report is sent again at the next start.
 */
public class InstalledStat {

	private static final String PREFS = "ixbetro_install";

	public static boolean isSaved(Context context, String uuid, String gameKey, String channelKey, String version) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(uuid + gameKey + channelKey + version, false);
	}

	/** The last version reported, "" on a new install. */
	public static String getOldVersion(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("version", "");
	}

	public static void save(String serviceUrl, Context context, final String uuid, final String gameKey, final String channelKey,
			final String version, int statType, String oldVersion) {
		final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		List<BasicNameValuePair> params = StepStat.params("install", uuid, gameKey, channelKey, version);
		params.add(new BasicNameValuePair("type", String.valueOf(statType)));
		params.add(new BasicNameValuePair("oldVersion", oldVersion));
		StepStat.post(serviceUrl, params, new HttpConnection.CallbackListener() {
			@Override
			public void callBack(int code, String body) {
				if (code == HttpURLConnection.HTTP_OK) {
					prefs.edit().putBoolean(uuid + gameKey + channelKey + version, true).putString("version", version).apply();
				}
			}
		});
	}
}
