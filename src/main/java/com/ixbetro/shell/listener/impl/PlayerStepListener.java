/*
 * Handles step reports from the game. A numeric step is either one of five startup steps in
 * StepStat.StepType, recorded through the helper's startup statistics, or any other game step,
 * saved through GameStat when IxbetroHelper.isGameStat is set. A non-numeric step is read as
 * comma-separated fields whose second field is the resource version to download; it sets
 * IxbetroHelper.resVersion and records the begin-download step.
 */
package com.ixbetro.shell.listener.impl;

import android.util.Log;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.shell.Config;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.stat.GameStat;
import com.ixbetro.util.StringUtil;

/**
 * 玩家步骤
 */

public class PlayerStepListener implements IToCallListener {
    @Override
    public String toCall(String step) {

        Log.i("PlayerStepListener","步骤："+step);
        // 说明步骤是上报的启动步骤
        if (StringUtil.isNumber(step)) {

            int stepInt = Integer.valueOf(step);
            // Steps are matched against each enum's getValue(), and a number matching none of the
            // five drops to the game-step branch.
            if(stepInt == StepStat.StepType.ResDownloadError.getValue()) {  // 错误步骤
                IxbetroHelper._statStepOfStartUp(StepStat.StepType.ResDownloadError);
            } else if(stepInt == StepStat.StepType.ResDownloadSuccess.getValue()) { // 资源下载成功
                IxbetroHelper._statStepOfStartUp(StepStat.StepType.ResDownloadSuccess);
            } else if(stepInt == StepStat.StepType.LoadResSuccess.getValue()) {  // 资源加载成功
                IxbetroHelper.statStepOfStartUp(StepStat.StepType.LoadResSuccess);
            } else if(stepInt == StepStat.StepType.EnterMainScence.getValue()) {    // 进入主场景成功
                IxbetroHelper.statStepOfStartUp(StepStat.StepType.EnterMainScence);
            } else if(stepInt == StepStat.StepType.FirstEnterGuan.getValue()) {     // 第一次进入关卡
                IxbetroHelper.statStepOfStartUp(StepStat.StepType.FirstEnterGuan);
            }
            else{
                // 上传游戏步骤
                if(IxbetroHelper.isGameStat) {

                    GameStat.save(IxbetroHelper.getActivity(), Config.getInstance().Service_Url,stepInt);
                }
            }

        } else {
            // At least two fields are needed, e.g. "x,1.0.3" gives version "1.0.3"; with no comma,
            // reading index 1 throws.
            String[] paramsList = step.split(",");

            String curVersion = StepStat.getCurVersion(IxbetroHelper.getActivity());
            // In both branches resVersion ends equal to the received version, and only a version
            // that differs from the current one is stored through StepStat.setNewVersion.
            if (!curVersion.equals(paramsList[1])) {

                // 设置当前需要下载的版本号
                StepStat.setNewVersion(IxbetroHelper.getActivity(), IxbetroHelper.resVersion = paramsList[1]);
            }
            else {
                IxbetroHelper.resVersion = curVersion;
            }
            // 更新步骤
            IxbetroHelper._statStepOfStartUp(StepStat.StepType.ResBeginDownload);
        }
        return "";
    }
}
