/*
 * Each onRatingChanged call starts a 300 ms animation of one shared angle from -180 to 0, and it
 * redraws the bar on every step.
 */
package com.velmerel.focus.camera.utils.rating;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

/**
 * A rating bar whose filled stars turn half a circle into place when the rating changes.
 */
public class RotationRatingBar extends BaseRatingBar {

    private float filledRotation = 0;

    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onRatingChanged() {
        ValueAnimator animator = ValueAnimator.ofFloat(-180f, 0f).setDuration(300);
        animator.addUpdateListener(animation -> {
            filledRotation = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected float getStarRotation(int index) {
        // Only stars below the rating turn. With rating 3, stars 0 to 2 take the animated angle
        // and the rest stay at 0.
        return index < rating ? filledRotation : 0;
    }
}
