/*
 * On a ThreadMgr thread, finds or downloads the voice file, then replaces any playing SpeexPlayer
 * with one for that file.
 */
package com.ixbetro.shell.listener.impl;

import com.gauss.player.SpeexPlayer;
import com.ixbetro.shell.IxbetroCom;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.listener.ToCallGame;
import com.ixbetro.shell.utils.ThreadMgr;
import com.ixbetro.shell.utils.UploadUtil;

import java.io.File;

/**
 * Plays the voice at the url: fetched into the voice folder unless it is there already.
 */
public class RecorderPlayListener implements IToCallListener {
	@Override
	public String toCall(final String url) {
		ThreadMgr.execute(new Runnable() {
			@Override
			public void run() {
				// The cache name is the url's last path segment: ".../v/123.spx" becomes "123.spx"
				// in the voice folder. A url with no "/" uses the whole url.
				File file = new File(UploadUtil.voicePath() + url.substring(url.lastIndexOf("/") + 1));
				if (!file.exists() && !UploadUtil.downloadRecorderFile(url, file)) {
					// The game gets the url back so it can tell which voice failed, and nothing is
					// played.
					IxbetroCom.callGameFunction(ToCallGame.DownloadRecorderFailed, url);
					return;
				}
				if (IxbetroHelper.speexPlayer != null) {
					// IxbetroHelper holds a single player, so the old one is stopped before its
					// reference is overwritten.
					IxbetroHelper.speexPlayer.stop();
				}
				IxbetroHelper.speexPlayer = new SpeexPlayer(file.getPath());
				IxbetroHelper.speexPlayer.startPlay();
			}
		});
		return "";
	}
}
