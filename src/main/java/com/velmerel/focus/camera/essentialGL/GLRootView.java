package com.velmerel.focus.camera.essentialGL;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The camera preview. setAspectRatio(w, h) sizes it to the largest w:h box within the space it
 * is given; 0, 0 lets it fill that space.
 */
public class GLRootView extends GLSurfaceView {
    private int ratioWidth, ratioHeight;

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (ratioWidth > 0 && ratioHeight > 0) {
            if (width * ratioHeight < height * ratioWidth) {
                height = width * ratioHeight / ratioWidth;
            } else {
                width = height * ratioWidth / ratioHeight;
            }
            setMeasuredDimension(width, height);
        }
    }
}
