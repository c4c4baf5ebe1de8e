// Stand-in for the channel SDK's billing result (the real SDK can't be had here).
package com.yoogame.sdk.payment.entity;

public class PayResult {
    private final OrderInfo order;

    public PayResult(OrderInfo order) {
        this.order = order;
    }

    @Override
    public String toString() {
        return "PayResult " + order;
    }
}
