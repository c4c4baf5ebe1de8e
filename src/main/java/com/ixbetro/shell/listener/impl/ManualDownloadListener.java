/*
 * Opens a download page in the external browser for a manual app update. The url from the JSON
 * input has its placeholders filled, a hard-update statistic of type 2 is sent when that changed
 * the url, and an ACTION_VIEW intent is started on the helper's activity. Any exception, from bad
 * JSON to no app able to open the url, ends in a long toast instead.
 */
package com.ixbetro.shell.listener.impl;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ixbetro.components.stat.VersionUpdateStat;
import com.ixbetro.shell.Config;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

import org.json.JSONObject;

public class ManualDownloadListener implements IToCallListener {
    /**
     * Expects JSON with a "url" field. The placeholders {channelKey}, {gameKey} and {version} are
     * filled from Config and IxbetroHelper.newVersion.
     */
    @Override
    public String toCall(String value) {
        try {
            JSONObject data = new JSONObject(value);
            String url = data.getString("url").trim();

            url = url.replace("{channelKey}", Config.getInstance().QD_Key)
                    .replace("{gameKey}", Config.getInstance().Game_Key)
                    .replace("{version}", IxbetroHelper.newVersion);

            /* 如果url 是默认设置，则发送硬更新不等于此值 */
            if (!url.equals(data.getString("url").trim())) {
                // 硬版本更新 --- 手动下载 2
                VersionUpdateStat.sendUpdateVersionToService(Config.getInstance().Service_Url,
                        IxbetroHelper.getVersion(), Config.getInstance().uuid, Config.getInstance().Game_Key,
                        Config.getInstance().QD_Key, IxbetroHelper.newVersion, 2);
            }

            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            IxbetroHelper.getActivity().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(IxbetroHelper.getActivity(), "无法打开浏览器", Toast.LENGTH_LONG).show();
        }
        return "";
    }
}
