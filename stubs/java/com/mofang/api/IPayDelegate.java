// Stand-in for the channel API's pay delegate type (the open pay channels).
package com.mofang.api;

public interface IPayDelegate {
    void setPayChannelUrl(String url);
    EventArgs getPayChannel();
}
