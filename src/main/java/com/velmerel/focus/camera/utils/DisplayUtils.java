package com.velmerel.focus.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class DisplayUtils {
    /**
     * Lengths given for a screen of this width in pixels are scaled to the device's width.
     */
    private static final float REFERENCE_WIDTH = 720f;

    /**
     * Dark status bar icons, for the light bar colours the screens set. From API 23 only.
     */
    public static void setLightStatusBarColor(View view, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * A length of the 720 px reference screen on this device: 150 gives 225 on a 1080 px wide
     * screen.
     */
    public static int getRefLength(Context context, int length) {
        return Math.round(length * context.getResources().getDisplayMetrics().widthPixels / REFERENCE_WIDTH);
    }
}
