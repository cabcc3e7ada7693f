package com.velmerel.focus.camera.essentialGL;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class GLRootView extends GLSurfaceView {
    public GLRootView(Context context) { super(context); }
    public GLRootView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setAspectRatio(int width, int height) { }
}
