package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.listener.IToCallListener;
import com.mofang.api.MofangAPI;

/**
 * The player's info as JSON (playerId, playerName, lvl, vipLvl), kept for pay and role reports.
 */
public class PlayerInfoListener implements IToCallListener {
	@Override
	public String toCall(String json) {
		MofangAPI.getLoginDelegate().setPlayerInfo(json);
		return "";
	}
}
