// Stand-in for the channel SDK's role-data submit callback (the real SDK can't be had here).
package com.yoogame.sdk.interfaces;

public interface SubmitCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
