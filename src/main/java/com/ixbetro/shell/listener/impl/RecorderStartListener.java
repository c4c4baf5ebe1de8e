/*
 * Starts a voice recording for the game. Without the RECORD_AUDIO permission it sends the game an
 * empty RecorderSend2Server call and a toast, then stops. Otherwise it stops and clears any
 * recorder and Speex player held in IxbetroHelper's static fields, creates a SpeexRecorder writing
 * a fresh file, and runs it on a new thread.
 */
package com.ixbetro.shell.listener.impl;

import android.Manifest;
import android.widget.Toast;

import com.ixbetro.shell.IxbetroCom;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.listener.ToCallGame;
import com.ixbetro.shell.utils.UploadUtil;
import com.ixbetro.shell.utils.PermissionUtil;
import com.gauss.recorder.SpeexRecorder;
import com.mofang.api.MofangAPI;

import java.util.UUID;

public class RecorderStartListener implements IToCallListener {
    @Override
    public String toCall(String value) {

        if (!PermissionUtil.checkPermission(IxbetroHelper.getActivity(),Manifest.permission.RECORD_AUDIO)){
            IxbetroCom.callGameFunction(ToCallGame.RecorderSend2Server,"");
            MofangAPI.getCommonDelegate().showToast("請開啟錄音權限", Toast.LENGTH_SHORT);
            return "";
        }

        // Clearing the shared recorder and player first leaves at most one of each referenced from
        // IxbetroHelper.
        if(IxbetroHelper.recorderInstance != null)
            {
                IxbetroHelper.recorderInstance.setRecording(false, true);
                IxbetroHelper.recorderInstance = null;
            }
            if(IxbetroHelper.speexPlayer != null)
            {
                IxbetroHelper.speexPlayer.stop();
                IxbetroHelper.speexPlayer = null;
            }

            IxbetroHelper.recorderInstance = new SpeexRecorder(getFilePath());
            IxbetroHelper.recorderInstance.setRecording(true, false);
            new Thread(IxbetroHelper.recorderInstance).start();

        return "";
    }

    /**
     * Each recording gets a random UUID name under UploadUtil.voicePath(), such as
     * ".../<uuid>.spx", so earlier files keep distinct names.
     */
    private String getFilePath()
    {
        String file = UUID.randomUUID().toString();
        return UploadUtil.voicePath() + file+".spx";
    }

}
