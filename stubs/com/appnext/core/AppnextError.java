package com.appnext.core;

/**
 * Stand-in for the Appnext SDK (not served here): no ad network is reached, every load answers no fill.
 */
public class AppnextError {
    public static final String NO_ADS = "No Ads";

    private final String errorMessage;

    public AppnextError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
