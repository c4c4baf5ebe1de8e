/*
 * Creates a server-side order before a payment and then hands the payment to the activity. onPay
 * stops with a toast when the event has no data under the parent channel key. Otherwise it shows a
 * progress dialog and posts form parameters to the order URL. These come from Config, the
 * activity, the login delegate and the event. The response callback dismisses the dialog and, when
 * the JSON code is 0, stores its desc as "orderId" on the same EventArgs before calling
 * KkkwanBaseActivity.pay on the UI thread.
 */
package com.synodex.slg.tank;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.ixbetro.shell.Config;
import com.ixbetro.util.HttpConnection;
import com.ixbetro.util.StringUtil;
import com.mofang.api.EventArgs;
import com.mofang.api.IPayHandler;
import com.mofang.api.MofangAPI;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class KkkwanPayHandler implements IPayHandler {
	private final String callBackUrl = Config.getInstance().getString("callBackUrl", "http://data-tank.example/tankhw_data/account/notifyPay");
	/**
	 * Both URLs come from Config under these keys, with the literal used when the key is absent.
	 */
	private final String createOrderUrl = Config.getInstance().getString("createOrderUrl", "http://data-tank.example/tankhw_data/account/createdOrder");

	private KkkwanBaseActivity activity;
	/**
	 * Created lazily on the first request and reused afterwards; it is shared by onPay and the
	 * response callback.
	 */
	private ProgressDialog loading = null;

	KkkwanPayHandler(KkkwanBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPay(EventArgs eventArgs) {
		// Payments are gated per channel: an event without data for the parent channel key only
		// produces a toast.
		if (eventArgs.getEventData(activity.getParentChannelKey()) == null) {
			MofangAPI.getCommonDelegate().showToast("\u7576\u524d\u5145\u503c\u529f\u80fd\u5c1a\u672a\u958b\u653e\uff0c\u611f\u8b1d\u60a8\u7684\u95dc\u8a3b\uff01", Toast.LENGTH_SHORT);
			return;
		}
		// A call while the dialog is still showing sends no request and only dismisses the dialog.
		// The show itself is posted to the UI thread, so this check sees the state from before any
		// pending post.
		if (loading == null || !loading.isShowing()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (loading == null) {
						// Cancelable lets the user close the dialog; nothing here ties that to the
						// request, which keeps running.
						loading = ProgressDialog.show(activity, "", "\u8bf7\u6c42\u8ba2\u5355\u4fe1\u606fing....");
						loading.setCancelable(true);
					} else
						loading.show();
				}
			});

			String money = eventArgs.getEventData("money");
			Log.e("sdk", "\u521b\u5efa\u4e34\u65f6\u8ba2\u5355\u91d1\u989d\uff1a" + money);
			String gold = eventArgs.getEventData("gold");
			String goodsId = eventArgs.getEventData("refId");
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			String qdCode1 = String.valueOf(Config.getInstance().QD_Code1); //渠道号
			params.add(new BasicNameValuePair("qdCode1", qdCode1));
			String qdCode2 = String.valueOf(Config.getInstance().QD_Code2); //渠道号
			params.add(new BasicNameValuePair("qdCode2", qdCode2));
			String serverId = String.valueOf(activity.getServerId()); //玩家所在服务器Id
			params.add(new BasicNameValuePair("serverId", serverId));
			String playerId = activity.getIdentityId();
			params.add(new BasicNameValuePair("playerId", playerId));
			String playerName = MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerName");
			params.add(new BasicNameValuePair("playerName", playerName));
			// Always sent as an empty value.
			params.add(new BasicNameValuePair("playerOther", ""));
			// identityName and userId below are filled from the same getUserId_2 value.
			String identityName = KkkwanBaseActivity.getUserId_2();
			params.add(new BasicNameValuePair("identityName", identityName));
			String exchangeUrl = MofangAPI.getLoginDelegate().getServerByKey("servicesUrl");
			params.add(new BasicNameValuePair("exchangeUrl", exchangeUrl));
			String gameKey = Config.getInstance().Game_Key;
			params.add(new BasicNameValuePair("gameKey", gameKey));
			String userId = KkkwanBaseActivity.getUserId_2();
			params.add(new BasicNameValuePair("userId", userId));
			params.add(new BasicNameValuePair("gold", gold));
			params.add(new BasicNameValuePair("money", money));
			params.add(new BasicNameValuePair("goodsId", goodsId));
			// Fixed at "1" for every request.
			params.add(new BasicNameValuePair("equipment", "1"));
			HttpConnection.create(createOrderUrl, params, new HttpConnection.CallbackListener() {
				@Override
				public void callBack(int responseCode, String response) {
					// Dialog work is posted to the UI thread because this callback is not assumed
					// to run there.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (loading.isShowing())
								loading.dismiss();
						}
					});
					// An empty body is treated as a network failure whatever the response code.
					if (StringUtil.isEmpty(response)) {
						MofangAPI.getCommonDelegate().showToast("\u8acb\u6aa2\u67e5\u7db2\u7d61\u5f8c\u518d\u91cd\u8a66\uff01", Toast.LENGTH_SHORT);
						return;
					}
					Log.e("pay", "responseCode\uff1a" + responseCode + "result:" + response);
					// A non-200 code with a non-empty body ends silently, after the dismissal
					// above.
					if (responseCode == HttpURLConnection.HTTP_OK) {
						try {
							JSONObject jobj = new JSONObject(response);
							// For {"code":0,"desc":"X"}, X becomes orderId. For any other code,
							// desc is shown as the error text and pay is skipped.
							if (jobj.getInt("code") == 0) {//后台返回订单号
								String result = jobj.getString("desc");
								eventArgs.addEventData("orderId", result);
							} else {//后台直接返回错误信息
								MofangAPI.getCommonDelegate().showToast(jobj.getString("desc"), Toast.LENGTH_SHORT);
								return;
							}
						} catch (JSONException e) {
							MofangAPI.getCommonDelegate().showToast("\u672a\u77e5\u932f\u8aa4\uff0c\u8acb\u91cd\u8a66", Toast.LENGTH_SHORT);
							return;
						}
						// Reached only after orderId has been added, so pay receives the event
						// with it.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								KkkwanBaseActivity.pay(eventArgs);
							}
						});
					}
				}
			}).exec(true);
		} else
			loading.dismiss();
	}
}
