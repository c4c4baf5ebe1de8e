/*
 * Prefetches the login server list and the chosen server's resource list before the game asks for
 * them. exe requests the server list from LoginSettingUrl. On HTTP 200 it picks a server by the
 * saved defServerId and requests that server's Resources/list.json. Responses are stored in static
 * fields that the getters return, so each getter yields "" until its callback has stored content.
 * A failed server-list request is retried against BackupLoginSettingUrl unless that is the URL
 * that just failed.
 */
package com.ixbetro.shell;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixbetro.shell.utils.Log;
import com.ixbetro.util.HttpConnection;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PreLoad {
	private static String _serverList = "";
	private static String _listJson = "";
	private static String _serverId = "";
	
	private static void requestListJson(final String resUrl) {
        Log.i("PreLoad", "requestListJson ...BEGIN url=" + resUrl);
        // The timestamp query parameter makes each request URL unique.
        HttpConnection httpConnection = HttpConnection.create( resUrl + "?t=" + System.currentTimeMillis(), new HttpConnection.CallbackListener() {
            @Override
            public void callBack(int responseCode, String content) {
                if (HttpURLConnection.HTTP_OK == responseCode) {
                	
                	_listJson = content;
                	Log.i("PreLoad", "requestListJson SC_OK" + "...END");
                } else {
                	Log.e("PreLoad", "requestListJson" + "...END responseCode=" + responseCode);
                }
            }
        });
        Map<String, String> headers = new HashMap<String, String>(1);
        headers.put("Accept-Encoding", "gzip, deflate");
        httpConnection.setHeaders(headers);
        httpConnection.exec(true);
    }
	
	private static void requestServerList(final String loginSettingUrl) {
        Log.i("PreLoad", "requestServerList ...BEGIN url=" + loginSettingUrl);
        HttpConnection httpConnection = HttpConnection.create(loginSettingUrl + "?t=" + System.currentTimeMillis(), new HttpConnection.CallbackListener() {
            @Override
            public void callBack(int responseCode, String content) {
                if (HttpURLConnection.HTTP_OK == responseCode) {
                	
                	_serverList = content;
                	Log.i("PreLoad", "requestServerList " + "SC_OK" + " ...END");
                	int serverId = getDefServerId();
                	String resUrl = getListJsonUrl(_serverList, serverId);
                	if (resUrl != null) {
                		// resUrl is trimmed and joined directly, so it must end with a slash; for
                		// example, "base/" becomes "base/Resources/list.json".
                		requestListJson(resUrl.trim() + "Resources/list.json");
                	} else {
                		Log.i("PreLoad", "requestServerList " + "错误的服务器列表！" + " ...END");
                		// Clearing the stored list makes getServerList return "" when no usable
                		// server entry was found.
                		_serverList = "";
                	}
                } else {
                	Log.e("PreLoad", "requestServerList" + " ...END responseCode=" + responseCode);
                	String backupSettingUrl = Config.getInstance().getString("BackupLoginSettingUrl", "");
                	// Ends the retry chain when the backup URL has just failed too, or when it
                	// equals the primary, so at most two requests are sent.
                	if (backupSettingUrl.equals(loginSettingUrl)) {
                		return;
                	}
                	requestServerList(backupSettingUrl);
                }
            }
        });
        Map<String, String> headers = new HashMap<String, String>(1);
        headers.put("Accept-Encoding", "gzip, deflate");
        httpConnection.setHeaders(headers);
        httpConnection.exec(true);
    }
	
	/**
	 * Returns the resUrl of the entry whose id equals serverId, falling back to the first entry's,
	 * and records that entry's id in _serverId. With entries {5, A} and {7, B}, serverId 7 gives B
	 * and "7", while serverId 0 gives A and "5". An empty array gives null and leaves _serverId
	 * unchanged. A JSON error also gives null, though _serverId may already hold the first entry's
	 * id.
	 */
	private static String getListJsonUrl(final String serverList, final int serverId) {
		String resUrl = null;
		try {
			JSONObject root = new JSONObject(serverList);
			JSONArray serversList = root.getJSONArray("serversList");
			// falls back to the first server's resUrl when no id matches
			String firstResUrl = null;
			for(int i=0; i< serversList.length(); i++) {
				JSONObject json = serversList.getJSONObject(i);
				int id = json.getInt("id");
				if(id == serverId) {
					resUrl = json.getString("resUrl");
					_serverId = String.valueOf(id);
					Log.i("PreLoad", "resUrl=" + resUrl);
					return resUrl;
				}
				if (i == 0) {
					_serverId = String.valueOf(id);
					firstResUrl = json.getString("resUrl");
				}
			}
			resUrl = firstResUrl;
			
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("PreLoad", "getListJsonUrl Error! serverId=" + serverId, e);
		}
		Log.i("PreLoad", "resUrl=" + resUrl);
		return resUrl;
	}
	
	private static int getDefServerId() {
		final SharedPreferences settings = IxbetroHelper.getActivity().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		String defServerId = settings.getString("defServerId", "0");
		Log.i("PreLoad", "getDefServerId defServerId=" + defServerId);
		// The saved value must parse as an integer; when nothing is saved, the default "0" is
		// used.
		return Integer.parseInt(defServerId);
	}
	
	public static void exe() {
		Log.i("PreLoad", "exe ...BEGIN");
		requestServerList(Config.getInstance().getString("LoginSettingUrl", ""));
	}

	public static String getServerList() {
		return _serverList;
	}
	
	public static String getListJson() {
		return _listJson;
	}
	
	public static String getResUrlServerId() {
		return _serverId;
	}
}
