/*
 * Starts an APK update when the game asks for an automatic download. It first reports the current
 * and new versions to the stat service with the auto flag 1, then reads the main and backup
 * addresses from the data, fills in their placeholders and passes both to
 * IxbetroUpdate.beginUpdate.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.components.stat.VersionUpdateStat;
import com.ixbetro.shell.Config;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.IxbetroUpdate;
import com.ixbetro.shell.listener.IToCallListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoDownloadListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		VersionUpdateStat.sendUpdateVersionToService( // 发送版本信息
				// 版本统计服务器
				Config.getInstance().Service_Url,
				// version : version before update
				IxbetroHelper.getVersion(),
				// uuid
				Config.getInstance().uuid,
				// gamekey
				Config.getInstance().Game_Key,
				// channelkey
				Config.getInstance().QD_Key,
				// newVersion
				IxbetroHelper.newVersion,
				// auto
				1);
		// 解析失败时沿用原始数据作为地址
		String updateUrl = data;
		String backUpUrl = data;
		try {
			JSONObject jsonObj = new JSONObject(data);
			// If the data is JSON but lacks "url", getString throws and both addresses stay the
			// raw text.
			updateUrl = jsonObj.getString("url");
			// A missing "backupUrl" falls back to updateUrl.
			backUpUrl = jsonObj.optString("backupUrl", updateUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// String.replace swaps every occurrence; with Game_Key "g1" and newVersion "1.2",
		// "{gameKey}_{version}.apk" becomes "g1_1.2.apk".
		IxbetroUpdate.beginUpdate(
				updateUrl.replace("{channelKey}", Config.getInstance().QD_Key)
						.replace("{gameKey}", Config.getInstance().Game_Key).replace("{version}", IxbetroHelper.newVersion),
				backUpUrl.replace("{channelKey}", Config.getInstance().QD_Key)
						.replace("{gameKey}", Config.getInstance().Game_Key).replace("{version}", IxbetroHelper.newVersion));
		IxbetroHelper._statStepOfStartUp(StepStat.StepType.APKBeginDownload);
		return "";
	}
}
