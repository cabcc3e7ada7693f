/*
 * Robolectric tests for the splash screen's launch. Each launch starts the manifest's start-up
 * provider, sets up SplashActivity and advances the main looper 2.5 s. The tests then check the ad
 * settings stored from the remote config defaults and which screen is started. The provider must
 * start before the activity, because remote config reads its defaults through the application
 * context the provider saves.
 */
package com.velmerel.focus.camera.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.view.View;

import com.google.firebase.provider.FirebaseInitProvider;
import com.velmerel.focus.camera.utils.Pref.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * As a device does before the first screen, starts the manifest's content provider that
     * hands the application to the remote config.
     */
    private SplashActivity launch() {
        // Without this, FirebaseInitProvider.getApplicationContext() stays null and
        // setDefaultsAsync returns a failed task instead of loading the defaults.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the paused main looper's clock forward, so every message posted with a delay of up
        // to 2500 ms runs before the caller asserts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        return splash;
    }

    @Test
    public void launchStoresThePlatformAndItsAdIdsFromTheConfigDefaults() {
        launch();
        Application app = RuntimeEnvironment.getApplication();
        // Fetch brings nothing new and activate() answers false, so these values can only come
        // from the defaults XML resource.
        assertEquals("admob", Preferences.getShowPlateformAd(app));
        assertEquals("ca-app-pub-0000000000000000/0000000002", Preferences.getBannerAdId(app));
        assertEquals("ca-app-pub-0000000000000000/0000000003", Preferences.getIntersialAdId(app));
        assertEquals("ca-app-pub-0000000000000000/0000000001", Preferences.getNativeAdId(app));
    }

    @Test
    public void withoutPermissionsThePermissionScreenDecides() {
        SplashActivity splash = launch();
        // No permissions are granted in this test, so the splash asks the permission screen for a
        // result instead of opening the camera.
        ShadowActivity.IntentForResult ask = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(PermissionAskActivity.class.getName(), ask.intent.getComponent().getClassName());

        // receiveResult delivers the reply to the splash's onActivityResult as if the permission
        // screen had answered; RESULT_OK leads to OnOpenActivity.
        shadowOf(splash).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertEquals(OnOpenActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // The same request answered with RESULT_CANCELED makes the splash finish itself.
        shadowOf(splash).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backBeforeTheDelayOpensNothing() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The activity is destroyed before the looper has run any delayed work, so the assertion
        // below checks that the delayed step starts nothing after destroy.
        splash.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(splash.get()).getNextStartedActivityForResult());
    }

    /**
     * Also the app's start in its host: prints the screen that opens and saves it as
     * target/start-screen.png.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withPermissionsTheCameraScreenOpens() throws Exception {
        // Grants all three permissions and registers a back camera at id 0, so launch skips the
        // permission screen and the camera screen has a camera to list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);

        Intent next = shadowOf(launch()).getNextStartedActivity();
        assertEquals(OnOpenActivity.class.getName(), next.getComponent().getClassName());

        try (ActivityController<OnOpenActivity> camera = Robolectric.buildActivity(OnOpenActivity.class, next).setup()) {
            // Runs the posted work so layout finishes before the view is drawn.
            shadowOf(getMainLooper()).idle();
            View root = camera.get().getWindow().getDecorView();
            // Falls back to 480x800 when layout left the decor view with zero width or height,
            // since createBitmap rejects zero sizes.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth() > 0 ? root.getWidth() : 480, root.getHeight() > 0 ? root.getHeight() : 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/start-screen.png");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                // PNG is lossless, so the quality of 100 has no effect; compress returns false if
                // writing fails.
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos));
            }
            System.out.println("Opened " + camera.get().getClass().getSimpleName() + ", screenshot " + out.getAbsolutePath());
        }
    }
}
