/*
 * Turns a url or path from the game into a loadable url and opens it in WebViewActivity, starting
 * the activity through the helper's handler.
 */
package com.ixbetro.shell.listener.impl;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.ixbetro.shell.BaseActivity;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.WebViewActivity;
import com.ixbetro.shell.listener.IToCallListener;

public class OpenWebViewListener implements IToCallListener {

    private BaseActivity context;

    public OpenWebViewListener(BaseActivity context) {
        this.context = context;
    }

    @SuppressLint("SdCardPath")
    @Override
    public String toCall(String url) {
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            if (url.startsWith("assets")) {
                url = "file:///android_asset/" + url.substring(url.indexOf("/") + 1);
            } else if (url.contains(context.getPackageName())) {
                url = "file:///sdcard/" + url.substring(url.indexOf(context.getPackageName()));
            } else {
                url = "file:///android_asset/" + url;
            }
        }

        context.setOpenWeb(true);
        final Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);

        IxbetroHelper.getHandler().post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        });
        context.setOpenWeb(false);
        return "";
    }
}
