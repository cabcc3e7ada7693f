package com.appnext.nativeads;

/**
 * Stand-in for the Appnext SDK (not served here): no ad network is reached, every load answers no fill.
 */
public class NativeAdRequest {
}
