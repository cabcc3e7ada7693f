package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): no ad network is reached, every load answers no fill.
 */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
