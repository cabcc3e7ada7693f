package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (not served here): no ad network is reached, every load answers no fill.
 */
public interface Ad {
}
