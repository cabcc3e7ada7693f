package com.velmerel.focus.camera.utils;

import android.opengl.Matrix;

public class MatrixUtils {
    /**
     * Widens whichever axis has spare room; screen ratio 2.0 with image ratio 1.0 gives y from -2
     * to 2 and x from -1 to 1.
     */
    public static void updateProjectionFit(int width, int height, int imageWidth, int imageHeight,
                                           float[] projection) {
        float screenRatio = width / (height * 1f);
        float imageRatio = imageWidth / (imageHeight * 1f);
        if (screenRatio > imageRatio) {
            Matrix.orthoM(projection, 0, -1, 1, -screenRatio / imageRatio, screenRatio / imageRatio, -1, 1);
        } else {
            Matrix.orthoM(projection, 0, -imageRatio / screenRatio, imageRatio / screenRatio, -1, 1, -1, 1);
        }
    }

    /**
     * Same ranges as the fit case but with the comparison reversed, so the other axis is widened.
     */
    public static void updateProjectionCrop(int width, int height, int imageWidth, int imageHeight,
                                            float[] projection) {
        float screenRatio = width / (height * 1f);
        float imageRatio = imageWidth / (imageHeight * 1f);
        if (screenRatio < imageRatio) {
            Matrix.orthoM(projection, 0, -1, 1, -screenRatio / imageRatio, screenRatio / imageRatio, -1, 1);
        } else {
            Matrix.orthoM(projection, 0, -imageRatio / screenRatio, imageRatio / screenRatio, -1, 1, -1, 1);
        }
    }
}
