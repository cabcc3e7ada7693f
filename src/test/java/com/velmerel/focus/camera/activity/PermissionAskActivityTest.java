/*
 * Checks the permission prompt screen. Its allow button requests camera, audio and storage under
 * code 200, and all three granted ends it with RESULT_OK. After a denial it asks again only while
 * the system still offers a rationale, and otherwise stays open without asking. Results are fed in
 * by hand, since the test shows no system dialog.
 */
package com.velmerel.focus.camera.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.velmerel.focus.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionAskActivityTest {

    /**
     * Short name for the grant result used in the result arrays.
     */
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;

    @Test
    public void allowAsksForTheThreeAndAllGrantedReturnsOk() {
        PermissionAskActivity screen = Robolectric.buildActivity(PermissionAskActivity.class).setup().get();
        screen.findViewById(R.id.btn_allow).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        // The three permissions must be asked in this order, one request for all.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        screen.onRequestPermissionsResult(200, request.requestedPermissions, new int[]{GRANTED, GRANTED, GRANTED});
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusalAsksAgainUntilItIsForGood() {
        PermissionAskActivity screen = Robolectric.buildActivity(PermissionAskActivity.class).setup().get();
        screen.findViewById(R.id.btn_allow).performClick();
        ShadowActivity.PermissionsRequest first = shadowOf(screen).getLastRequestedPermission();
        // Camera and storage granted, audio refused.
        int[] refused = {GRANTED, PackageManager.PERMISSION_DENIED, GRANTED};

        // A rationale for RECORD_AUDIO marks a refusal the user may still change, so the screen
        // must issue a fresh request.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        screen.onRequestPermissionsResult(200, first.requestedPermissions, refused);
        ShadowActivity.PermissionsRequest second = shadowOf(screen).getLastRequestedPermission();
        assertNotSame(first, second);

        // Refused for good: the system would refuse a new request at once, without a dialog.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false);
        screen.onRequestPermissionsResult(200, second.requestedPermissions, refused);
        // The same request object shows that no new one was made.
        assertSame(second, shadowOf(screen).getLastRequestedPermission());
        // The screen stays open instead of finishing or returning a result.
        assertFalse(screen.isFinishing());
    }
}
