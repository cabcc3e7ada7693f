package com.velmerel.focus.camera.Effects;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A button of the effects panel, placed in a layout by its class name.
 */
public class EffectsBtn extends ImageView {

    public EffectsBtn(Context context) {
        super(context);
    }

    public EffectsBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
