/*
 * Loads an animation resource and plays it on the view after applying the requested visibility.
 */
package com.velmerel.focus.camera.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

public class AnimationUtils {
    public static void displayAnim(View view, Context context, int animResId, int visibility) {
        // Cancels any running animation first, so the new one replaces it.
        view.clearAnimation();
        Animation animation = android.view.animation.AnimationUtils.loadAnimation(context, animResId);
        view.setVisibility(visibility);
        view.startAnimation(animation);
    }
}
