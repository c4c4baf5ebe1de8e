/*
 * Turns a result code from the game-server login into a toast message and returns an empty string.
 */
package com.ixbetro.shell.listener.impl;

import android.widget.Toast;

import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.util.StringUtil;
import com.mofang.api.MofangAPI;

/**
 * 登入游戏服务器错误处理
 */

public class LoginGameServerErrorListener implements IToCallListener {
    @Override
    public String toCall(String code) {

        // Codes 1, 2 and 3 show the MD5 check, expired time and bad parameter errors; any other
        // number, such as 0 or 7, falls to the default and shows the success message.
        if(StringUtil.isNumber(code)){
            switch (Integer.valueOf(code)){
                case 1:
                    MofangAPI.getCommonDelegate().showToast("md5校驗失敗,請重試！", Toast.LENGTH_SHORT);
                    break;
                case 2:
                    MofangAPI.getCommonDelegate().showToast("時間過期,請重試！", Toast.LENGTH_SHORT);
                    break;
                case 3:
                    MofangAPI.getCommonDelegate().showToast("參數錯誤,請重試！", Toast.LENGTH_SHORT);
                    break;
                default:
                    MofangAPI.getCommonDelegate().showToast("成功進入遊戲", Toast.LENGTH_SHORT);
                    break;
            }
        } else{
            // Text that StringUtil.isNumber rejects, such as "abc", shows a generic bad-callback
            // toast.
            MofangAPI.getCommonDelegate().showToast("錯誤回調！", Toast.LENGTH_SHORT);
        }

        return "";
    }
}
