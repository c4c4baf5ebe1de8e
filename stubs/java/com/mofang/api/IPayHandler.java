// Stand-in for the channel API's pay handler type.
package com.mofang.api;

public interface IPayHandler {
    void onPay(EventArgs args);
}
