// Stand-in for the channel SDK's sign-out callback (the real SDK can't be had here).
package com.yoogame.sdk.interfaces;

public interface SignOutCallback {
    void onSuccess(int type);

    void onFailure(int code, String message);
}
