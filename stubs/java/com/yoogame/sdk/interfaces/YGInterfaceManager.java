// Stand-in for the channel SDK's callback registry (the real SDK can't be had here).
package com.yoogame.sdk.interfaces;

public class YGInterfaceManager {
    private static final YGInterfaceManager INSTANCE = new YGInterfaceManager();

    private SignInCallback signInCallback;
    private SignOutCallback signOutCallback;
    private PaymentCallback paymentCallback;
    private SubmitCallback submitCallback;
    private YGRewardedAdCallback rewardedAdCallback;

    private YGInterfaceManager() {
    }

    public static YGInterfaceManager getInstance() {
        return INSTANCE;
    }

    public void setSignInCallback(SignInCallback cb) {
        signInCallback = cb;
    }

    public void setSignOutCallback(SignOutCallback cb) {
        signOutCallback = cb;
    }

    public void setPaymentCallback(PaymentCallback cb) {
        paymentCallback = cb;
    }

    public void setSubmitCallback(SubmitCallback cb) {
        submitCallback = cb;
    }

    public void setRewardedAdCallback(YGRewardedAdCallback cb) {
        rewardedAdCallback = cb;
    }
}
