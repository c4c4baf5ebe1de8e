/*
 * Sends one "version" report with the shared fields plus newVersion and the update type, and does
 * not read the reply.
 */
package com.ixbetro.components.stat;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Reports an app update the player starts: type 1 automatic download, 2 manual download.
 */
public class VersionUpdateStat {

	public static void sendUpdateVersionToService(String serviceUrl, String version, String uuid, String gameKey,
			String channelKey, String newVersion, int type) {
		List<BasicNameValuePair> params = StepStat.params("version", uuid, gameKey, channelKey, version);
		// A null newVersion is sent as an empty field, not left out.
		params.add(new BasicNameValuePair("newVersion", newVersion == null ? "" : newVersion));
		params.add(new BasicNameValuePair("type", String.valueOf(type)));
		StepStat.post(serviceUrl, params, null);
	}
}
