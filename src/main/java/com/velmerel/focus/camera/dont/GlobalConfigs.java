package com.velmerel.focus.camera.dont;

import android.content.Context;

/**
 * App-wide references. OnOpenActivity sets the context before anything reads it.
 */
public class GlobalConfigs {
    public static Context context;
}
