// Stand-in for the Cocos2d-x renderer: key presses that would reach the Lua game are recorded.
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
    public void handleKeyDown(int keyCode) {
        Cocos2dxLuaJavaBridge.record("key " + keyCode);
    }
}
