/*
 * Lets the user choose one of four photo options, each shown as a row with a radio button and a
 * label, and stores the choice as a code in the static OnOpenActivity.pictureRatio: 0, 3, 5 or 10.
 * onCreate styles the system bars and reads the stored code to highlight the matching option. It
 * then attaches the same reset-then-select routine to every row and every radio button. A tap
 * writes the new code at once, so the value has already changed when the screen closes, whether
 * through the cancel image or the back button. SplashActivity.nightModeFlags is also rewritten
 * here from the current configuration.
 */
package com.velmerel.focus.camera.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.velmerel.focus.camera.R;
import com.velmerel.focus.camera.ads.AllAdsLoad;
import com.velmerel.focus.camera.utils.DisplayUtils;

/**
 * Screen for picking one of four photo options. The choice lives in the static
 * OnOpenActivity.pictureRatio, not in this activity, so it is kept after the screen closes and
 * is shown again the next time it opens.
 */
public class DonePhotoActivity extends AppCompatActivity {

    /**
     * Row containers for the four options. A tap anywhere on a row selects that option, the same
     * as a tap on its radio button. The name suffixes pair each row with its button, label and
     * code: Full with 0, 4 with 3, 16 with 5, 1 with 10.
     */
    private LinearLayout linear1, linearFull, linear16, linear4;

    /**
     * Labels for the four options. The selected label is drawn in theme_color and the others in
     * day_black.
     */
    private TextView txt1Gray, txtFullGray, txt16Gray, txt4Gray;

    //Variable Intialize
    private RadioGroup radioGroupPhoto;
    /**
     * Radio buttons for the four options. Every listener sets their checked state and tint by
     * hand, so adding or removing an option means updating all four buttons in each listener
     * together.
     */
    private RadioButton rd1, rdFull, rd16, rd4;

    /**
     * Image that closes the screen through finishactivity().
     */
    private ImageView imgPhotoCancel;

    public static String photo;

    AllAdsLoad allAdsLoad;

    @SuppressLint("UseCompatLoadingForColorStateLists")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Masking uiMode keeps only its night-mode bits, and the result goes into the static
        // SplashActivity.nightModeFlags. Other screens that read that field therefore see the
        // value from the latest onCreate here. The branch below compares it with
        // UI_MODE_NIGHT_YES.
        SplashActivity.nightModeFlags = this.getApplication().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // The bars are first styled for a light theme with white backgrounds, and the night branch
        // below then clears the visibility flags. The order matters: if the night branch ran
        // before these calls, the light styling set here would be applied after it and stay in
        // effect.
        DisplayUtils.setLightStatusBarColor(getWindow().getDecorView(), DonePhotoActivity.this);
        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.day_white));
        getWindow().setNavigationBarColor(ContextCompat.getColor(getApplicationContext(), R.color.day_white));
        if (SplashActivity.nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            // In night mode, SYSTEM_UI_FLAG_VISIBLE clears every system UI visibility flag,
            // including any light-status-bar flag set by the call above. This undoes the light
            // styling for the dark theme.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        // The layout must be set before the findViewById calls below, which would otherwise find
        // no views.
        setContentView(R.layout.done_photo_activity);
        allAdsLoad = AllAdsLoad.getInstance(DonePhotoActivity.this);

        linear16 = findViewById(R.id.linear16);
        linear1 = findViewById(R.id.linear1);
        linear4 = findViewById(R.id.linear4);
        linearFull = findViewById(R.id.linearFull);

        rdFull = findViewById(R.id.rdFull);
        txt16Gray = findViewById(R.id.txt16Gray);
        txtFullGray = findViewById(R.id.txtFullGray);
        txt1Gray = findViewById(R.id.txt1Gray);
        txt4Gray = findViewById(R.id.txt4Gray);
        radioGroupPhoto = findViewById(R.id.radioGroupPhoto);
        rd1 = findViewById(R.id.rd1);
        rd4 = findViewById(R.id.rd4);
        rd16 = findViewById(R.id.rd16);
        imgPhotoCancel = findViewById(R.id.imgPhotoCancel);

        // Restores the highlight from the stored code. For example, with pictureRatio at 3, rd4 is
        // checked and both rd4 and txt4Gray take theme_color. A value other than 0, 3, 5 or 10
        // matches no branch, so every option stays unchecked and keeps its layout colors until the
        // user taps one.
        if (OnOpenActivity.pictureRatio == 0) {
            rdFull.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
            txtFullGray.setTextColor(getResources().getColor(R.color.theme_color));
            rdFull.setChecked(true);
        } else if (OnOpenActivity.pictureRatio == 3) {
            rd4.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
            txt4Gray.setTextColor(getResources().getColor(R.color.theme_color));
            rd4.setChecked(true);
        } else if (OnOpenActivity.pictureRatio == 5) {
            rd16.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
            txt16Gray.setTextColor(getResources().getColor(R.color.theme_color));
            rd16.setChecked(true);
        } else if (OnOpenActivity.pictureRatio == 10) {
            rd1.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
            txt1Gray.setTextColor(getResources().getColor(R.color.theme_color));
            rd1.setChecked(true);
        }

        // Every row listener and button listener below runs the same three steps. It unchecks all
        // four buttons, paints all four buttons and labels day_black, then stores the new code and
        // checks and paints only the chosen option. The reset must come before the selection; in
        // the reverse order the chosen option would be painted black again. A row and its button
        // have the same effect, so a change to one listener has to be copied to the other seven.
        linear16.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForColorStateLists")
            @Override
            public void onClick(View view) {
                // All four buttons are unchecked here, including the one about to be selected.
                // None of the listeners calls radioGroupPhoto to clear the other choices.
                rdFull.setChecked(false);
                rd4.setChecked(false);
                rd16.setChecked(false);
                rd1.setChecked(false);
                //Reset all options to unselected colors
                txt16Gray.setTextColor(getResources().getColor(R.color.day_black));
                rd16.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));

                rd4.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txt4Gray.setTextColor(getResources().getColor(R.color.day_black));

                rd1.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txt1Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdFull.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtFullGray.setTextColor(getResources().getColor(R.color.day_black));

                // Tapping the 16 row stores code 5. The store happens immediately, before the
                // screen closes, so there is no separate confirm step.
                OnOpenActivity.pictureRatio = 5;
                // The button is checked after the store, so pictureRatio and the checked button
                // agree when the listener returns. The two color calls that follow mark the option
                // as selected.
                rd16.setChecked(true);
                txt16Gray.setTextColor(getResources().getColor(R.color.theme_color));
                rd16.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
            }
        });

        // Row for the 4 option. It stores code 3, the value the restore chain in onCreate maps
        // back to rd4.
        linear4.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForColorStateLists")
            @Override
            public void onClick(View view) {
                rdFull.setChecked(false);
                rd4.setChecked(false);
                rd16.setChecked(false);
                rd1.setChecked(false);
                //Reset all options to unselected colors
                txt16Gray.setTextColor(getResources().getColor(R.color.day_black));
                rd16.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));

                rd4.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txt4Gray.setTextColor(getResources().getColor(R.color.day_black));

                rd1.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txt1Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdFull.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtFullGray.setTextColor(getResources().getColor(R.color.day_black));

                OnOpenActivity.pictureRatio = 3;
                rd4.setChecked(true);
                rd4.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
                txt4Gray.setTextColor(getResources().getColor(R.color.theme_color));
            }
        });


        // Row for the 1 option. It stores code 10, the value the restore chain maps back to rd1
        // and txt1Gray.
        linear1.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForColorStateLists")
            @Override
            public void onClick(View view) {
                rdFull.setChecked(false);
                rd4.setChecked(false);
                rd16.setChecked(false);
                rd1.setChecked(false);
                //Reset all options to unselected colors
                txt16Gray.setTextColor(getResources().getColor(R.color.day_black));
                rd16.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));

                rd4.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txt4Gray.setTextColor(getResources().getColor(R.color.day_black));

                rd1.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txt1Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdFull.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtFullGray.setTextColor(getResources().getColor(R.color.day_black));

                OnOpenActivity.pictureRatio = 10;
                rd1.setChecked(true);
                rd1.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
                txt1Gray.setTextColor(getResources().getColor(R.color.theme_color));
            }
        });

        // Row for the Full option. It stores code 0, which the restore chain treats as Full.
        linearFull.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForColorStateLists")
            @Override
            public void onClick(View view) {
                rdFull.setChecked(false);
                rd4.setChecked(false);
                rd16.setChecked(false);
                rd1.setChecked(false);
                //Reset all options to unselected colors
                txt16Gray.setTextColor(getResources().getColor(R.color.day_black));
                rd16.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));

                rd4.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txt4Gray.setTextColor(getResources().getColor(R.color.day_black));

                rd1.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txt1Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdFull.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtFullGray.setTextColor(getResources().getColor(R.color.day_black));

                OnOpenActivity.pictureRatio = 0;
                rdFull.setChecked(true);
                rdFull.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
                txtFullGray.setTextColor(getResources().getColor(R.color.theme_color));
            }
        });


        // The radio button listeners repeat the row listeners, so a tap on the button itself has
        // the same effect as a tap elsewhere on its row. For example, tapping rd16 sets
        // pictureRatio to 5 and leaves rd16 as the only checked, theme-colored button.
        rd16.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForColorStateLists")
            @Override
            public void onClick(View view) {
                rdFull.setChecked(false);
                rd4.setChecked(false);
                rd16.setChecked(false);
                rd1.setChecked(false);
                rdFull.setChecked(false);
                rd4.setChecked(false);
                rd16.setChecked(false);
                rd1.setChecked(false);
                //Reset all options to unselected colors
                txt16Gray.setTextColor(getResources().getColor(R.color.day_black));
                rd16.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));

                rd4.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txt4Gray.setTextColor(getResources().getColor(R.color.day_black));

                rd1.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txt1Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdFull.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtFullGray.setTextColor(getResources().getColor(R.color.day_black));

                // Code 5 here matches the code stored by the linear16 row listener, so both paths
                // highlight the same option on the next open.
                OnOpenActivity.pictureRatio = 5;
                rd16.setChecked(true);
                rd16.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
                txt16Gray.setTextColor(getResources().getColor(R.color.theme_color));
            }
        });


        // Button for the 1 option. It behaves like the linear1 row and stores code 10.
        rd1.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForColorStateLists")
            @Override
            public void onClick(View view) {
                rdFull.setChecked(false);
                rd4.setChecked(false);
                rd16.setChecked(false);
                rd1.setChecked(false);
                //Reset all options to unselected colors
                txt16Gray.setTextColor(getResources().getColor(R.color.day_black));
                rd16.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));

                rd4.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txt4Gray.setTextColor(getResources().getColor(R.color.day_black));

                rd1.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txt1Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdFull.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtFullGray.setTextColor(getResources().getColor(R.color.day_black));

                OnOpenActivity.pictureRatio = 10;
                rd1.setChecked(true);
                rd1.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
                txt1Gray.setTextColor(getResources().getColor(R.color.theme_color));
            }
        });

        // Button for the 4 option. It behaves like the linear4 row and stores code 3.
        rd4.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForColorStateLists")
            @Override
            public void onClick(View view) {
                rdFull.setChecked(false);
                rd4.setChecked(false);
                rd16.setChecked(false);
                rd1.setChecked(false);
                //Reset all options to unselected colors
                txt16Gray.setTextColor(getResources().getColor(R.color.day_black));
                rd16.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));

                rd4.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txt4Gray.setTextColor(getResources().getColor(R.color.day_black));

                rd1.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txt1Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdFull.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtFullGray.setTextColor(getResources().getColor(R.color.day_black));

                OnOpenActivity.pictureRatio = 3;
                rd4.setChecked(true);
                rd4.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
                txt4Gray.setTextColor(getResources().getColor(R.color.theme_color));
            }
        });

        // Button for the Full option. It behaves like the linearFull row and stores code 0.
        rdFull.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForColorStateLists")
            @Override
            public void onClick(View view) {
                rdFull.setChecked(false);
                rd4.setChecked(false);
                rd16.setChecked(false);
                rd1.setChecked(false);
                //Reset all options to unselected colors
                txt16Gray.setTextColor(getResources().getColor(R.color.day_black));
                rd16.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));

                rd4.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txt4Gray.setTextColor(getResources().getColor(R.color.day_black));

                rd1.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txt1Gray.setTextColor(getResources().getColor(R.color.day_black));

                rdFull.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.day_black));
                txtFullGray.setTextColor(getResources().getColor(R.color.day_black));
                // Here the button is checked before the code is stored. Neither step reads the
                // other, so after the listener the state is the same as in the linearFull row.
                rdFull.setChecked(true);
                OnOpenActivity.pictureRatio = 0;
                rdFull.setButtonTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.theme_color));
                txtFullGray.setTextColor(getResources().getColor(R.color.theme_color));
            }
        });

        // The cancel image closes the screen with RESULT_OK through finishactivity. It does not
        // restore the code that was stored when the screen opened, so any option tapped before it
        // stays stored.
        imgPhotoCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishactivity();
            }
        });

    }

    /**
     * Back goes through the default handling, which finishes without calling setResult, so the
     * caller receives RESULT_CANCELED. The code stored by the last tap is still kept, exactly as
     * with the cancel image.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * No data Intent is attached to the result. A caller that wants the chosen option must read
     * OnOpenActivity.pictureRatio.
     */
    public void finishactivity() {
        // setResult is called before finish so the result is already set when the activity
        // finishes and reports back to its caller.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
