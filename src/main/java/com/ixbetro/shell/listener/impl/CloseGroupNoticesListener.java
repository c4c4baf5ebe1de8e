package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroCom;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.listener.ToCallGame;

/**
 * The group notices were closed: the game is answered ToGame_GroupNotices.
 */
public class CloseGroupNoticesListener implements IToCallListener {
	@Override
	public String toCall(String value) {
		IxbetroCom.callGameFunction(ToCallGame.GroupNotices, "");
		return "";
	}
}
