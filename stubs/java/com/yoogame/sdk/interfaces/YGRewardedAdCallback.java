// Stand-in for the channel SDK's rewarded-ad callback (the real SDK can't be had here).
package com.yoogame.sdk.interfaces;

public interface YGRewardedAdCallback {
    void onCompleted();
}
