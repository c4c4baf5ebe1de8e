/*
 * Passes the raw server-list string from the game to the login delegate; an empty string only
 * shows a toast asking the player to check the network and retry.
 */
package com.ixbetro.shell.listener.impl;

import android.widget.Toast;

import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.util.StringUtil;
import com.mofang.api.MofangAPI;

/**
 * 获取服务列表结果
 */

public class ServerListResultListener implements IToCallListener {
    @Override
    public String toCall(String serverList) {

        if(StringUtil.isEmpty(serverList)){
            MofangAPI.getCommonDelegate().showToast("获取服务列表失败，请检查网络后再重试！", Toast.LENGTH_SHORT);
        } else{
            MofangAPI.getLoginDelegate().setAllServerList(serverList);
        }

        return "";
    }
}
