package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): no ad network is reached, every load answers no fill.
 */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /**
     * No ad fills, so the unit id is not kept.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The banner stays empty, so its size is not kept.
     */
    public void setAdSize(AdSize adSize) {
    }

    /**
     * No ad fills, so the banner shows nothing.
     */
    public void loadAd(AdRequest request) {
    }
}
