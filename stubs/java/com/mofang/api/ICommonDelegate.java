// Stand-in for the channel API's common delegate type (toasts and the wait view).
package com.mofang.api;

public interface ICommonDelegate {
    void showToast(String text, int duration);
    void showWaitView(int type);
    void hideWaitView();
}
