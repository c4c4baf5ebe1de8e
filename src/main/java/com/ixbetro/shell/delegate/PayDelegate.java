/*
 * Each setPayChannelUrl call fetches the channel list. On a 200 reply that parses, it swaps in a
 * new EventArgs built from the JSON's top-level keys. getPayChannel returns whichever map is
 * current, so callers see either the old map or the complete new one.
 */
package com.ixbetro.shell.delegate;

import com.ixbetro.shell.utils.Log;
import com.ixbetro.util.HttpConnection;
import com.mofang.api.EventArgs;
import com.mofang.api.IPayDelegate;

import java.net.HttpURLConnection;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay channels open for this game, fetched from the server list's rechargeChannelUrl: a JSON
 * object keyed by parent channel key. Empty until fetched.
 */
public class PayDelegate implements IPayDelegate {

	/**
	 * Volatile, so a map published from the reply callback is seen by readers on other threads. It
	 * is replaced whole and never filled in place.
	 */
	private volatile EventArgs payChannel = new EventArgs();

	@Override
	public void setPayChannelUrl(final String url) {
		HttpConnection.create(url, new HttpConnection.CallbackListener() {
			@Override
			public void callBack(int code, String body) {
				if (code != HttpURLConnection.HTTP_OK || body == null) {
					Log.e("PayDelegate", "setPayChannelUrl " + url + " responseCode=" + code);
					return;
				}
				try {
					JSONObject json = new JSONObject(body);
					EventArgs channels = new EventArgs();
					Iterator<String> keys = json.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						channels.addEventData(key, json.getString(key));
					}
					// Assigned only after every key is copied. A parse error leaves the previous
					// channels in place.
					payChannel = channels;
				} catch (JSONException e) {
					Log.e("PayDelegate", "json 格式有误      json:" + body, e);
				}
			}
		}).exec(true);
	}

	@Override
	public EventArgs getPayChannel() {
		return payChannel;
	}
}
