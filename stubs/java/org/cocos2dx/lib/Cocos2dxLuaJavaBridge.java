// Stand-in for the Cocos2d-x Lua bridge: the game's receiving end. Each message the shell sends to
// the Lua function is recorded in order so a run can print it and a test can read it.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    private static final List<String> received = new ArrayList<String>();

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        record(value);
        return 0;
    }

    static synchronized void record(String message) {
        received.add(message);
    }

    /** Everything received so far, oldest first. */
    public static synchronized List<String> received() {
        return new ArrayList<String>(received);
    }
}
