/*
 * Waits one second on the activity's handler, then checks the storage-write and phone-state
 * permissions and registers a callback that, on success, calls the game's PermissionCall function
 * with an empty argument. The input value is ignored.
 */
package com.ixbetro.shell.listener.impl;

import android.Manifest;
import android.util.Log;

import com.ixbetro.shell.IxbetroCom;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.listener.ToCallGame;
import com.ixbetro.shell.utils.PermissionUtil;

/**
 * 游戏调用系统权限
 */

public class RequestPermissionListener implements IToCallListener {
    @Override
    public String toCall(String value) {
        IxbetroHelper.getActivity().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("PermissionUtil","调用授权！！");
                String[] str = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE};
                PermissionUtil.checkPermissions(IxbetroHelper.getActivity(),str);
                // The callback is set after checkPermissions returns, so only results reported
                // after that point can reach it.
                PermissionUtil.setPermissionCallBack(new PermissionUtil.PermissionCallBack() {
                    @Override
                    public void onSuccess() {
                        Log.e("PermissionUtil","授权成功！！！");
                        IxbetroCom.callGameFunction(ToCallGame.PermissionCall.getValue(),"");
                    }
                });
            }
        },1000);

        return "";
    }
}
