// Stand-in for the channel SDK's sign-in callback (the real SDK can't be had here).
package com.yoogame.sdk.interfaces;

import com.yoogame.sdk.common.SignInResult;

public interface SignInCallback {
    void onSuccess(SignInResult result);

    void onFailure(int code, String message);
}
