/*
 * Keeps one process-wide ad loader built on the application context. The interstitial is loaded
 * ahead of time, shown by showFullAd and requested again after it is dismissed, so at most one is
 * held at a time. The banner and the three native loaders are one-off requests whose callbacks
 * update views the caller passes in. Each ad unit id is read from Preferences when the request is
 * made. Every native loader ends in showNativeAd, which puts the headline into the frame and shows
 * the card, or in hideNativeAd, which logs the error and hides the card.
 */
package com.velmerel.focus.camera.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.appnext.core.AppnextError;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velmerel.focus.camera.utils.Logger;
import com.velmerel.focus.camera.utils.Pref.Preferences;

/**
 * One loader for the whole app: the interstitial, the banner and the native ads, with the ad ids
 * that the splash stored in Preferences, read when each ad is requested.
 */
public class AllAdsLoad {

    /**
     * Created lazily under the class lock in getInstance and never reset.
     */
    private static AllAdsLoad instance;

    private final Context context;
    private InterstitialAd interstitialAd;

    private AllAdsLoad(Context context) {
        this.context = context;
    }

    /**
     * The shared loader; it requests an interstitial, with the id stored now, when none is loaded.
     */
    public static synchronized AllAdsLoad getInstance(Context context) {
        if (instance == null) {
            // The application context, so the singleton never holds on to an activity that may be
            // destroyed.
            instance = new AllAdsLoad(context.getApplicationContext());
        }
        // Checked on every call, so after a failed load the next screen that asks for the loader
        // requests an interstitial again.
        if (instance.interstitialAd == null) {
            instance.loadInterstitial();
        }
        return instance;
    }

    private void loadInterstitial() {
        // The id is read at each load, so an id stored later by the splash is used from the next
        // load on.
        InterstitialAd.load(context, Preferences.getIntersialAdId(context), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Until this callback runs, showFullAd finds null and returns at once.
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Leaves nothing to show; the next getInstance call requests again.
                        interstitialAd = null;
                        Log.d(Logger.TAG, "interstitial: " + loadAdError.getMessage());
                    }
                });
    }

    /**
     * Shows the loaded interstitial over the activity and loads the next one once it closes.
     * Without a loaded one it does nothing, so the caller goes on at once. Every caller passes 1
     * as the placement.
     */
    public void showFullAd(int placement, Activity activity) {
        if (interstitialAd == null) {
            return;
        }
        // Set before show so the dismissal is caught; the next interstitial is requested only once
        // this one has closed.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                loadInterstitial();
            }
        });
        interstitialAd.show(activity);
        // Cleared right after show, so a second call while this ad is on screen does nothing and a
        // shown ad is never shown again.
        interstitialAd = null;
        // Stores when an interstitial was last shown, in milliseconds since the epoch.
        Preferences.setLastTimeShowInterstitial(context, System.currentTimeMillis());
    }

    /**
     * Puts an anchored adaptive banner, as wide as the screen, into the frame and requests it.
     */
    public void loadAdaptiveBanner(Activity activity, FrameLayout frameLayout) {
        // A new AdView on each call; removeAllViews drops any banner put in the frame before.
        AdView adView = new AdView(activity);
        adView.setAdUnitId(Preferences.getBannerAdId(activity));
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The width goes in as dp: a 1080-pixel-wide screen at density 2.75 gives 1080 / 2.75 =
        // 392.7, cast down to 392.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (metrics.widthPixels / metrics.density)));
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void loadNativeAd(FrameLayout frameLayout, CardView cardView) {
        Context context = frameLayout.getContext();
        // Only the headline of the loaded ad reaches the view.
        new AdLoader.Builder(context, Preferences.getNativeAdId(context))
                .forNativeAd(nativeAd -> showNativeAd(frameLayout, cardView, nativeAd.getHeadline()))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        hideNativeAd(cardView, loadAdError.getMessage());
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public void loadfacebookNativeAd(FrameLayout frameLayout, CardView cardView) {
        Context context = frameLayout.getContext();
        com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(context, Preferences.getNativeAdId(context));
        nativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                hideNativeAd(cardView, adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Reads the headline from the outer nativeAd object, the one whose load succeeded.
                showNativeAd(frameLayout, cardView, nativeAd.getAdHeadline());
            }
        });
        nativeAd.loadAd();
    }

    public void loadAppNextNativeAd(FrameLayout frameLayout, CardView cardView) {
        Context context = frameLayout.getContext();
        com.appnext.nativeads.NativeAd nativeAd = new com.appnext.nativeads.NativeAd(context, Preferences.getNativeAdId(context));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(com.appnext.nativeads.NativeAd ad) {
                showNativeAd(frameLayout, cardView, ad.getAdTitle());
            }

            @Override
            public void onError(com.appnext.nativeads.NativeAd ad, AppnextError appnextError) {
                hideNativeAd(cardView, appnextError.getErrorMessage());
            }
        });
        nativeAd.loadAd(new NativeAdRequest());
    }

    private void showNativeAd(FrameLayout frameLayout, CardView cardView, String headline) {
        TextView headlineView = new TextView(frameLayout.getContext());
        headlineView.setText(headline);
        // Earlier content of the frame is dropped, so repeated loads leave only the latest
        // headline.
        frameLayout.removeAllViews();
        frameLayout.addView(headlineView);
        // Only this method makes the card visible, so until an ad loads the card keeps whatever
        // visibility the layout gave it.
        cardView.setVisibility(View.VISIBLE);
    }

    private void hideNativeAd(CardView cardView, String message) {
        Log.d(Logger.TAG, "native ad: " + message);
        // GONE takes the card out of the layout, so it leaves no empty space.
        cardView.setVisibility(View.GONE);
    }
}
