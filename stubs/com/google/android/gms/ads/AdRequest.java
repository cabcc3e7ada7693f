package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (not served here): no ad network is reached, every load answers no fill. */
public class AdRequest {
    /** The error code of a request that no ad fills. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
