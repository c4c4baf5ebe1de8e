package com.ixbetro.shell.listener;

/**
 * Handles one ToShell_ call of the game; the returned text goes back to the game.
 */
public interface IToCallListener {
	String toCall(String value);
}
