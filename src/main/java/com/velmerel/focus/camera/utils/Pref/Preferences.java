/*
 * Reads and writes app settings in the default shared preferences for the given Context. Most
 * entries are ad identifiers stored as strings, plus an interstitial timestamp and generic string
 * and boolean entries. Each setter opens an editor, stores one value and calls commit(), which
 * writes synchronously, so a getter called afterwards in the same app sees the value. Getters fall
 * back to an empty string, 0 or false when a key has never been written, so callers must treat
 * those as unset. Keys come from Constant, except in the generic methods, where the caller
 * supplies them.
 */
package com.velmerel.focus.camera.utils.Pref;

import android.content.Context;
import android.preference.PreferenceManager;

import com.velmerel.focus.camera.utils.Constant;

public class Preferences {

    /**
     * Replaces any earlier value under the same key instead of keeping both.
     */
    public static void setShowPlateformAd(Context context, String adId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString( Constant.PREF_SHOW_PLATEFORM_ID, adId ).commit();
    }

    public static String getShowPlateformAd(Context context) {
        // An empty string here means no identifier has been stored yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Constant.PREF_SHOW_PLATEFORM_ID, "");
    }

    public static void setNativeAdId(Context context, String adId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString( Constant.PREF_NATIVE_AD_ID, adId ).commit();
    }

    public static String getNativeAdId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Constant.PREF_NATIVE_AD_ID, "");
    }

    public static void setIntersialAdId(Context context, String adId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString( Constant.PREF_INTERSIAL_AD_ID, adId ).commit();
    }

    public static String getIntersialAdId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Constant.PREF_INTERSIAL_AD_ID, "");
    }

    public static void setBannerAdId(Context context, String adId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString( Constant.PREF_BANNER_AD_ID, adId ).commit();
    }

    public static String getBannerAdId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Constant.PREF_BANNER_AD_ID, "");
    }

    public static void setAdMobUnitId(Context context,  String unitId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString( Constant.PREF_ADMOB_UNIT_ID, unitId ).commit();
    }

    public static String getAdMobUnitId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Constant.PREF_ADMOB_UNIT_ID, "");
    }

    /**
     * Stores the value as a long, so it must be read back with getLastTimeShowInterstitial rather
     * than the string getters.
     */
    public static void setLastTimeShowInterstitial(Context context, long time) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong( Constant.PREF_LAST_INTERSISIAL_INTERVAL, time ).commit();
    }

    public static long getLastTimeShowInterstitial(Context context) {
        // Returns 0 when no time has been stored yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(Constant.PREF_LAST_INTERSISIAL_INTERVAL, 0);
    }

    public static void setOpenAdId(Context context, String adId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString( Constant.PREF_OPEN_AD_ID, adId ).commit();
    }

    public static String getOpenAdId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Constant.PREF_OPEN_AD_ID, "");
    }

    /**
     * Uses the same preferences file as the ad setters above, so passing one of their Constant
     * keys overwrites that entry.
     */
    public static void setPrefString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString( key, value ).commit();
    }

    public static String getPrefString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString( key, "" );
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean( key, value ).commit();
    }

    public static boolean getPrefBoolean(Context context, String key) {
        // Returns false both for a stored false and for a key that was never written.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean( key, false );
    }


}
