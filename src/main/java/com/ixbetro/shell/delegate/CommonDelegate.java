/*
 * Wraps each UI call in a runnable posted through IxbetroHelper, so the delegate can be called
 * from any thread while the toast and dialog are only touched on the main thread.
 */
package com.ixbetro.shell.delegate;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.ixbetro.shell.IxbetroHelper;
import com.mofang.api.ICommonDelegate;

/**
 * Toasts and the wait view, always on the main thread.
 */
public class CommonDelegate implements ICommonDelegate {

	/**
	 * Created by the first showWaitView and reused after that. It is only read and written inside
	 * posted runnables, so only on the main thread.
	 */
	private ProgressDialog waitView = null;

	@Override
	public void showToast(final String text, final int duration) {
		IxbetroHelper.sendToMainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(IxbetroHelper.getActivity(), text, duration).show();
			}
		});
	}

	@Override
	public void showWaitView(int type) {
		IxbetroHelper.sendToMainThread(new Runnable() {
			@Override
			public void run() {
				if (waitView == null) {
					waitView = ProgressDialog.show(IxbetroHelper.getActivity(), "", "請稍候....");
				} else {
					waitView.show();
				}
			}
		});
	}

	@Override
	public void hideWaitView() {
		IxbetroHelper.sendToMainThread(new Runnable() {
			@Override
			public void run() {
				// Hiding before any show, or hiding twice, does nothing.
				if (waitView != null && waitView.isShowing()) {
					waitView.dismiss();
				}
			}
		});
	}
}
