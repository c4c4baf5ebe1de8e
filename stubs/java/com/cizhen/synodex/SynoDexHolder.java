// Stand-in for the SynoDex SDK entry point (the real SDK can't be had here).
package com.cizhen.synodex;

import android.content.Context;
import android.util.Log;

public class SynoDexHolder {
    private static final SynoDexHolder INSTANCE = new SynoDexHolder();

    private SynoDexHolder() {
    }

    public static SynoDexHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        Log.i("SynoDexHolder", "init appId=" + appId);
    }
}
