package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): no ad network is reached, every load answers no fill.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
