// Stand-in for the Cocos2d-x GL view: a GLSurfaceView with no renderer thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private final Cocos2dxRenderer renderer = new Cocos2dxRenderer();

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public Cocos2dxRenderer getCocos2dxRenderer() {
        return renderer;
    }
}
