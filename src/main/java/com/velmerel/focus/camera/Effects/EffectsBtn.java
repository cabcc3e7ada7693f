package com.velmerel.focus.camera.Effects;

import android.content.Context;
import android.widget.ImageView;

/**
 * A button of the effects panel.
 */
public class EffectsBtn extends ImageView {

    public EffectsBtn(Context context) {
        super(context);
    }
}
