// Stand-in for the Cocos2d-x engine's activity: no GL rendering and no native game, only the
// lifecycle and view frame the shell builds on. GL-thread work runs at once on the calling thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {
    private static Context sContext;
    protected FrameLayout framelayout;
    private Cocos2dxGLSurfaceView mGLSurfaceView;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        onCreating(savedInstanceState);
        framelayout = new FrameLayout(this);
        mGLSurfaceView = onCreateView();
        framelayout.addView(mGLSurfaceView);
        setContentView(framelayout);
    }

    protected void onCreating(Bundle savedInstanceState) {
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }

    /** Lifecycle without the GL view. */
    protected void _onResume() {
        super.onResume();
    }

    protected void _onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected String getEditBoxButtonText() {
        return "Done";
    }
}
