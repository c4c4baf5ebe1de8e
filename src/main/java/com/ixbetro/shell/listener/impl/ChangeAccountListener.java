package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * 切换账号: login state is reset and the game is told ToGame_ChangeAccount.
 */
public class ChangeAccountListener implements IToCallListener {
	@Override
	public String toCall(String value) {
		IxbetroHelper.changeAccount();
		return "";
	}
}
