/*
 * Base activity for the splash that loads the ad configuration from Firebase Remote Config. On
 * creation it applies default fetch settings and XML defaults, then fetches with no cache and
 * activates the result. When the fetch finishes, it picks the ad platform name and reads a JSON
 * string stored under that name. It saves the platform and five ad identifiers to preferences, and
 * starts the Google Mobile Ads SDK only for the AdMob platform. Subclasses call super.onCreate
 * first, so the fetch is already under way before they continue.
 */
package com.velmerel.focus.camera.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.velmerel.focus.camera.R;
import com.velmerel.focus.camera.ads.AllAdsLoad;
import com.velmerel.focus.camera.utils.Constant;
import com.velmerel.focus.camera.utils.Pref.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashExtendActivity extends AppCompatActivity {


    FirebaseRemoteConfig mFirebaseRemoteConfig;
    public String unitId;

    String  bannerAd,intersialAd,nativeAd;
    String showPlateForm,appOpen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // XML defaults give getString a value to return before any successful fetch.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings =
                new FirebaseRemoteConfigSettings.Builder();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings.build());
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.f_config);

        loadMyAdIds();
    }

    public void loadMyAdIds() {

        // An expiry of 0 seconds asks for fresh values on every launch, and a successful fetch is
        // activated before the reads. The listener is bound to this activity's lifecycle.
        mFirebaseRemoteConfig.fetch(0).onSuccessTask(result -> mFirebaseRemoteConfig.activate()).addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                // Runs whether or not the fetch succeeded; after a failure the reads below see
                // previously activated values or the defaults.

                showPlateForm = mFirebaseRemoteConfig.getString(Constant.SHOW_PLATEFORM_AD_KEY);
                // An empty platform name falls back to the AdMob key, so a name is always stored
                // and used for the lookup below.
                if (showPlateForm == null || showPlateForm.isEmpty()) {
                    showPlateForm = Constant.ADMOB_AD_KEY;
                }
                Preferences.setShowPlateformAd(SplashExtendActivity.this,showPlateForm);

                // The platform name doubles as the remote config key whose value is a JSON object
                // of ad identifiers.
                String adIds=mFirebaseRemoteConfig.getString(showPlateForm);
                Log.e("getAdIds----->",adIds);
                // If the JSON is invalid or lacks any of the five keys, the exception is thrown
                // before any identifier is saved. None are then stored, and the ads SDK is not
                // started.
                try {
                    JSONObject jsonObject=new JSONObject(adIds);
                    unitId = jsonObject.getString(Constant.UNIT_AD_KEY);
                    nativeAd = jsonObject.getString(Constant.NATIVE_AD_KEY);
                    bannerAd = jsonObject.getString(Constant.BANNER_AD_KEY);
                    intersialAd = jsonObject.getString(Constant.INTERSIAL_AD_KEY);
                    appOpen = jsonObject.getString(Constant.APP_OPEN);


                    Preferences.setAdMobUnitId(SplashExtendActivity.this, unitId);
                    Preferences.setBannerAdId(SplashExtendActivity.this,bannerAd);
                    Preferences.setIntersialAdId(SplashExtendActivity.this,intersialAd);
                    Preferences.setNativeAdId(SplashExtendActivity.this,nativeAd);
                    Preferences.setOpenAdId(SplashExtendActivity.this,appOpen);


                    if (showPlateForm.equalsIgnoreCase(Constant.ADMOB_AD_KEY)) {
                        MobileAds.initialize(SplashExtendActivity.this, new OnInitializationCompleteListener() {
                            @Override
                            public void onInitializationComplete(InitializationStatus initializationStatus) {
                            }
                        });
                    }

                    // Called only after every identifier is saved, so the shared instance sees the
                    // new values in preferences.
                    AllAdsLoad.getInstance(SplashExtendActivity.this);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
