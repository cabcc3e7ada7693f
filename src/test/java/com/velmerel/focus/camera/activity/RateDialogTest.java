/*
 * Opens the camera screen with one camera and drives the rating dialog that back brings up. The
 * rate button with no stars only toasts, four stars open the store page, two open an email
 * chooser, and both rating paths store the rated flag. Back first closes an open filter strip, and
 * once the flag is stored back just finishes.
 */
package com.velmerel.focus.camera.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.velmerel.focus.camera.R;
import com.velmerel.focus.camera.utils.rating.RotationRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    private OnOpenActivity camera;

    @Before
    public void openCameraScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A single default camera is enough here, as no test switches cameras.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        camera = Robolectric.buildActivity(OnOpenActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Back on the camera screen shows the dialog, and the looper is drained so it is showing
     * before it is fetched.
     */
    private Dialog pressBackForDialog() {
        camera.onBackPressed();
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Lifts a finger over the given star (1 to 5) of the dialog's rating bar.
     */
    private void rate(Dialog dialog, int star) {
        RotationRatingBar bar = dialog.findViewById(R.id.rotationratingbar_main);
        // Aims at the centre of the chosen star's fifth of the width. On a 500 px bar, star 4
        // lands at x = 500 * 3.5 / 5 = 350.
        float x = bar.getWidth() * (star - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at mid-height is the only event sent, and the bar takes the rating from
        // it.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void noRatingOnlyToastsAndFourOrMoreOpensTheStorePage() {
        Dialog dialog = pressBackForDialog();
        dialog.findViewById(R.id.btn_rate).performClick();
        assertEquals("Please click on 5 Star to give us rating on playstore.", ShadowToast.getTextOfLatestToast());
        // Without a rating nothing is started.
        assertNull(shadowOf(camera).getNextStartedActivity());

        rate(dialog, 4);
        dialog.findViewById(R.id.btn_rate).performClick();
        Intent store = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.velmerel.focus.camera", store.getDataString());
        // The rate button has stored the rated flag, so a later back leaves without the dialog.
        assertTrue(OnOpenActivity.getRate(camera));
    }

    @Test
    public void lowRatingOpensAnEmailChooser() {
        Dialog dialog = pressBackForDialog();
        rate(dialog, 2);
        dialog.findViewById(R.id.btn_rate).performClick();
        Intent chooser = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The email goes out as ACTION_SENDTO addressed to the feedback_email string.
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals(camera.getString(R.string.feedback_email), email.getData().getSchemeSpecificPart());
        assertTrue(OnOpenActivity.getRate(camera));
    }

    @Test
    public void backClosesTheFilterStripFirstThenLaterLeaves() {
        TabLayout tabs = camera.findViewById(R.id.tabLayout);
        // Tab 3 shows the filter strip.
        tabs.getTabAt(3).select();
        View strip = camera.findViewById(R.id.filter_list);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // The first back only hides the strip and leaves the screen open.
        camera.onBackPressed();
        assertEquals(View.GONE, strip.getVisibility());
        assertFalse(camera.isFinishing());

        // The second back shows the dialog, and its later button closes the screen.
        pressBackForDialog().findViewById(R.id.btn_later).performClick();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void onceRatedBackLeaves() {
        // Storing the flag directly skips the dialog, so back finishes at once.
        OnOpenActivity.putRate(camera, true);
        camera.onBackPressed();
        assertTrue(camera.isFinishing());
    }
}
