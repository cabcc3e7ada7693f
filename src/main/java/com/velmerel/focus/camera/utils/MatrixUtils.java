package com.velmerel.focus.camera.utils;

import android.opengl.Matrix;

public class MatrixUtils {
    /**
     * Widens whichever axis has spare room; screen ratio 2.0 with image ratio 1.0 gives x from -2
     * to 2 and y from -1 to 1.
     */
    public static void updateProjectionFit(int width, int height, int imageWidth, int imageHeight,
                                           float[] projection) {
        float screenRatio = width / (height * 1f);
        float imageRatio = imageWidth / (imageHeight * 1f);
        if (screenRatio > imageRatio) {
            Matrix.orthoM(projection, 0, -screenRatio / imageRatio, screenRatio / imageRatio, -1, 1, -1, 1);
        } else {
            Matrix.orthoM(projection, 0, -1, 1, -imageRatio / screenRatio, imageRatio / screenRatio, -1, 1);
        }
    }

    /**
     * Same ranges as the fit case but with the comparison reversed, so one axis is narrowed instead
     * and the image overflows it with its aspect kept.
     */
    public static void updateProjectionCrop(int width, int height, int imageWidth, int imageHeight,
                                            float[] projection) {
        float screenRatio = width / (height * 1f);
        float imageRatio = imageWidth / (imageHeight * 1f);
        if (screenRatio < imageRatio) {
            Matrix.orthoM(projection, 0, -screenRatio / imageRatio, screenRatio / imageRatio, -1, 1, -1, 1);
        } else {
            Matrix.orthoM(projection, 0, -1, 1, -imageRatio / screenRatio, imageRatio / screenRatio, -1, 1);
        }
    }
}
