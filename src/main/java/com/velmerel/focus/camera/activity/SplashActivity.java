/*
 * Splash screen that sets the window look, waits 2.5 seconds, then sends the user to the camera or
 * to the permission prompt. The remote ad configuration is loaded by the parent class before this
 * waiting starts. Camera and permission screens are started for results. Only the permission
 * result is acted on here: success opens the camera, and failure closes the splash with RESULT_OK
 * and turns off open ads. Publishes nightModeFlags, which SettingsActivity also rewrites.
 */
package com.velmerel.focus.camera.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.velmerel.focus.camera.R;
import com.velmerel.focus.camera.ads.AllAdsLoad;
import com.velmerel.focus.camera.utils.Constant;
import com.velmerel.focus.camera.utils.DisplayUtils;
import com.velmerel.focus.camera.utils.Pref.Preferences;

public class SplashActivity extends SplashExtendActivity {

    /**
     * Holds only the night-mode bits of the UI mode, for example Configuration.UI_MODE_NIGHT_YES,
     * and is shared with SettingsActivity.
     */
    public static int nightModeFlags;
    private final int SPLASH_DISPLAY_LENGTH = 2500;

    AllAdsLoad allAdsLoad;

    /**
     * Runs the delayed opening; onDestroy drops it, so leaving the splash opens nothing.
     */
    private final Handler handler = new Handler();

    public String showPlateformAd = "admob";

   

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and later leave orientation to the system, while older versions are locked
            // to portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        nightModeFlags = getApplication().getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;
        DisplayUtils.setLightStatusBarColor(getWindow().getDecorView(), this);
        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.day_white));
        getWindow().setNavigationBarColor(ContextCompat.getColor(getApplicationContext(), R.color.day_white));
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        setContentView(R.layout.activity_splash);

        allAdsLoad = AllAdsLoad.getInstance(this);


        // The parent's remote config fetch is asynchronous, so this reads the platform name stored
        // before this launch's fetch completes.
        showPlateformAd = Preferences.getShowPlateformAd(this);


        init();



    }

    /**
     * After the delay, open ads are enabled before the screen is chosen. When all permissions are
     * granted, the camera opens and a full-screen ad is shown right after.
     */
    public void init() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Constant.SHOW_OPEN_ADS = true;
                if (CheckingPermissionIsEnabledOrNot()) {
                    openCameraView();
                    allAdsLoad.showFullAd(1, SplashActivity.this);
                } else {
                    openPermissionScreen();
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Request code 0xde is the only one onActivityResult handles.
     */
    private void openPermissionScreen() {
        Intent intent = new Intent(SplashActivity.this, PermissionAskActivity.class);
        startActivityForResult(intent, 0xde);
    }

    /**
     * Request code 0xb gets no branch in onActivityResult, so returning from the camera leaves
     * this screen in place.
     */
    public void openCameraView() {
        Intent intent = new Intent(SplashActivity.this, OnOpenActivity.class);
        startActivityForResult(intent, 0xb);
    }




    public String getShowPlayUrl() {
        return FirebaseRemoteConfig.getInstance().getString(Constant.SHOW_PLAY_URL_KEY);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0xde) {
            if (resultCode == RESULT_OK) {
                openCameraView();
            } else {
                // When permissions are refused, open ads are turned off and the splash still
                // reports RESULT_OK to its own caller as it closes.
                Constant.SHOW_OPEN_ADS = false;
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Same three-permission check as PermissionAskActivity. It is true only when camera, audio and
     * storage write access are all granted.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {

        int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);
        int ThirdPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED &&
                ThirdPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

   
}
