/*
 * Reacts to a failed resource-list request with a short toast and an exit dialog, both asking the
 * player to check the network.
 */
package com.ixbetro.shell.listener.impl;

import android.widget.Toast;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.mofang.api.MofangAPI;

public class ResoureListFailListener implements IToCallListener {
    @Override
    public String toCall(String value) {
        MofangAPI.getCommonDelegate().showToast("請求資源列表出錯，請檢查網絡！", Toast.LENGTH_SHORT);
        IxbetroHelper.showExitDialog("提示","請求資源列表出錯，請檢查網絡！");
        return "";
    }
}
