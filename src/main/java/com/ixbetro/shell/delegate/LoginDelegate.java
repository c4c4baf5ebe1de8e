/*
 * Holds the shell's login state: the login parameters, the server list indexed by server id, the
 * selected server id and the current player JSON. setAllServerList fills the index,
 * setSelectServerId picks an entry for getSelectServerInfo and getServerByKey to read, and
 * loginParams returns what login stored. Nothing is ever cleared, so each setter only adds or
 * replaces.
 */
package com.ixbetro.shell.delegate;

import android.annotation.SuppressLint;
import android.util.Log;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.shell.Config;
import com.ixbetro.shell.IxbetroCom;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.ToCallGame;
import com.mofang.api.ILoginDelegate;
import com.mofang.api.MofangAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginDelegate implements ILoginDelegate {

    private JSONObject serverJson;
    private JSONObject playerJson;
    private Map<String, String> params;
    @SuppressLint("UseSparseArrays")
    private Map<Integer,JSONObject> serverMap;
    /**
     * Starts at 0, so before any selection the entry with id 0, if there is one, counts as
     * selected.
     */
    private int serverId;

    public LoginDelegate() {
        serverJson = null;
        playerJson = null;
        serverMap = new HashMap<Integer, JSONObject>();
        serverId = 0;
    }

    @Override
    public JSONObject getSelectServerInfo() {
        return serverMap.get(serverId);
    }

    @Override
    public JSONObject getCurrentPlayerInfo() {
        return playerJson;
    }


    @Override
    public void login(Map<String, String> params, boolean isFully) {

    }

    @Override
    public void login(Map<String, String> params) {
        // Any gameKey the caller passed is overwritten, and the same map is kept rather than a
        // copy, so loginParams returns it as changed here.
        params.put("gameKey", Config.getInstance().Game_Key);
        this.params = params;

        // 登入成功
        IxbetroCom.callGameFunction(ToCallGame.LoginSuccess.getValue(), null);
        IxbetroHelper.statStepOfStartUp(StepStat.StepType.SDKLoginSuccess);
    }

    @Override
    public String getServerByKey(String key) {
        JSONObject json = getSelectServerInfo();
        if(json != null) {
            try {
                // An absent key gives "", whereas no selected entry falls through to null below.
                return json.optString(key, "");
            } catch (Exception e) {
                Log.e("LoginDelegate", "key:" + key, e);
            }
        }
        return null;
    }

    @Override
    public String getPlayerInfoByKey(String key) {
        if(playerJson != null) {
            try {
                Object obj = playerJson.opt(key);
                // Numbers and other non-string values come back as text; a missing key gives null.
                return obj == null ? null : String.valueOf(obj);
            } catch (Exception e) {
                Log.e("LoginDelegate", "key:" + key, e);
            }
        }
        return null;
    }


    @Override
    public void setAllServerList(String json) {
        try {
            // Assigned before "serversList" is read, so valid JSON without that array still
            // replaces serverJson and leaves the index unchanged.
            serverJson = new JSONObject(json);
            JSONArray array = serverJson.getJSONArray("serversList");
            for(int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // A repeated id replaces the earlier entry, and entries from earlier calls stay in
                // the map.
                serverMap.put(obj.getInt("id"), obj);
            }
            // Reached only if every entry parsed; a failure skips setting the pay URL but keeps
            // the entries already added.
            MofangAPI.getPayDelegate().setPayChannelUrl(serverJson.getString("rechargeChannelUrl"));
        } catch (JSONException e) {
            Log.e("LoginDelegate", "serverJson:" + json, e);
        }
    }

    @Override
    public void setSelectServerId(int serverId) {
        this.serverId = serverId;
    }

    @Override
    public void setPlayerInfo(String json) {
        try {
            // Text that does not parse keeps the previous player JSON.
            playerJson = new JSONObject(json);
        } catch (JSONException e) {
            Log.e("LoginDelegate", "playerJson:" + json, e);
        }
    }

    @Override
    public Map<String, String> loginParams() {
        return params;
    }

    @Override
    public JSONObject getAllServerInfo() {
        return serverJson;
    }

    @Override
    public JSONObject getSelectServerInfo(int id) {
        return serverMap.get(id);
    }

    public int getSelectedServerId() {
        return serverId;
    }
}
