// Stand-in for the channel API's registry of delegates and handlers (the real library can't be had here).
package com.mofang.api;

public final class MofangAPI {
    private static ICommonDelegate commonDelegate;
    private static ILoginDelegate loginDelegate;
    private static IPayDelegate payDelegate;
    private static ILoginHandler loginHandler;
    private static IPayHandler payHandler;

    public static void setCommonDelegate(ICommonDelegate d) { commonDelegate = d; }
    public static ICommonDelegate getCommonDelegate() { return commonDelegate; }
    public static void setLoginDelegate(ILoginDelegate d) { loginDelegate = d; }
    public static ILoginDelegate getLoginDelegate() { return loginDelegate; }
    public static void setPayDelegate(IPayDelegate d) { payDelegate = d; }
    public static IPayDelegate getPayDelegate() { return payDelegate; }
    public static void setLoginHandler(ILoginHandler h) { loginHandler = h; }
    public static ILoginHandler getLoginHandler() { return loginHandler; }
    public static void setPayHandler(IPayHandler h) { payHandler = h; }
    public static IPayHandler getPayHandler() { return payHandler; }
}
