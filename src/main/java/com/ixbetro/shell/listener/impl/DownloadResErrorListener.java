/*
 * Answers the game's download-error event with one network-check message, shown both as a short
 * toast and in an exit dialog.
 */
package com.ixbetro.shell.listener.impl;

import android.widget.Toast;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.mofang.api.MofangAPI;

public class DownloadResErrorListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		MofangAPI.getCommonDelegate().showToast("資源下載出錯，請檢查網絡！", Toast.LENGTH_SHORT);
		IxbetroHelper.showExitDialog("提示", "資源下載出錯，請檢查網絡！");
		return "";
	}
}
