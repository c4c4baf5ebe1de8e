// Stand-in for the channel API's login delegate type.
package com.mofang.api;

import java.util.Map;

import org.json.JSONObject;

public interface ILoginDelegate {
    JSONObject getSelectServerInfo();
    JSONObject getCurrentPlayerInfo();
    void login(Map<String, String> params, boolean isFully);
    void login(Map<String, String> params);
    String getServerByKey(String key);
    String getPlayerInfoByKey(String key);
    void setAllServerList(String json);
    void setSelectServerId(int serverId);
    void setPlayerInfo(String json);
    Map<String, String> loginParams();
    JSONObject getAllServerInfo();
    JSONObject getSelectServerInfo(int id);
}
