// Stand-in for the voice device library's listener registry (the real library can't be had here).
package com.gauss;

import com.gauss.listener.IRecorderListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RecorderListenerRegister {
    private static final Map<String, IRecorderListener> LISTENERS = new ConcurrentHashMap<>();

    public static void registerListener(String event, IRecorderListener l) {
        LISTENERS.put(event, l);
    }

    public static void unregisterListenerAll() {
        LISTENERS.clear();
    }

    public static void fire(String event, String fileName, Object other) {
        IRecorderListener l = LISTENERS.get(event);
        if (l != null) {
            l.recorder(event, fileName, other);
        }
    }
}
