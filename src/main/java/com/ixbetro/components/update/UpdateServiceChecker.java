package com.ixbetro.components.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixbetro.shell.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the app update in the background and reports to the shell on the main thread.
 * State: 0 not connected, 1 ready, 2 downloading, 3 error.
 */
public class UpdateServiceChecker {

	public interface Listener {
		void onReply();
	}

	private static UpdateServiceChecker instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile int state = 0;
	private volatile int progress = 0;
	private volatile Listener stateListener;
	private volatile Listener progressListener;
	private volatile Listener doneListener;

	public static synchronized UpdateServiceChecker getInstance() {
		if (instance == null) {
			instance = new UpdateServiceChecker();
		}
		return instance;
	}

	/** Replies once connected; a download already running keeps its state. */
	public void connect(Context context, Listener listener) {
		if (state == 0) {
			state = 1;
		}
		reply(listener);
	}

	/** The listener hears the current state now and every change after; null clears it. */
	public synchronized void checkServiceState(Listener listener) {
		stateListener = listener;
		replyState(listener);
	}

	public int getServiceState() {
		return state;
	}

	public int getDownloadProgress() {
		return progress;
	}

	public void checkDownloadProgress(Listener progressListener, Listener doneListener) {
		this.progressListener = progressListener;
		this.doneListener = doneListener;
	}

	/**
	 * Saves url to fileName, trying backupUrl when url fails. The listener hears that the download
	 * started.
	 */
	public void beginDownload(final String url, final String backupUrl, String type, String serviceName,
			final String fileName, Listener listener) {
		setState(2);
		progress = 0;
		reply(listener);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean done = download(url, fileName) || download(backupUrl, fileName);
				// The outcome is handed on from the main thread, after the caller's listeners are set.
				handler.post(new Runnable() {
					@Override
					public void run() {
						setState(done ? 1 : 3);
						if (done) {
							reply(doneListener);
						}
					}
				});
			}
		}).start();
	}

	private boolean download(String url, String fileName) {
		Log.i("UpdateServiceChecker", "download " + url);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e("UpdateServiceChecker", "download " + url + " responseCode=" + conn.getResponseCode());
				return false;
			}
			long total = conn.getContentLength();
			long read = 0;
			File file = new File(fileName);
			file.getParentFile().mkdirs();
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					read += n;
					int percent = total > 0 ? (int) (read * 100 / total) : 0;
					if (percent != progress) {
						progress = percent;
						reply(progressListener);
					}
				}
			}
			return true;
		} catch (IOException e) {
			Log.e("UpdateServiceChecker", "download " + url, e);
			return false;
		}
	}

	private synchronized void setState(int newState) {
		state = newState;
		replyState(stateListener);
	}

	/** A state reply is dropped when the state changed before it ran: that change replies itself. */
	private void replyState(final Listener listener) {
		final int replied = state;
		if (listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (state == replied) {
						listener.onReply();
					}
				}
			});
		}
	}

	private void reply(final Listener listener) {
		if (listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onReply();
				}
			});
		}
	}
}
