/*
 * Answers configuration lookups from the game. A key is looked up first among four preset
 * arguments, then matched against uuid, imei or mac, and otherwise read from Config with "" as the
 * default.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.Config;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.utils.DeviceUtil;
import com.ixbetro.util.MacAndIPAddress;

import java.util.HashMap;
import java.util.Map;

public class GetConfigListener implements IToCallListener {

	private Map<String, String> eventArgs;

	public GetConfigListener() {
		eventArgs = new HashMap<String, String>(4);
		eventArgs.put("appId", "");
		eventArgs.put("userId", "");
		eventArgs.put("channelId", "");
		eventArgs.put("gameName", "");
	}

	@Override
	public String toCall(String key) {
		// eventArgs is checked first, so after putPushService("uuid", "x") a lookup of "uuid"
		// gives "x" instead of the configured uuid.
		if (eventArgs.containsKey(key))
			return eventArgs.get(key);
		else if("uuid".equals(key))
			return Config.getInstance().uuid;
		else if("imei".equals(key))
			return DeviceUtil.getImei(IxbetroHelper.getActivity());
		else if ("mac".equals(key))
			return new MacAndIPAddress(IxbetroHelper.getActivity()).getLocalMacAddress();
		return Config.getInstance().getString(key, "");
	}

	public void putPushService(String key, String value) {
		eventArgs.put(key, value);
	}

	public void putGameName(String gameName) {
		eventArgs.put("gameName", gameName);
	}
}
