/*
 * Starts the SDK login. It records the ShowSDKLogin startup step, keeps the given button text in
 * IxbetroHelper.buttonText, and runs the SDK login handler on the main thread.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.mofang.api.EventArgs;
import com.mofang.api.ILoginHandler;
import com.mofang.api.MofangAPI;

/**
 * SDK登录
 */

public class SDKLoginListener implements IToCallListener{
    @Override
    public String toCall(String buttonText) {

        // 统计步骤
        IxbetroHelper.statStepOfStartUp(StepStat.StepType.ShowSDKLogin);

        IxbetroHelper.buttonText = buttonText;
        IxbetroHelper.sendToMainThread(new Runnable() {
            @Override
            public void run() {
                ILoginHandler loginHandler = MofangAPI.getLoginHandler();
                // With no login handler registered, the login is skipped without notice.
                if(loginHandler != null){
                    loginHandler.onLogin(new EventArgs());
                }
            }
        });

        return "";
    }
}
