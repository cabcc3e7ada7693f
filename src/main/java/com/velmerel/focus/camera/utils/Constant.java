/*
 * Holds string keys for ad-related settings and shared-preference entries, plus a few static flags
 * shared across the app.
 */
package com.velmerel.focus.camera.utils;

public class Constant {
    /**
     * These fields are public, static and not final, so any class can reassign them and every
     * reader sees the change.
     */
    public static boolean SHOW_OPEN_ADS = true;
    public static boolean OPEN_ADS = true;

    /**
     * These keys are separate strings from the preference keys further down, so a value read under
     * one key must be stored under its matching preference key explicitly.
     */
    public static String SHOW_PLAY_URL_KEY = "showplayurl";
    public static String PLAY_URL_KEY = "playurl";
    public static String SHOW_PLATEFORM_AD_KEY = "choosetype";
    public static String UNIT_AD_KEY = "app_id";

    public static String APP_NEXT_AD_KEY = "appnext";
    public static String FACEBOOK_AD_KEY = "facebook";
    public static String ADMOB_AD_KEY = "admob";

    public static String INTERSIAL_AD_KEY = "interstitial_id";
    public static String BANNER_AD_KEY = "banner_id";
    public static String NATIVE_AD_KEY = "native";
    public static String APP_OPEN = "app_open";

    public static String INTERSISIAL_INTERVAL = "interstitial_interval";


    // Shared preference keys
    public static String PREF_TIMER_SIZE = "timersize";
    public static String PREF_VIDEO_SIZE = "videosize";
    public static String PREF_PHOTO_SIZE = "photosize";

    public static String PREF_SHOW_PLAY_URL = "show_play_url";
    public static String PREF_PLAY_URL = "play_url";
    public static String PREF_SHOW_PLATEFORM_ID = "show_plateform_id";
    public static String PREF_ADMOB_UNIT_ID = "admob_unit_id";
    public static String PREF_INTERSIAL_AD_ID = "intersial_ad_id";
    public static String PREF_BANNER_AD_ID = "banner_ad_id";
    public static String PREF_NATIVE_AD_ID = "native_ad_id";

    /**
     * This key mixes upper and lower case, and preference lookups match keys exactly, so it must
     * be used as written.
     */
    public static String PREF_OPEN_AD_ID = "OPEN_ad_id";
    /**
     * A runtime flag rather than a key; it starts false until some code assigns it.
     */
    public static boolean isShowIntersialAd = false;
    public static String PREF_LAST_INTERSISIAL_INTERVAL = "last_interstitial_interval";


    public static String PREF_FLASH = "flash";
}
