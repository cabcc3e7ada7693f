/*
 * Lets the user pick one of four video framing options and stores the pick as an integer code (0,
 * 3, 5 or 10) in the static field OnOpenActivity.ratioVideoPicture, which other screens can read.
 * onCreate colours the system bars for the current day/night mode, inflates the layout, then marks
 * the option matching the stored code. Each option has two click targets, its row layout and its
 * radio button, and both write the same code and repaint all four options. The cancel image shows
 * a full-screen ad through the AllAdsLoad singleton and closes the screen. The back key closes it
 * with no ad.
 */
package com.velmerel.focus.camera.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.velmerel.focus.camera.R;
import com.velmerel.focus.camera.ads.AllAdsLoad;
import com.velmerel.focus.camera.utils.DisplayUtils;

/**
 * The choice is handed on only through the static field OnOpenActivity.ratioVideoPicture. No
 * result Intent is set, so the code is already saved by the time either exit path runs.
 */
public class DoneVideoActivity  extends AppCompatActivity {

    /**
     * Row containers used as large tap targets, one per option. Each pairs with the radio button
     * and grey label of the same suffix.
     */
    private LinearLayout linearVideo1, linearVideo4, linearVideo16, linearVideoFull;
    private RadioButton rdVideo1, rdVideo4, rdVideo16, rdVideoFull;
    /**
     * Labels are recoloured with their radio buttons: theme_color for the selected option,
     * day_black for the rest.
     */
    private TextView txtVideo16Gray,txtVideo1Gray,txtVideo4Gray,txtVideoFullGray;
    private ImageView imgCancelVideo;
    /**
     * Obtained through getInstance in onCreate. It is used only by the cancel handler to show a
     * full-screen ad.
     */
    AllAdsLoad allAdsLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, so the result can be
        // compared directly with UI_MODE_NIGHT_YES below. It is stored in SplashActivity's static
        // field, so it overwrites whatever value that field held before.
        SplashActivity.nightModeFlags = getApplication().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Applies the light status-bar styling and paints the status bar day_white. The navigation
        // bar on the next line gets the same colour.
        DisplayUtils.setLightStatusBarColor(getWindow().getDecorView(), DoneVideoActivity.this);    getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.day_white));
        getWindow().setNavigationBarColor(ContextCompat.getColor(getApplicationContext(), R.color.day_white));
        if (SplashActivity.nightModeFlags==Configuration.UI_MODE_NIGHT_YES)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        // The layout must be inflated before any findViewById call below; otherwise every lookup
        // would return null and the listener setup would throw.
        setContentView(R.layout.done_video_activity);

        allAdsLoad = AllAdsLoad.getInstance(DoneVideoActivity.this);
        linearVideo1 = findViewById(R.id.linearVideo1);
        linearVideo4 = findViewById(R.id.linearVideo4);
        linearVideo16 = findViewById(R.id.linearVideo16);
        linearVideoFull = findViewById(R.id.linearVideoFull);

        txtVideo16Gray = findViewById(R.id.txtVideo16Gray);
        txtVideo1Gray = findViewById(R.id.txtVideo1Gray);
        txtVideo4Gray = findViewById(R.id.txtVideo4Gray);
        txtVideoFullGray = findViewById(R.id.txtVideoFullGray);

        imgCancelVideo = findViewById(R.id.imgCancelVideo);

        rdVideo4 = findViewById(R.id.rdVideo4);
        rdVideo1 = findViewById(R.id.rdVideo1);
        rdVideo16 = findViewById(R.id.rdVideo16);
        rdVideoFull = findViewById(R.id.rdVideoFull);
         // Restores the saved choice. Only the matching option is checked and tinted theme_color;
         // the others keep their layout colours. A code outside 0, 3, 5 and 10 matches no branch,
         // so no option starts checked. For example, a stored 3 checks rdVideo4 and colours
         // txtVideo4Gray.
         if (OnOpenActivity.ratioVideoPicture ==0)
         {
             rdVideoFull.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
             txtVideoFullGray.setTextColor(getResources().getColor(R.color.theme_color));
             rdVideoFull.setChecked(true);
         }else   if (OnOpenActivity.ratioVideoPicture ==3)
         {
             rdVideo4.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
             txtVideo4Gray.setTextColor(getResources().getColor(R.color.theme_color));
             rdVideo4.setChecked(true);

         }else   if (OnOpenActivity.ratioVideoPicture ==5)
         {
             rdVideo16.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
             txtVideo16Gray.setTextColor(getResources().getColor(R.color.theme_color));
             rdVideo16.setChecked(true);
         }else   if (OnOpenActivity.ratioVideoPicture ==10)
         {
             rdVideo1.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
             txtVideo1Gray.setTextColor(getResources().getColor(R.color.theme_color));

             rdVideo1.setChecked(true);
         }
        // Row tap for the option coded 5. Like the other handlers below, it follows a fixed
        // sequence: store the code, uncheck all four, paint all four day_black, then check and
        // paint the chosen one theme_color.
        linearVideo16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared code is written first, so it is already updated even though the
                // repainting below runs later.
                OnOpenActivity.ratioVideoPicture = 5;

                // All four are unchecked by hand, so exactly one option is checked when the
                // handler ends whatever the previous state was.
                rdVideo16.setChecked(false);
                rdVideo4.setChecked(false);
                rdVideo1.setChecked(false);
                rdVideoFull.setChecked(false);

                // Resetting every tint, not just the previous selection's, means the handler does
                // not need to know which option was active. For example, if the code was 0, this
                // turns rdVideoFull from theme_color back to day_black.
                rdVideo16.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo16Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdVideo4.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo4Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdVideo1.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo1Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdVideoFull.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));

                txtVideoFullGray.setTextColor(getResources().getColor(R.color.day_black));

                // Re-checks and highlights only the tapped option. The net result of the handler
                // is one theme_color option and three day_black ones.
                rdVideo16.setChecked(true);

                rdVideo16.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
                txtVideo16Gray.setTextColor(getResources().getColor(R.color.theme_color));
            }
        });

        // Row tap for the option coded 3. It follows the same reset-then-highlight sequence as the
        // row handler above.
        linearVideo4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OnOpenActivity.ratioVideoPicture = 3;

                rdVideo16.setChecked(false);
                rdVideo4.setChecked(false);
                rdVideo1.setChecked(false);
                rdVideoFull.setChecked(false);
                rdVideo16.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo16Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdVideo4.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo4Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdVideo1.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo1Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdVideoFull.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideoFullGray.setTextColor(getResources().getColor(R.color.day_black));

                   // Checked after the bulk reset on purpose; checking it earlier would be undone
                   // by the setChecked(false) calls.
                   rdVideo4.setChecked(true);
                rdVideo4.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
                txtVideo4Gray.setTextColor(getResources().getColor(R.color.theme_color));

            }
        });
        // Row tap for the option coded 10, with the same sequence.
        linearVideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnOpenActivity.ratioVideoPicture = 10;

                rdVideo16.setChecked(false);
                rdVideo4.setChecked(false);
                rdVideo1.setChecked(false);
                rdVideoFull.setChecked(false);

                rdVideo16.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo16Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdVideo4.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo4Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdVideo1.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo1Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdVideoFull.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideoFullGray.setTextColor(getResources().getColor(R.color.day_black));

                rdVideo1.setChecked(true);

                rdVideo1.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
                txtVideo1Gray.setTextColor(getResources().getColor(R.color.theme_color));

            }
        });
        // Row tap for the option coded 0, with the same sequence.
        linearVideoFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // This is also the code the startup check treats as the Full option.
               OnOpenActivity.ratioVideoPicture = 0;

                rdVideo16.setChecked(false);
                rdVideo4.setChecked(false);
                rdVideo1.setChecked(false);
                rdVideoFull.setChecked(false);

                rdVideo16.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo16Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdVideo4.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo4Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdVideo1.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo1Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdVideoFull.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideoFullGray.setTextColor(getResources().getColor(R.color.day_black));

                rdVideoFull.setChecked(true);

                rdVideoFull.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
                txtVideoFullGray.setTextColor(getResources().getColor(R.color.theme_color));

            }
        });



        // Direct taps on a radio button repeat the matching row handler. The button is already
        // checked by the platform before onClick runs, but the explicit uncheck and recheck keep
        // the other three and all the colours consistent.
        rdVideo16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must match the code used by linearVideo16's handler and the startup branch, or
                // the two tap targets would save different values for the same option.
                OnOpenActivity.ratioVideoPicture = 5;

                rdVideo16.setChecked(false);
                rdVideo4.setChecked(false);
                rdVideo1.setChecked(false);
                rdVideoFull.setChecked(false);

                rdVideo16.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo16Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdVideo4.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo4Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdVideo1.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo1Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdVideoFull.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideoFullGray.setTextColor(getResources().getColor(R.color.day_black));

                rdVideo16.setChecked(true);

                rdVideo16.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
                txtVideo16Gray.setTextColor(getResources().getColor(R.color.theme_color));

            }
        });


        // Direct tap on rdVideo1. It stores 10 and repaints exactly like the linearVideo1 row
        // handler.
        rdVideo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnOpenActivity.ratioVideoPicture = 10;
                rdVideo16.setChecked(false);
                rdVideo4.setChecked(false);
                rdVideo1.setChecked(false);
                rdVideoFull.setChecked(false);
                rdVideo16.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo16Gray.setTextColor(getResources().getColor(R.color.day_black));
                rdVideo4.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo4Gray.setTextColor(getResources().getColor(R.color.day_black));
                rdVideo1.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo1Gray.setTextColor(getResources().getColor(R.color.day_black));
                rdVideoFull.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideoFullGray.setTextColor(getResources().getColor(R.color.day_black));

                rdVideo1.setChecked(true);

                rdVideo1.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
                txtVideo1Gray.setTextColor(getResources().getColor(R.color.theme_color));

            }
        });
        // Direct tap on rdVideo4. It stores 3 and repaints like the linearVideo4 row handler.
        rdVideo4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnOpenActivity.ratioVideoPicture = 3;
                rdVideo16.setChecked(false);
                rdVideo4.setChecked(false);
                rdVideo1.setChecked(false);
                rdVideoFull.setChecked(false);
                rdVideo16.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo16Gray.setTextColor(getResources().getColor(R.color.day_black));
                rdVideo4.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo4Gray.setTextColor(getResources().getColor(R.color.day_black));
                rdVideo1.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo1Gray.setTextColor(getResources().getColor(R.color.day_black));
                rdVideoFull.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideoFullGray.setTextColor(getResources().getColor(R.color.day_black));

                // Here the theme tint is applied before setChecked(true), the reverse of the other
                // handlers. Tint and checked state are set independently, so the end state is the
                // same.
                rdVideo4.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
                txtVideo4Gray.setTextColor(getResources().getColor(R.color.theme_color));

                rdVideo4.setChecked(true);

            }
        });
        // Direct tap on rdVideoFull. It stores 0 and repaints like the linearVideoFull row
        // handler.
        rdVideoFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnOpenActivity.ratioVideoPicture = 0;
                rdVideo16.setChecked(false);
                rdVideo4.setChecked(false);
                rdVideo1.setChecked(false);
                rdVideoFull.setChecked(false);
                rdVideo16.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo16Gray.setTextColor(getResources().getColor(R.color.day_black));
                rdVideo4.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo4Gray.setTextColor(getResources().getColor(R.color.day_black));
                rdVideo1.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideo1Gray.setTextColor(getResources().getColor(R.color.day_black));
                rdVideoFull.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtVideoFullGray.setTextColor(getResources().getColor(R.color.day_black));

                rdVideoFull.setChecked(true);

                rdVideoFull.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
                txtVideoFullGray.setTextColor(getResources().getColor(R.color.theme_color));

            }
        });
        // Cancel is the only exit that shows an ad. The selection was already saved when the
        // option was tapped, so nothing is stored here.
        imgCancelVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showFullAd receives this activity as its context. finish() is called right after
                // the call returns, so closing does not wait on anything the ad call may still be
                // doing.
                allAdsLoad.showFullAd(1, DoneVideoActivity.this);
                finish();
            }
        });
    }
    /**
     * Back closes the screen directly, bypassing the ad shown by imgCancelVideo. The stored code
     * remains whatever was last tapped.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
