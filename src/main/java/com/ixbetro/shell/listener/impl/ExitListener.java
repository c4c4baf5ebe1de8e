/*
 * Answers the game's exit request by logging the call and opening the exit dialog, returning an
 * empty string.
 */
package com.ixbetro.shell.listener.impl;

import android.util.Log;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

public class ExitListener implements IToCallListener {

    @Override
    public String toCall(String value) {
        Log.e("ExitListener", "tocall()");
        IxbetroHelper.showExitDialog();
        return "";
    }
}
