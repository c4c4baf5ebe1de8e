/*
 * Handles a failed server-list fetch by showing a short toast asking the player to check the
 * network, then an exit dialog telling them to quit and retry.
 */
package com.ixbetro.shell.listener.impl;

import android.widget.Toast;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.mofang.api.MofangAPI;

/**
 * 获取服务列表失败
 */

public class GetServerListFailListener implements IToCallListener {
    @Override
    public String toCall(String value) {
        MofangAPI.getCommonDelegate().showToast("獲取服務列表失敗，請檢查網絡後再重試！", Toast.LENGTH_SHORT);
        IxbetroHelper.showExitDialog("提示","獲取服務列表失敗，請退出遊戲再重試！");
        return "";
    }
}
