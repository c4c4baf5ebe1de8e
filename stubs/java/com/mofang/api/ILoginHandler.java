// Stand-in for the channel API's login handler type.
package com.mofang.api;

public interface ILoginHandler {
    void onLogin(EventArgs args);
    void onLoginError(EventArgs args);
    void onLoginCompletedWithGame(EventArgs args);
    void onLoginCompleted(EventArgs args);
    void onAccountManage(EventArgs args);
    boolean isAccountManager();
}
