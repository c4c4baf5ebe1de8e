/*
 * Logs the player into the chosen game server. It records the selected server id, then posts the
 * stored SDK login parameters plus that id to the login server. On a reply whose code is "0" it
 * passes the result to the login handler and forwards the raw reply to the game. A delayed
 * progress dialog covers slow requests, and a separate thread sets the game stat flag from the
 * server entry.
 */
package com.ixbetro.shell.listener.impl;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.shell.Config;
import com.ixbetro.shell.IxbetroCom;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.listener.ToCallGame;
import com.ixbetro.util.HttpConnection;
import com.ixbetro.util.StringUtil;
import com.mofang.api.EventArgs;
import com.mofang.api.MofangAPI;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetIdentityListener implements IToCallListener {

	private ProgressDialog loading = null;
	/**
	 * The HTTP callback clears this flag, so the dialog appears only if it is still true when the
	 * 200 ms delayed task runs.
	 */
	private boolean longTime = true;

	@Override
	public String toCall(String serverIdText) {
		if (StringUtil.isEmpty(serverIdText)) {
			MofangAPI.getCommonDelegate().showToast("請選擇服務器！",
					Toast.LENGTH_SHORT);
		} else {
			IxbetroHelper.statStepOfStartUp(StepStat.StepType.SelectServer);

			// The text must be a decimal integer; Integer.valueOf throws NumberFormatException
			// otherwise.
			final int serverId = Integer.valueOf(serverIdText);
			MofangAPI.getLoginDelegate().setSelectServerId(serverId);
			Map<String, String> params = MofangAPI.getLoginDelegate()
					.loginParams();
			// Without stored login parameters the request cannot be built, so the user is asked to
			// log in again and onLogin is called with empty EventArgs.
			if (params == null) {
				MofangAPI.getCommonDelegate().showToast("請重新登錄！",Toast.LENGTH_SHORT);
				MofangAPI.getLoginHandler().onLogin(new EventArgs());
				return "";
			}
			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
			// serverId goes first; a login parameter also named serverId would be sent as a second
			// pair, and "url" itself is posted too.
			nameValuePairList.add(new BasicNameValuePair("serverId", String.valueOf(serverId)));
			for(Map.Entry<String, String> entry : params.entrySet())
				nameValuePairList.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));

			String url = params.containsKey("url") ? params.get("url") : Config.getInstance().BridgeUrl;
			new Thread(new Runnable() {
				@Override
				public void run() {
					JSONObject json = MofangAPI.getLoginDelegate().getSelectServerInfo(serverId);
					try {
						IxbetroHelper.isGameStat = json.getInt("isOpenStat") == 1;
					} catch (JSONException e) {
						Log.e("GetIdentityListener", "json 格式有误      json:" + json,e);
					}
				}
			}).start();
			// A call made while the dialog is up only dismisses it and sends nothing, although the
			// server id was already set and the stat thread already started.
			if (loading != null && loading.isShowing()) {
				loading.dismiss();
				return "";
			}

			longTime = true;
			IxbetroHelper.getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (longTime) {
						if (loading == null) {
							loading = ProgressDialog.show(IxbetroHelper.getActivity(), "","请求登录服务器登录ing....");
							loading.setCancelable(true);
						} else {
							loading.show();
						}
					}
				}
			}, 200);
			HttpConnection.create(url, nameValuePairList,new HttpConnection.CallbackListener() {
						@Override
						public void callBack(int responseCode, String response) {
							longTime = false;
							IxbetroHelper.getHandler().postDelayed(new Runnable() {
										@Override
										public void run() {
											if (loading != null && loading.isShowing()) {
												loading.dismiss();
											}
										}
									}, 100);
							if (responseCode == HttpURLConnection.HTTP_OK && !StringUtil.isEmpty(response)) {
								EventArgs rs = new EventArgs();
								try {
									JSONObject jsonObj = new JSONObject(response);
									Iterator<String> keys = jsonObj.keys();
									while(keys.hasNext()){
										String key = keys.next();
										// A parse error part way through keeps the keys read so
										// far, and the code check below still runs.
										rs.addEventData(key,jsonObj.getString(key));
									}
								} catch (JSONException e) {
									e.printStackTrace();
									Log.e("GetIdentityListener", "json 格式有误      json:" + response,e);
								}
								if ("0".equals(rs.getEventData("code"))) {
									MofangAPI.getLoginHandler().onLoginCompleted(rs);
									IxbetroCom.callGameFunction(
													ToCallGame.IdentityResult.getValue(), response);
									IxbetroHelper.statStepOfStartUp(StepStat.StepType.BridgeLoginSuccess);
								} else {
									MofangAPI.getCommonDelegate().showToast("登錄服務器失敗，請重試！",Toast.LENGTH_SHORT);
								}
							} else {
								MofangAPI.getCommonDelegate().showToast("連接登錄服務器失敗，請檢查網絡後再重試！", Toast.LENGTH_SHORT);
							}
						}
					}).exec(true);

			// Both run once exec returns, whatever the reply turns out to be.
			IxbetroHelper.statStepOfStartUp(StepStat.StepType.BridgeLogin);
			IxbetroHelper.closeService();
		}
		return "";
	}
}
