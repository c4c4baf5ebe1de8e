package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.services.AlarmReceiver;
import com.ixbetro.shell.utils.AlarmUtil;
import com.ixbetro.shell.utils.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地推播: the game's answer to ToGame_GetLocalNotificationData, a JSON list such as
 * [{"time":1700000000,"title":"a","text":"b"}] with time in unix seconds. Each entry sets one alarm
 * that shows its notification.
 */
public class GetLocalNotificationDataListener implements IToCallListener {
	@Override
	public String toCall(String data) {
		try {
			JSONArray list = new JSONArray(data);
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				AlarmUtil.setAlarm(IxbetroHelper.getActivity(), AlarmReceiver.class, "com.ixbetro.shell.services.alarmaction",
						item.getLong("time") * 1000, item.optString("title"), item.optString("text"));
			}
		} catch (JSONException e) {
			Log.e("GetLocalNotificationDataListener", "json 格式有误      json:" + data, e);
		}
		return "";
	}
}
