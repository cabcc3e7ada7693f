package com.velmerel.focus.camera.essentialGL;

import android.content.Context;
import android.view.MotionEvent;

public class ProView {
    public interface ScreenSizeChangedListener { void updateScreenSize(int width, int height); }
    public interface RootViewClickListener {
        void onRootViewTouched(MotionEvent event);
        void onRootViewClicked();
        void onRootViewLongClicked();
    }
    public ProView(Context context, GLRootView glRootView) { }
    public GLRender getGlRender() { return null; }
    public CameraEngine getCameraEngine() { return null; }
    public void setScreenSizeChangedListener(ScreenSizeChangedListener l) { }
    public void setRootViewClickListener(RootViewClickListener l) { }
    public void onDestroy() { }
}
