package com.velmerel.focus.camera.utils;

import android.content.Context;

public class BitmapUtils {
    public static void sendImage(int width, int height, Context context, UtilFiles.FileSavedCallback callback) { }
}
