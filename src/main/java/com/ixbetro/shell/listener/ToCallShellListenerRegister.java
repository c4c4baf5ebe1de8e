package com.ixbetro.shell.listener;

import com.ixbetro.shell.utils.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The listener that answers each ToCallShell call. registerAll makes one instance of every clazz;
 * registerToCallShell adds a listener or replaces the one registered.
 */
public class ToCallShellListenerRegister {

	private static final Map<ToCallShell, IToCallListener> listeners = new HashMap<ToCallShell, IToCallListener>();

	public static void registerAll() {
		for (ToCallShell type : ToCallShell.values()) {
			if (type.clazz != null) {
				try {
					listeners.put(type, type.clazz.getDeclaredConstructor().newInstance());
				} catch (Exception e) {
					Log.e("ToCallShellListenerRegister", "registerAll " + type.getValue(), e);
				}
			}
		}
	}

	public static void registerToCallShell(ToCallShell type, IToCallListener listener) {
		listeners.put(type, listener);
	}

	public static IToCallListener getCallShell(ToCallShell type) {
		return listeners.get(type);
	}

	public static void clearListener() {
		listeners.clear();
	}
}
