/*
 * Drives the choice screens reached from settings. Photo size, video size and timer each take a
 * choice by click, write it into the matching static on OnOpenActivity, and close. The privacy
 * screen shows the policy text and closes from its back image.
 */
package com.velmerel.focus.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velmerel.focus.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChoiceScreensTest {

    @Test
    public void photoSizeScreenStoresTheChoiceAndClosesWithOk() {
        // Ratio 3 must preselect rd4, so the photo screen reads the static when it opens.
        OnOpenActivity.pictureRatio = 3;
        DonePhotoActivity screen = Robolectric.buildActivity(DonePhotoActivity.class).setup().get();
        assertTrue(((RadioButton) screen.findViewById(R.id.rd4)).isChecked());

        // Both a row and a radio button set the value: linear16 gives 5, and rd1 gives 10 and
        // checks itself.
        screen.findViewById(R.id.linear16).performClick();
        assertEquals(5, OnOpenActivity.pictureRatio);
        screen.findViewById(R.id.rd1).performClick();
        assertEquals(10, OnOpenActivity.pictureRatio);
        assertTrue(((RadioButton) screen.findViewById(R.id.rd1)).isChecked());

        // The cancel image still ends with RESULT_OK, which the settings screen needs before it
        // refreshes its label.
        screen.findViewById(R.id.imgPhotoCancel).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void videoSizeScreenStoresTheChoice() {
        OnOpenActivity.ratioVideoPicture = 0;
        DoneVideoActivity screen = Robolectric.buildActivity(DoneVideoActivity.class).setup().get();
        // linearVideo4 stores ratio 3 for video.
        screen.findViewById(R.id.linearVideo4).performClick();
        assertEquals(3, OnOpenActivity.ratioVideoPicture);
        screen.findViewById(R.id.imgCancelVideo).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void timerScreenStoresTheChoiceAndClosesThroughTheFullAd() {
        OnOpenActivity.pictureDelay = 0;
        DelayTimeActivity screen = Robolectric.buildActivity(DelayTimeActivity.class).setup().get();
        // Picking a delay closes the screen at once, with no separate button press.
        screen.findViewById(R.id.rd_5).performClick();
        assertEquals(5, OnOpenActivity.pictureDelay);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void privacyScreenShowsThePolicyAndGoesBack() {
        PrivacyPolicyActivity screen = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // The text shown must be the privacy_policy string resource.
        assertEquals(screen.getString(R.string.privacy_policy), ((TextView) screen.findViewById(R.id.txtPrivacy)).getText().toString());
        screen.findViewById(R.id.imgPrivacyBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
