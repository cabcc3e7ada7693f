/*
 * Lets the user pick the photo countdown delay: off, 3, 5 or 10 seconds. The choice is stored in
 * the static field OnOpenActivity.pictureDelay. onCreate styles the system bars for day or night
 * mode, then checks the button that matches the current delay. It also gives each radio button and
 * the cancel image a listener that ends in finishactivity, which calls the shared ad loader and
 * then closes the screen. Each radio listener first unchecks and untints all four buttons, then
 * checks and tints its own, so the buttons are kept exclusive by hand.
 */
package com.velmerel.focus.camera.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.velmerel.focus.camera.R;
import com.velmerel.focus.camera.ads.AllAdsLoad;
import com.velmerel.focus.camera.utils.DisplayUtils;

public class DelayTimeActivity extends AppCompatActivity {
    AllAdsLoad allAdsLoad;
    /**
     * The listeners below pair rd_off with 0, rd_3 with 3, rd_5 with 5 and rd_10 with 10.
     */
    private RadioButton rd_10, rd_3, rd_5, rd_off;
    private ImageView imgTimerCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night-mode bits, so the result can
        // be compared with UI_MODE_NIGHT_YES below. The result is stored in SplashActivity's
        // static field.
        SplashActivity.nightModeFlags = getApplication().getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;
        // The bars are first set up for a light appearance; in night mode only the flags are
        // changed afterwards.
        DisplayUtils.setLightStatusBarColor(getWindow().getDecorView(), this);
        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.day_white));
        getWindow().setNavigationBarColor(ContextCompat.getColor(getApplicationContext(), R.color.day_white));
        // In night mode, clear the light status bar flags
        if (SplashActivity.nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            // SYSTEM_UI_FLAG_VISIBLE replaces the whole flag set, which drops the light-status-bar
            // flag applied just above.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        }
        setContentView(R.layout.activity_timer_delay);
        // finishactivity uses this loader, so it must be assigned before any listener can run.
        allAdsLoad = AllAdsLoad.getInstance(this);
        rd_10 = findViewById(R.id.rd_10);
        rd_3 = findViewById(R.id.rd_3);
        rd_5 = findViewById(R.id.rd_5);
        rd_off = findViewById(R.id.rd_off);
        imgTimerCancel = findViewById(R.id.imgTimerCancel);
        // Marks the current delay when the screen opens. A value other than 0, 3, 5 or 10 leaves
        // every button unchecked and untinted.
        if (OnOpenActivity.pictureDelay == 0) {
            rd_off.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
            rd_off.setChecked(true);
        } else if (OnOpenActivity.pictureDelay == 3) {
            rd_3.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
            rd_3.setChecked(true);

        } else if (OnOpenActivity.pictureDelay == 5) {
            rd_5.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
            rd_5.setChecked(true);

        } else if (OnOpenActivity.pictureDelay == 10) {
            rd_10.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
            rd_10.setChecked(true);
        }

        // Cancel keeps the existing delay but still goes through finishactivity and its ad call.
        imgTimerCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishactivity();
            }
        });

        rd_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing all four buttons first means only the tapped one ends up checked with
                // the theme tint, whatever state the screen had before.
                rd_off.setChecked(false);
                rd_3.setChecked(false);
                rd_5.setChecked(false);
                rd_10.setChecked(false);
                rd_off.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                rd_3.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                rd_5.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                rd_10.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));

                // Zero means no delay; this matches the first case of the preselection check
                // above.
                OnOpenActivity.pictureDelay = 0;
                rd_off.setChecked(true);
                rd_off.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
                finishactivity();

            }
        });

        rd_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rd_off.setChecked(false);
                rd_3.setChecked(false);
                rd_5.setChecked(false);
                rd_10.setChecked(false);
                rd_off.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                rd_3.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                rd_5.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                rd_10.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));

                // The same clear, set, tint and close sequence as the off button, with the delay
                // set to 3.
                OnOpenActivity.pictureDelay = 3;
                rd_3.setChecked(true);
                rd_3.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
                finishactivity();

            }
        });

        rd_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rd_off.setChecked(false);
                rd_3.setChecked(false);
                rd_5.setChecked(false);
                rd_10.setChecked(false);
                rd_off.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                rd_3.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                rd_5.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                rd_10.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));

                // The same sequence again, with the delay set to 5.
                OnOpenActivity.pictureDelay = 5;
                rd_5.setChecked(true);
                rd_5.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
                finishactivity();

            }
        });


        rd_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rd_off.setChecked(false);
                rd_3.setChecked(false);
                rd_5.setChecked(false);
                rd_10.setChecked(false);
                rd_off.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                rd_3.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                rd_5.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                rd_10.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));

                // The same sequence again, with the delay set to 10. The field is written before
                // finishactivity, so the value is already in place when the screen closes.
                OnOpenActivity.pictureDelay = 10;
                rd_10.setChecked(true);
                rd_10.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
                finishactivity();

            }
        });
    }

    /**
     * Every exit path from this screen passes through here. It hands the value 1 and this activity
     * to showFullAd, and finish runs as soon as that call returns.
     */
    public void finishactivity() {
        allAdsLoad.showFullAd(1, this);
        finish();
    }
}
