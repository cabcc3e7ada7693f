package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): no ad network is reached, every load answers no fill.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
