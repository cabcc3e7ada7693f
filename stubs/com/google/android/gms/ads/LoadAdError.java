package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): no ad network is reached, every load answers no fill.
 */
public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }

    /**
     * What every load here answers.
     */
    public static LoadAdError noFill() {
        return new LoadAdError("No fill.");
    }
}
