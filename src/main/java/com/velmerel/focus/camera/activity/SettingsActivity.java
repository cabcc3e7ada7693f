/*
 * Settings screen for the camera. It shows labels for the photo ratio, video ratio and timer, a
 * native and a banner ad, and the app version. Rows open the ratio pickers for a result and
 * refresh their labels when RESULT_OK comes back. The timer rows hand off to the delay screen and
 * close this one. Labels come first from stored preferences and are then replaced from the static
 * ratio codes on OnOpenActivity. SplashActivity.nightModeFlags is shared state that this screen
 * rewrites on creation.
 */
package com.velmerel.focus.camera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.velmerel.focus.camera.R;
import com.velmerel.focus.camera.ads.AllAdsLoad;
import com.velmerel.focus.camera.utils.Constant;
import com.velmerel.focus.camera.utils.DisplayUtils;
import com.velmerel.focus.camera.utils.Pref.Preferences;

public class SettingsActivity extends AppCompatActivity {
    ImageView imgCancel;
    LinearLayout linear_photo, linear_video, linear_timer, rear_linear_photo, rear_linear_video, rear_linear_timer, linear_storage,linear_privarcy;
    public TextView txtTimerSize, txtVideoSize, txtphotoSize;
    TextView txtStorage, tv_version;
    FrameLayout adLayout;
    CardView advertize_layout;
    /**
     * Static, so it outlives any one instance and holds whatever listener the last startInstance
     * call passed in.
     */
    static CompoundButton.OnCheckedChangeListener switchListener;

    public String showPlateformAd = "admob";
    AllAdsLoad allAdsLoad;

    /**
     * The listener is stored before the activity starts, so it is already in place when the new
     * screen is created.
     */
    public static void startInstance(Context context, CompoundButton.OnCheckedChangeListener listener) {
        switchListener = listener;
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    /**
     * Maps the shared ratio codes to labels: 0 is "Full", 3 is "3:4", 5 is "9:16" and 10 is "1:1".
     * For example, a pictureRatio of 5 shows "9:16". Any other code leaves the label set in
     * onCreate unchanged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (OnOpenActivity.pictureRatio == 0) {
            txtphotoSize.setText("Full");
        } else if (OnOpenActivity.pictureRatio == 3) {
            txtphotoSize.setText("3:4");
        } else if (OnOpenActivity.pictureRatio == 5) {
            txtphotoSize.setText("9:16");
        } else if (OnOpenActivity.pictureRatio == 10) {
            txtphotoSize.setText("1:1");
        }
        if (OnOpenActivity.ratioVideoPicture == 0) {
            txtVideoSize.setText("Full");
        } else if (OnOpenActivity.ratioVideoPicture == 3) {
            txtVideoSize.setText("3:4");
        } else if (OnOpenActivity.ratioVideoPicture == 5) {
            txtVideoSize.setText("9:16");
        } else if (OnOpenActivity.ratioVideoPicture == 10) {
            txtVideoSize.setText("1:1");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstancdeState) {
        super.onCreate(savedInstancdeState);

        // Keeps only the night-mode bits of the current UI mode and stores them in the static
        // field on SplashActivity, so both screens read the same value.
        SplashActivity.nightModeFlags = getApplication().getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;
        DisplayUtils.setLightStatusBarColor(getWindow().getDecorView(),this);
        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.day_white));
        getWindow().setNavigationBarColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        if (SplashActivity.nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            // In night mode every system UI flag on the decor view is replaced with none, undoing
            // any flag set on it earlier in this method.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        // The layout must be set before any findViewById call below, and before the banner
        // container is looked up.
        setContentView(R.layout.settings_layout);
        allAdsLoad = AllAdsLoad.getInstance(this);

        FrameLayout frameLayout = findViewById(R.id.ad_view_container);
        allAdsLoad.loadAdaptiveBanner(this, frameLayout);


        imgCancel = findViewById(R.id.imgCancel);
        linear_photo = findViewById(R.id.linear_photo);
        linear_video = findViewById(R.id.linear_video);
        linear_timer = findViewById(R.id.linear_timer);
        rear_linear_photo = findViewById(R.id.rear_linear_photo);
        rear_linear_video = findViewById(R.id.rear_linear_video);
        rear_linear_timer = findViewById(R.id.rear_linear_timer);
        tv_version = findViewById(R.id.tv_version);
        linear_storage = findViewById(R.id.linear_storage);
        linear_privarcy= findViewById(R.id.ll_privacy);
        txtStorage = findViewById(R.id.txtStorage);
        txtTimerSize = findViewById(R.id.txtTimerSize);
        txtphotoSize = findViewById(R.id.txtphotoSize);
        txtVideoSize = findViewById(R.id.txtVideoSize);

        advertize_layout = findViewById(R.id.advertize_layout);
        adLayout = findViewById(R.id.adLayout);
        // Runs only after adLayout and advertize_layout are found, because the loaders receive
        // them as their targets.
        loadNativeAd();



        // Labels start from stored preferences. onResume then runs after onCreate and replaces the
        // photo and video labels whenever the shared codes are one of the four known values.
        txtphotoSize.setText(Preferences.getPrefString(getApplicationContext(), Constant.PREF_PHOTO_SIZE));
        txtVideoSize.setText(Preferences.getPrefString(getApplicationContext(), Constant.PREF_VIDEO_SIZE));
        txtTimerSize.setText(Preferences.getPrefString(getApplicationContext(), Constant.PREF_TIMER_SIZE));

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        settingClick();

        try {
            // If the package lookup fails, the error is only logged and the version label keeps
            // its layout text.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            tv_version.setText(versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Chooses the native-ad loader by the platform name stored in preferences, matched without
     * regard to case. A name that matches none of the three keys loads no native ad.
     */
    public void loadNativeAd() {
        showPlateformAd = Preferences.getShowPlateformAd(this);
        if (showPlateformAd.equalsIgnoreCase(Constant.ADMOB_AD_KEY)) {
            allAdsLoad.loadNativeAd(adLayout, advertize_layout);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.FACEBOOK_AD_KEY)) {
            allAdsLoad.loadfacebookNativeAd(adLayout, advertize_layout);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.APP_NEXT_AD_KEY)) {
            allAdsLoad.loadAppNextNativeAd(adLayout, advertize_layout);
        }
    }




    /**
     * The front and rear rows of each kind open the same screen with the same request code. Photo
     * uses 0x0f and video uses 0x10, which onActivityResult tells apart.
     */
    public void settingClick() {
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        linear_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DonePhotoActivity.class);
                startActivityForResult(intent, 0x0f);
            }
        });
        linear_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DoneVideoActivity.class);
                startActivityForResult(intent, 0x10);
            }
        });
        linear_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current delay is passed to the timer screen, and this screen closes, so no
                // result from the timer screen ever comes back here.
                Intent intent = new Intent(getApplicationContext(), DelayTimeActivity.class);
                intent.putExtra("pictureDelay", OnOpenActivity.pictureDelay);
                startActivity(intent);
                finish();
            }
        });
        rear_linear_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DonePhotoActivity.class);
                startActivityForResult(intent, 0x0f);
            }
        });
        rear_linear_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DoneVideoActivity.class);
                startActivityForResult(intent, 0x10);
            }
        });
        rear_linear_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DelayTimeActivity.class);
                intent.putExtra("pictureDelay", OnOpenActivity.pictureDelay);
                startActivity(intent);
                finish();
            }
        });

        linear_privarcy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Ignores any result other than RESULT_OK. On success it relabels only the row that matches
     * the request code, from the shared ratio value the picker left behind, using the same mapping
     * as onResume.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0x0f) {
                if (OnOpenActivity.pictureRatio == 0) {
                    txtphotoSize.setText("Full");
                } else if (OnOpenActivity.pictureRatio == 3) {
                    txtphotoSize.setText("3:4");
                } else if (OnOpenActivity.pictureRatio == 5) {
                    txtphotoSize.setText("9:16");
                } else if (OnOpenActivity.pictureRatio == 10) {
                    txtphotoSize.setText("1:1");
                }
            } else if (requestCode == 0x10) {
                if (OnOpenActivity.ratioVideoPicture == 0) {
                    txtVideoSize.setText("Full");
                } else if (OnOpenActivity.ratioVideoPicture == 3) {
                    txtVideoSize.setText("3:4");
                } else if (OnOpenActivity.ratioVideoPicture == 5) {
                    txtVideoSize.setText("9:16");
                } else if (OnOpenActivity.ratioVideoPicture == 10) {
                    txtVideoSize.setText("1:1");
                }
            }
        }
    }
}
