/*
 * Checks the settings screen. Its rows start the photo and video size screens for a result and
 * open the timer and privacy screens directly. Its size labels change only when a size screen
 * returns RESULT_OK. It also shows the stored timer label, the version and a banner ad, while the
 * unfilled native ad slot stays hidden.
 */
package com.velmerel.focus.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.velmerel.focus.camera.R;
import com.velmerel.focus.camera.utils.Constant;
import com.velmerel.focus.camera.utils.Pref.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Class name of the component a started-for-result intent targets.
     */
    private static String opened(ShadowActivity.IntentForResult started) {
        return started.intent.getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreens() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(settings);

        settings.findViewById(R.id.linear_photo).performClick();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(DonePhotoActivity.class.getName(), opened(started));
        // Photo size is started with request code 0x0f (15), and video size below with 0x10 (16).
        assertEquals(0x0f, started.requestCode);

        settings.findViewById(R.id.rear_linear_video).performClick();
        started = shadow.getNextStartedActivityForResult();
        assertEquals(DoneVideoActivity.class.getName(), opened(started));
        assertEquals(0x10, started.requestCode);

        settings.findViewById(R.id.ll_privacy).performClick();
        // The privacy screen is started without a request code.
        assertEquals(PrivacyPolicyActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The current delay travels as the pictureDelay extra, and the settings screen finishes
        // instead of waiting for a result.
        OnOpenActivity.pictureDelay = 5;
        settings.findViewById(R.id.linear_timer).performClick();
        Intent timer = shadow.getNextStartedActivity();
        assertEquals(DelayTimeActivity.class.getName(), timer.getComponent().getClassName());
        assertEquals(5, timer.getIntExtra("pictureDelay", -1));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void onlyAnOkResultRefreshesTheLabel() {
        // Both ratio statics start at 0, which the photo label shows as Full.
        OnOpenActivity.pictureRatio = 0;
        OnOpenActivity.ratioVideoPicture = 0;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView photo = settings.findViewById(R.id.txtphotoSize);
        TextView video = settings.findViewById(R.id.txtVideoSize);
        assertEquals("Full", photo.getText().toString());

        settings.findViewById(R.id.linear_photo).performClick();
        Intent photoScreen = shadowOf(settings).getNextStartedActivityForResult().intent;
        // The static is changed before the result arrives, as the choice screen would do. A
        // cancelled result must leave Full, and an OK result shows 5 as 9:16.
        OnOpenActivity.pictureRatio = 5;
        shadowOf(settings).receiveResult(photoScreen, Activity.RESULT_CANCELED, null);
        assertEquals("Full", photo.getText().toString());
        shadowOf(settings).receiveResult(photoScreen, Activity.RESULT_OK, null);
        assertEquals("9:16", photo.getText().toString());

        settings.findViewById(R.id.linear_video).performClick();
        // Ratio 10 reads 1:1 once an OK result arrives for the video screen.
        OnOpenActivity.ratioVideoPicture = 10;
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("1:1", video.getText().toString());
    }

    @Test
    public void showsTimerLabelVersionAndBannerAndHidesTheUnfilledNativeAd() {
        // The timer label comes from preferences, and the stored ADMOB key selects the banner's ad
        // platform.
        Preferences.setPrefString(RuntimeEnvironment.getApplication(), Constant.PREF_TIMER_SIZE, "3S");
        Preferences.setShowPlateformAd(RuntimeEnvironment.getApplication(), Constant.ADMOB_AD_KEY);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        assertEquals("3S", ((TextView) settings.findViewById(R.id.txtTimerSize)).getText().toString());
        // The version label is expected to read 1.0 in the test build.
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        FrameLayout banner = settings.findViewById(R.id.ad_view_container);
        // The banner container's first child must be an AdView.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // No native ad is filled in the test, so its container stays gone.
        assertEquals(View.GONE, settings.findViewById(R.id.advertize_layout).getVisibility());
    }
}
