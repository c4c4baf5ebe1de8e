/*
 * Packs PreLoad's three start-up results into one JSON object, which is returned to the game as
 * text.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.PreLoad;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What PreLoad fetched at start-up: {"serverList":..,"listJson":..,"serverId":..}, each "" until
 * fetched.
 */
public class GetPreLoadDataListener implements IToCallListener {
	@Override
	public String toCall(String value) {
		JSONObject data = new JSONObject();
		try {
			data.put("serverList", PreLoad.getServerList());
			data.put("listJson", PreLoad.getListJson());
			data.put("serverId", PreLoad.getResUrlServerId());
		} catch (JSONException e) {
			Log.e("GetPreLoadDataListener", "toCall", e);
		}
		return data.toString();
	}
}
