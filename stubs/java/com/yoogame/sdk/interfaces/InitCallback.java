// Stand-in for the channel SDK's init callback (the real SDK can't be had here).
package com.yoogame.sdk.interfaces;

public interface InitCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
