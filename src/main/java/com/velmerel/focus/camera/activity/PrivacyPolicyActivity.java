/*
 * Sets up one screen in onCreate: the light status bar styling on the window's decor view, then
 * the layout, then the click handler.
 */
package com.velmerel.focus.camera.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velmerel.focus.camera.R;
import com.velmerel.focus.camera.utils.DisplayUtils;

/**
 * Shows the app's privacy policy; the back arrow closes it.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.setLightStatusBarColor(getWindow().getDecorView(), this);
        setContentView(R.layout.activity_privacy_policy);
        // finish closes only this activity and returns to whichever screen started it.
        findViewById(R.id.imgPrivacyBack).setOnClickListener(v -> finish());
    }
}
