/*
 * Builds form-style reports and posts them to the stat service. params gives the five shared
 * fields, each caller adds its own, and post hands the list and an optional callback to
 * HttpConnection. InstalledStat, VersionUpdateStat and GameStat reuse params and post, each with
 * its own "stat" value. The resource version kept on the device sits in its own preference file,
 * apart from the install record.
 */
package com.ixbetro.components.stat;

import android.content.Context;

import com.ixbetro.util.HttpConnection;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Start-up and update steps, reported to the stat service. The game sends the same numbers as
 * ToShell_PlayerStep; numbers outside this list are game steps (GameStat).
 */
public class StepStat {

	/**
	 * The number sent is the explicit value, not ordinal(), so reordering the constants leaves the
	 * reported numbers unchanged.
	 */
	public enum StepType {
		StartUpGame(1), ShowSDKLogin(2), SDKLoginSuccess(3), SelectServer(4), BridgeLogin(5), BridgeLoginSuccess(6),
		APKVersionUpdate(7), APKBeginDownload(8), APKDownloadSuccess(9), APKDownloadError(10),
		ResBeginDownload(11), ResDownloadError(12), ResDownloadSuccess(13),
		LoadResSuccess(14), EnterMainScence(15), FirstEnterGuan(16);

		private final int value;

		StepType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private static final String PREFS = "ixbetro_stat";

	public static void save(String serviceUrl, String uuid, String gameKey, String channelKey, String version,
			String newVersion, String resVersion, StepType type) {
		// The shared fields go first with stat "step". For example, ResBeginDownload with a null
		// newVersion sends newVersion="" and step=11.
		List<BasicNameValuePair> params = params("step", uuid, gameKey, channelKey, version);
		params.add(new BasicNameValuePair("newVersion", newVersion == null ? "" : newVersion));
		params.add(new BasicNameValuePair("resVersion", resVersion));
		params.add(new BasicNameValuePair("step", String.valueOf(type.getValue())));
		// With a null listener the reply is never read, so a failed step report is not sent again,
		// unlike the install report.
		post(serviceUrl, params, null);
	}

	/** The fields every report carries. */
	public static List<BasicNameValuePair> params(String stat, String uuid, String gameKey, String channelKey, String version) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("stat", stat));
		params.add(new BasicNameValuePair("uuid", uuid));
		params.add(new BasicNameValuePair("gameKey", gameKey));
		params.add(new BasicNameValuePair("channelKey", channelKey));
		params.add(new BasicNameValuePair("version", version));
		return params;
	}

	public static void post(String serviceUrl, List<BasicNameValuePair> params, HttpConnection.CallbackListener listener) {
		HttpConnection.create(serviceUrl, params, listener).exec(true);
	}

	/** The resource version kept on the device, "" before the first. */
	public static String getCurVersion(Context context) {
		// Reads the key that setNewVersion writes, in the "ixbetro_stat" file.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("resVersion", "");
	}

	public static void setNewVersion(Context context, String version) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("resVersion", version).apply();
	}
}
