// Stand-in for the channel SDK's billing callback (the real SDK can't be had here).
package com.yoogame.sdk.interfaces;

import com.yoogame.sdk.payment.entity.PayResult;

public interface PaymentCallback {
    void onSuccess(PayResult result);

    void onFailure(int code, String message);
}
