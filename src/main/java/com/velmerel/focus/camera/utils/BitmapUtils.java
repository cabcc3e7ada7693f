package com.velmerel.focus.camera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class BitmapUtils {
    /**
     * On the GL thread, right after a frame is drawn: reads its pixels, saves them upright as a JPEG
     * in the photo folder and posts callback.onFileSaved(path) to the main thread. A failed write is
     * logged and calls back nothing.
     */
    public static void sendImage(int width, int height, Context context, UtilFiles.FileSavedCallback callback) {
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap raw = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        raw.copyPixelsFromBuffer(pixels);
        // GL rows run bottom to top.
        Matrix flip = new Matrix();
        flip.preScale(1f, -1f);
        Bitmap bitmap = Bitmap.createBitmap(raw, 0, 0, width, height, flip, false);
        File file = UtilFiles.newMediaFile(Environment.DIRECTORY_PICTURES, ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(Logger.TAG, "sendImage", e);
            return;
        } finally {
            raw.recycle();
            bitmap.recycle();
        }
        String path = file.getAbsolutePath();
        new Handler(Looper.getMainLooper()).post(() -> callback.onFileSaved(path));
    }
}
