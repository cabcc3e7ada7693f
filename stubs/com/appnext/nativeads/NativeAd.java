package com.appnext.nativeads;

import android.content.Context;

import com.appnext.core.AppnextError;

/**
 * Stand-in for the Appnext SDK (not served here): no ad network is reached, every load answers no fill.
 */
public class NativeAd {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequest request) {
        if (listener != null) {
            listener.onError(this, new AppnextError(AppnextError.NO_ADS));
        }
    }

    public String getAdTitle() {
        return null;
    }
}
