/*
 * Answers the game's damaged-resource event with one retry message, shown both as a short toast
 * and in an exit dialog.
 */
package com.ixbetro.shell.listener.impl;

import android.widget.Toast;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.mofang.api.MofangAPI;

public class DownloadResMd5ErrorListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		MofangAPI.getCommonDelegate().showToast("下載資源損壞，請重試！", Toast.LENGTH_SHORT);
		IxbetroHelper.showExitDialog("提示", "下載資源損壞，請重試！");
		return "";
	}
}
