/*
 * Builds a camera engine and a GL render for a GLRootView, links the two to each other, and has
 * the view draw with OpenGL ES 2.0 only on demand. Touches on the view go through a
 * GestureDetector, which turns them into touched, clicked and long-clicked calls on the
 * RootViewClickListener. That listener is used without a null check, so setRootViewClickListener
 * must be called before the view gets its first touch. onDestroy stops recording before it
 * releases the camera.
 */
package com.velmerel.focus.camera.essentialGL;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Joins the camera engine and the GL render on the preview view, and passes touches on the
 * preview to the RootViewClickListener.
 */
public class ProView {
    public interface ScreenSizeChangedListener {
        void updateScreenSize(int width, int height);
    }

    public interface RootViewClickListener {
        void onRootViewTouched(MotionEvent event);
        void onRootViewClicked();
        void onRootViewLongClicked();
    }

    private final CameraEngine cameraEngine;
    private final GLRender glRender;
    private RootViewClickListener rootViewClickListener;

    public ProView(Context context, GLRootView glRootView) {
        cameraEngine = new CameraEngine();
        glRender = new GLRender(glRootView, cameraEngine);
        // The render is given the engine when it is built, so the engine's link back to the render
        // can only be set afterwards.
        cameraEngine.glRender = glRender;
        glRootView.setEGLContextClientVersion(2);
        glRootView.setRenderer(glRender);
        // Frames are drawn when the camera delivers one or the render asks for one.
        glRootView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                rootViewClickListener.onRootViewTouched(e);
                // Returning true from onDown makes the detector follow the rest of the gesture;
                // without it, taps and long presses would never be reported.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                rootViewClickListener.onRootViewClicked();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                rootViewClickListener.onRootViewLongClicked();
            }
        });
        // The detector's result is returned, so the view consumes each touch that onDown accepts.
        glRootView.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
    }

    public GLRender getGlRender() {
        return glRender;
    }

    public CameraEngine getCameraEngine() {
        return cameraEngine;
    }

    public void setScreenSizeChangedListener(ScreenSizeChangedListener l) {
        // The size listener is held by the render rather than here, so it is called from the
        // render's side.
        glRender.screenSizeChangedListener = l;
    }

    public void setRootViewClickListener(RootViewClickListener l) {
        rootViewClickListener = l;
    }

    public void onDestroy() {
        glRender.stopRecording();
        cameraEngine.release();
    }
}
