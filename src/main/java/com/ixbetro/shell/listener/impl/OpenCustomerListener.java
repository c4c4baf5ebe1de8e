/*
 * Collects the current player's role, server, level and VIP data, plus a source flag and a seconds
 * timestamp, into a JSON object and RSA-encrypts it with a public key. The server id comes from
 * the BaseActivity given to the constructor, and the other values come from the login delegate.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.BaseActivity;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.utils.RsaUtil;
import com.mofang.api.MofangAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OpenCustomerListener implements IToCallListener {
    /**
     * Supplies the numeric server id, so it must be non-null before toCall runs.
     */
    private BaseActivity activity;
    public OpenCustomerListener(BaseActivity activity){
        this.activity = activity;
    }
    @Override
    public String toCall(String s) {

        Map<String,String> map = new HashMap<>();

        map.put("role_id",MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerId"));
        map.put("role_name",MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerName"));
        map.put("server_id", String.valueOf(activity.getServerId()));
        map.put("server_name",MofangAPI.getLoginDelegate().getServerByKey("name"));
        map.put("level",MofangAPI.getLoginDelegate().getPlayerInfoByKey("lvl"));
        map.put("vip_lv",MofangAPI.getLoginDelegate().getPlayerInfoByKey("vipLvl"));

        // The source is fixed at "1", and the ts entry that follows is the current time in whole
        // seconds, e.g. 12,345,678 ms gives "12345".
        map.put("source","1");
        // 当前用户的unix_timestamp
        map.put("ts",String.valueOf(System.currentTimeMillis() / 1000));

        // The map holds only strings, so every value, including the level and ids, is written as a
        // JSON string.
        JSONObject object = new JSONObject(map);

        RsaUtil rsaUtil = new RsaUtil();
        rsaUtil.encryptByPublicKey(object.toString());

        IxbetroHelper.getHandler().post(new Runnable() {
            @Override
            public void run() {
            }
        });
        return "";
    }
}
