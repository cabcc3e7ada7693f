package com.velmerel.focus.camera.utils;

/**
 * Log tag shared by the app's classes.
 */
public class Logger {
    public static final String TAG = "FocusCamera";
}
