/*
 * Hands the url to whichever app handles ACTION_VIEW.
 */
package com.ixbetro.shell.listener.impl;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * Opens the url in the browser.
 */
public class OpenBrowserListener implements IToCallListener {
	@Override
	public String toCall(String url) {
		// If the start fails, for example because no app takes the url, a toast is shown instead.
		// The game gets "" either way.
		try {
			IxbetroHelper.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			Toast.makeText(IxbetroHelper.getActivity(), "无法打开浏览器", Toast.LENGTH_LONG).show();
		}
		return "";
	}
}
