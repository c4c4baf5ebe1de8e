/*
 * Checks whether the app needs updating for the server the game selected. It looks up that
 * server's info from the login delegate and compares the running version with its clientVer. When
 * StringUtil.compare returns true, it stores the new version in IxbetroHelper.newVersion, asks the
 * game to show the update dialog and records the APK update step. Missing server info, a false
 * comparison or a JSON error send the game EndCheckUpdate instead, and an empty id only shows a
 * toast.
 */
package com.ixbetro.shell.listener.impl;

import android.util.Log;
import android.widget.Toast;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.shell.IxbetroCom;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.listener.ToCallGame;
import com.ixbetro.util.StringUtil;
import com.mofang.api.MofangAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionUpdateCheckerListener implements IToCallListener {
    @Override
    public String toCall(String serverId) {

        // 检查版本更新必须要有服务器ID
        if (StringUtil.isEmpty(serverId)) {
            MofangAPI.getCommonDelegate().showToast("检查版本更新必须要有服务器id", Toast.LENGTH_SHORT);
        } else {

            try{
                int localServerId = Integer.valueOf(serverId);

                // 获取服务信息
                JSONObject object = MofangAPI.getLoginDelegate().getSelectServerInfo(localServerId);
                if (object != null) {
                    // A missing "clientVer" throws JSONException, which ends the check as no update.
                    String serverVersion = object.getString("clientVer");

                    String curVersion = IxbetroHelper.getVersion();
                    // The dialog payload comes from String.format, e.g. curVersion "1.0.0" and
                    // serverVersion "1.1.0" give {"curVersion":"1.0.0","version":"1.1.0"}. The
                    // stored newVersion is what ManualDownloadListener reads for its {version}
                    // placeholder.
                    if (StringUtil.compare(curVersion, serverVersion)) {

                        // 保存最新版本
                        IxbetroHelper.newVersion = serverVersion;

                        // 显示APK更新对话框
                        IxbetroCom.callGameFunction(ToCallGame.ShowVersionUpdateDlg.getValue(),
                                String.format("{\"curVersion\":\"%s\",\"version\":\"%s\"}",
                                        curVersion, serverVersion));

                        // 统计步骤
                        IxbetroHelper._statStepOfStartUp(StepStat.StepType.APKVersionUpdate);
                    } else {
                        // 版本检查更新结束
                        IxbetroCom.callGameFunction(ToCallGame.EndCheckUpdate.getValue(), null);
                    }
                } else {
                    // No info for that id ends the check the same way as a version that needs no
                    // update.
                    IxbetroCom.callGameFunction(ToCallGame.EndCheckUpdate.getValue(), null);
                }

            }catch(JSONException e){
                e.printStackTrace();
                Log.e("GetIdentityListener","json 格式有误      json:"+serverId,e);
                IxbetroCom.callGameFunction(ToCallGame.EndCheckUpdate.getValue(), null);
            }
        }

        return "";
    }
}
