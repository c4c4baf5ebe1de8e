/*
 * Relays string messages between the Java shell and the Lua game through Cocos2dxLuaJavaBridge.
 * Lua first calls callShellFunction with "ToShell_Register_callGameFunction" and a function
 * handle. The handle is stored, and on first registration a "ToGame_StartUp" message is sent back.
 * Java-to-Lua messages are encoded as type + "@BR@" + params and queued through the UI thread onto
 * the GL thread. Lua-to-Java string calls go to the handler registered for their type.
 */
package com.ixbetro.shell;

import com.ixbetro.shell.listener.ToCallGame;
import com.ixbetro.shell.listener.ToCallShell;
import com.ixbetro.shell.listener.ToCallShellListenerRegister;
import com.ixbetro.shell.utils.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public final class IxbetroCom {
    /**
     * Lua function handle set by registration; while it is 0, callGameFunction drops every
     * message.
     */
    private static int _luaFunction = 0;
    private static AtomicBoolean _gameStartUp = new AtomicBoolean(false);

    private static void registerCallGameFunction(int luaFunction) {
        _luaFunction = luaFunction;
        if (!_gameStartUp.get()) {
            Log.e("IxbetroCom", "callGameStartUp()");
            callGameStartUp();
            return;
        }

        // A registration after startup only calls statData and does not send StartUp again.
        IxbetroHelper.getActivity().statData();
    }

    private static void callGameStartUp() {
        // The flag is set before posting, so a registration or StartUp call that comes before the
        // runnable runs does not send StartUp twice.
        _gameStartUp.set(true);
        runOnLuaThread(new Runnable () {
            @Override
            public void run() {
                Log.d("IxbetroCom", "callGameFunction type=ToGame_StartUp ########## thread.id=" + Thread.currentThread().getId());
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaFunction, "ToGame_StartUp@BR@");
            }
        });
    }

    /**
     * Hops to the UI thread first and then queues the runnable on the GL thread, where the bridge
     * call is made.
     */
    private static void runOnLuaThread(final Runnable runnable) {
        IxbetroHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxbetroHelper.getActivity().runOnGLThread(runnable);
            }
        });
    }

    public static void callGameFunction(final String type, String jsonParams) {
        if (_luaFunction == 0) {
            return;
        }

        // Null or blank params become "" and others are trimmed, so "  {}  " is sent as "{}".
        final String jsonParams_ = jsonParams == null || jsonParams.trim().equals("") ? "" : jsonParams.trim();
        // Before startup, a StartUp request goes through callGameStartUp, which sends no params;
        // after startup it is forwarded like any other type.
        if (!_gameStartUp.get() && "ToGame_StartUp".equals(type)) {
            callGameStartUp();
            return;
        }

        runOnLuaThread(new Runnable () {
            @Override
            public void run() {
                Log.d("IxbetroCom", "callGameFunction ########## > thread.id=" + Thread.currentThread().getId() + " type=" + type + " jsonParams=" + jsonParams_);
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaFunction, type + "@BR@" + jsonParams_);
            }
        });
    }

    public static void callGameFunction(ToCallGame type, String jsonParams) {
        callGameFunction(type.getValue(), jsonParams);
    }


    public static String callShellFunction(String type, String jsonParams) {
        Log.d("IxbetroCom", "callShellFunction type=" + type + " jsonParams=" + jsonParams);
        return ToCallShellListenerRegister.getCallShell(ToCallShell.getCallType(type)).toCall(jsonParams);
    }

    public static String callShellFunction(String type, int luaFunction) {
        Log.d("IxbetroCom", "callShellFunction type=" + type + " jsonParams=" + luaFunction);
        if ("ToShell_Register_callGameFunction".equals(type)) {
            registerCallGameFunction(luaFunction);
        }
        // if need callShell, return String.
        return "";
    }
}
