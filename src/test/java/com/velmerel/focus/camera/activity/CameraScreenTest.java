/*
 * Runs the real camera screen under Robolectric with shadowed cameras, codecs and storage, then
 * works its controls. Each test checks the effect on the camera parameters, on the GL render's
 * filter and projection, on the static settings of OnOpenActivity, and on the intents it starts.
 * The GL callbacks are called by hand with null GL objects, and tests draw a frame before checking
 * a filter or a saved photo. Every interaction is followed by draining the main looper so posted
 * work has run before the assertions. Timed steps use idleFor to move the clock through countdowns
 * and focus delays.
 */
package com.velmerel.focus.camera.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velmerel.focus.camera.R;
import com.velmerel.focus.camera.essentialGL.CameraEngine;
import com.velmerel.focus.camera.essentialGL.GLRender;
import com.velmerel.focus.camera.essentialGL.GLRootView;
import com.velmerel.focus.camera.essentialGL.ProView;
import com.velmerel.focus.camera.filtersAll.helper.FilterType;
import com.velmerel.focus.camera.utils.MatrixUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * The camera screen as OnOpenActivity builds it, with the GL render driven by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {
    /**
     * Screen under test, built afresh before each test by open().
     */
    private OnOpenActivity activity;
    /**
     * The render and engine are taken from the screen's ProView so tests can drive frames and read
     * camera state directly.
     */
    private GLRender render;
    private CameraEngine engine;

    @Before
    public void open() {
        // Granted here so the screen starts with the camera. The last test denies CAMERA to reach
        // the request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers camera 0 with facing 0, the back camera, and camera 1 with facing 1, the front
        // one, both at orientation 90. The switch test expects exactly these ids.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(id, info);
        }
        // The time-lapse encoder records only with an AVC surface encoder listed.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 320, 480))
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build()).build());
        // These settings are static fields that several tests change, so each test restarts from
        // zero with the flash off.
        OnOpenActivity.pictureDelay = OnOpenActivity.pictureRatio = OnOpenActivity.ratioVideoPicture = 0;
        OnOpenActivity.is_video_or_photo = OnOpenActivity.if_timelapse_or_slowmotion = 0;
        OnOpenActivity.mIsFlashOpened = false;
        // As on a device, the public folders lie in external storage. The file provider keeps the
        // roots it first read, which were another test's.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getParentFile().toPath());
        // Clearing the cache by reflection makes the provider build its roots again from the
        // storage directory set just above.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<String, Object>());
        // setup() takes the activity through create, start, resume and visible, so views and the
        // camera exist once it returns.
        activity = Robolectric.buildActivity(OnOpenActivity.class).setup().get();
        // proView is private, hence the reflective read.
        ProView proView = ReflectionHelpers.getField(activity, "proView");
        render = proView.getGlRender();
        engine = proView.getCameraEngine();
        // A zoom maximum of 12 and the off and torch flash modes give the zoom and flash tests
        // values to work against. The changed parameters are written back with setParameters.
        Camera.Parameters parameters = engine.getCamera().getParameters();
        parameters.set("max-zoom", 12);
        parameters.set("flash-mode-values", "off,torch");
        engine.getCamera().setParameters(parameters);
        // Lets start-up work posted within the first 100 ms of clock time run before any test
        // begins.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void drawFrame() {
        // The three GL callbacks run in the order a real surface delivers them, at 320 by 480, the
        // size of the encoder format registered in open().
        render.onSurfaceCreated(null, null);
        render.onSurfaceChanged(null, 320, 480);
        render.onDrawFrame(null);
        // Then any work the frame posted to the main thread runs.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Clicks a view by id, then drains the looper so assertions see the click's posted work.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Mode tabs by position: tab 1 records video through the render, tab 2 leaves both mode
     * statics at 0, tab 3 is full ratio with the filter strip, tabs 4 and 0 record through the
     * engine, and tab 5 is square.
     */
    private void selectTab(int position) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(position).select();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Fetched on every call so an assertion sees the values the screen set most recently.
     */
    private Camera.Parameters camera() {
        return engine.getCamera().getParameters();
    }

    /**
     * Binds a row of a strip and taps it.
     */
    private View tapRow(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // View type 0 is passed for every row. The row is built and bound straight from the
        // adapter, so any position can be tapped without the list laying it out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        // filter_root takes the tap in both strips that use this helper, the filter list and the
        // pro_two list.
        holder.itemView.findViewById(R.id.filter_root).performClick();
        return holder.itemView;
    }

    private GPUImageFilter filter() {
        // The render's current filter, a private field, read only after drawFrame has run.
        return ReflectionHelpers.getField(render, "filter");
    }

    @Test
    public void filterStripShowsEveryTypeAndATapFiltersThePreview() {
        // One row is expected per FilterType value.
        FilterType[] types = FilterType.values();
        assertEquals(types.length, ((RecyclerView) activity.findViewById(R.id.filter_list)).getAdapter().getItemCount());
        // Tapping from the last row down leaves row 0 as the final choice, which the check after
        // the loop depends on.
        for (int i = types.length - 1; i >= 0; i--) {
            View row = tapRow(R.id.filter_list, i);
            BitmapDrawable thumb = (BitmapDrawable) ((ImageView) row.findViewById(R.id.filter_thumb_image)).getDrawable();
            // Each thumbnail must have been decoded from a file that exists on disk, found through
            // the shadow bitmap's source path.
            assertTrue(types[i].name(), new File(shadowOf(thumb.getBitmap()).getCreatedFromPath()).isFile());
            drawFrame();
            // Only two types get an extra check: the fast blur row's label and the vignette filter
            // class.
            if (types[i] == FilterType.FAST_BLUR_FILTER) {
                assertEquals("Fast Blur", ((TextView) row.findViewById(R.id.filter_thumb_name)).getText().toString());
            } else if (types[i] == FilterType.VIGNETTE_FILTER) {
                assertEquals(GPUImageVignetteFilter.class, filter().getClass());
            }
        }
        // Back at the first row, NONE: the frame as it is.
        assertEquals(GPUImageFilter.class, filter().getClass());
    }

    @Test
    public void touchShowsTheFocusRingAndATapBringsBackThePanel() {
        // Hiding the panel first means the tap has to be what shows it again.
        View panel = activity.findViewById(R.id.bottom_control_panel);
        panel.setVisibility(View.GONE);
        GLRootView preview = activity.findViewById(R.id.camera_view);
        long now = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point make a tap on the preview.
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_focus_anim_view).getVisibility());
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void zoomTabsSetTheZoomWithinTheMaximum() {
        TabLayout zoom = activity.findViewById(R.id.zoomTabLayout);
        zoom.getTabAt(0).select();
        // Tab 0 gives zoom 0 and tab 2 the maximum of 12 set in open(). Tab 1 is expected to give
        // 5.
        assertEquals(0, camera().getZoom());
        zoom.getTabAt(2).select();
        assertEquals(12, camera().getZoom());
        zoom.getTabAt(1).select();
        assertEquals(5, camera().getZoom());
    }

    @Test
    public void flashLightsTheBackCameraAndSwitchingTurnsToTheFront() {
        // Tab 1 puts the screen in video mode, where flash means the steady torch.
        selectTab(1);
        click(R.id.btnFlash);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getFlashMode());
        // A touch to focus leaves the video light on.
        long now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.camera_view).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Two seconds of clock time let the focus handling finish before the flash mode is checked
        // again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getFlashMode());
        click(R.id.btnFlash);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getFlashMode());

        // Switches to camera 1, the front one. Flash there only shows a toast, and the static flag
        // stays false.
        click(R.id.btn_switch_camera);
        assertTrue(render.isCameraFacingFront);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        click(R.id.btnFlash);
        assertEquals("Flash is available at back camera.", ShadowToast.getTextOfLatestToast());
        assertFalse(OnOpenActivity.mIsFlashOpened);
        click(R.id.btn_switch_camera);
        assertFalse(render.isCameraFacingFront);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void exposureBarAndWhiteBalanceList() {
        ((SeekBar) activity.findViewById(R.id.pro_one)).setProgress(10);
        // Compensation is progress minus the maximum, so the bar's midpoint means 0. For example,
        // a maximum of 12 with progress 10 gives -2.
        assertEquals(10 - camera().getMaxExposureCompensation(), camera().getExposureCompensation());

        // Row 6 of the pro_two list installs the white balance filter once a frame is drawn.
        tapRow(R.id.pro_two, 6);
        drawFrame();
        assertEquals(GPUImageWhiteBalanceFilter.class, filter().getClass());

        // A minimum and maximum compensation of 0 mark exposure compensation as unsupported. Row 1
        // then leaves the white balance filter in place and only shows a toast.
        Camera.Parameters parameters = camera();
        parameters.set("min-exposure-compensation", 0);
        parameters.set("max-exposure-compensation", 0);
        engine.getCamera().setParameters(parameters);
        tapRow(R.id.pro_two, 1);
        drawFrame();
        assertEquals(GPUImageWhiteBalanceFilter.class, filter().getClass());
        assertEquals("Exposure Compensation is not supported by your Smartphone", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Offers the preview exactly 300 by 600, so the size it measures shows the aspect the ratio
     * setting imposes.
     */
    private void assertPreviewAspect(int width, int height) {
        View preview = activity.findViewById(R.id.camera_view);
        preview.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        assertEquals(width, preview.getMeasuredWidth());
        assertEquals(height, preview.getMeasuredHeight());
    }

    @Test
    public void ratioAndDelayButtonsCycle() {
        // Each step is the ratio code after one more click and the expected measured size. Code 3
        // gives 300 by 400 (300 * 4 / 3), 5 gives 300 by 533 (300 * 16 / 9 = 533.3, cut down), 10
        // a square, and 0 the full 300 by 600.
        int[][] cycle = {{3, 300, 400}, {5, 300, 533}, {10, 300, 300}, {0, 300, 600}};
        for (int[] step : cycle) {
            click(R.id.btn_ratio);
            assertEquals(step[0], OnOpenActivity.pictureRatio);
            assertPreviewAspect(step[1], step[2]);
        }
        // The delay button cycles through 3, 5 and 10 seconds and back to 0.
        for (int delay : new int[]{3, 5, 10, 0}) {
            click(R.id.btn_delay);
            assertEquals(delay, OnOpenActivity.pictureDelay);
        }
    }

    @Test
    public void modeTabsAndLeavingTheSquareTab() {
        // Each row holds the tab position, the expected is_video_or_photo and the expected
        // if_timelapse_or_slowmotion.
        int[][] modes = {{0, 1, 2}, {1, 1, 0}, {4, 1, 1}, {2, 0, 0}};
        for (int[] mode : modes) {
            selectTab(mode[0]);
            assertEquals(mode[1], OnOpenActivity.is_video_or_photo);
            assertEquals(mode[2], OnOpenActivity.if_timelapse_or_slowmotion);
        }
        // Tab 5 forces the square ratio 10, and moving to tab 3 resets it to full.
        selectTab(5);
        assertEquals(10, OnOpenActivity.pictureRatio);
        assertPreviewAspect(300, 300);
        selectTab(3);
        assertEquals(0, OnOpenActivity.pictureRatio);
        assertPreviewAspect(300, 600);
    }

    @Test
    public void photoAfterTheCountdownIsSavedShownAndOpened() {
        // One click sets a 3 second delay.
        click(R.id.btn_delay);
        click(R.id.btn_takePicture);
        TextView countdown = activity.findViewById(R.id.tv_frag_camera_time_lapse_number);
        assertEquals("3", countdown.getText().toString());
        // After two seconds the countdown reads 1, and a frame drawn now still saves nothing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("1", countdown.getText().toString());
        drawFrame();
        assertNull(ReflectionHelpers.getField(activity, "imagePath"));

        // One more second ends the countdown. The next drawn frame writes the JPEG and shows it in
        // camera_show.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        drawFrame();
        String path = ReflectionHelpers.getField(activity, "imagePath");
        assertTrue(path, path.endsWith(".jpg") && new File(path).length() > 0);
        assertNotNull(((ImageView) activity.findViewById(R.id.camera_show)).getDrawable());

        // Tapping the thumbnail starts a view intent with a content URI from the app's own
        // provider authority.
        click(R.id.camera_show);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals(activity.getPackageName() + ".provider", view.getData().getAuthority());
    }

    @Test
    public void videoRecordsThroughTheRender() {
        selectTab(1);
        // The GL callbacks run once before recording starts.
        drawFrame();
        click(R.id.btn_takePicture);
        TextView duration = activity.findViewById(R.id.txtDuration);
        assertEquals(View.VISIBLE, duration.getVisibility());
        assertEquals("00 : 00 : 00", duration.getText().toString());
        render.onDrawFrame(null);
        click(R.id.btn_takePicture);
        assertEquals(View.GONE, duration.getVisibility());
        // Stopping hides the duration label. The render's output file must exist and be the path
        // the screen keeps for its preview button.
        assertTrue(render.outputPath.endsWith(".mp4") && new File(render.outputPath).exists());
        assertEquals(render.outputPath, ReflectionHelpers.getField(activity, "filepath"));

        click(R.id.camera_show_video);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("video/*", view.getType());
        assertEquals("content", view.getData().getScheme());
        assertEquals(activity.getPackageName() + ".provider", view.getData().getAuthority());
    }

    @Test
    public void timeLapseAndSlowMotionRecordThroughTheEngine() {
        drawFrame();
        // Tabs 4 and 0 are the two modes with if_timelapse_or_slowmotion set to 1 and 2. Both
        // record through the engine, so its videoPath is checked and the render's outputPath stays
        // null.
        for (int tab : new int[]{4, 0}) {
            selectTab(tab);
            click(R.id.btn_takePicture);
            render.onDrawFrame(null);
            click(R.id.btn_takePicture);
            assertTrue(engine.videoPath.endsWith(".mp4") && new File(engine.videoPath).exists());
            assertEquals(engine.videoPath, ReflectionHelpers.getField(activity, "filepath"));
            assertNull(render.outputPath);
        }
    }

    @Test
    public void leavingATimeLapseOrSlowMotionTabStopsItsRecording() {
        drawFrame();
        selectTab(1);
        click(R.id.btn_takePicture);
        click(R.id.btn_takePicture);
        for (int[] tabs : new int[][]{{4, 1}, {0, 2}}) {
            // Recording starts on the special tab. A tab change must then stop it and still hand
            // the engine's file to the screen.
            selectTab(tabs[0]);
            click(R.id.btn_takePicture);
            selectTab(tabs[1]);
            assertFalse(ReflectionHelpers.getField(activity, "isRecording"));
            assertEquals(engine.videoPath, ReflectionHelpers.getField(activity, "filepath"));
        }
    }

    @Test
    public void thePreviewIsCroppedWithTheImageAspectKept() {
        drawFrame();
        // Entries 0 and 5 of the 4x4 matrix are the x and y scales.
        float[] projection = ReflectionHelpers.getField(render, "projection");
        // The camera turns 90 degrees, so the upright image is as wide as the preview is high.
        Camera.Size size = camera().getPreviewSize();
        // Undoing the scales on the 320 by 480 surface must give the upright image's aspect, the
        // preview size's height over its width.
        assertEquals(size.height / (float) size.width, 320 * projection[0] / (480 * projection[5]), 0.001f);
        // Neither scale is below 1, so the image is cropped to fill the surface rather than
        // shrunk.
        assertTrue(projection[0] >= 1 && projection[5] >= 1);

        // Fitted, a square image on a wide screen keeps its height and gets bars at the sides.
        MatrixUtils.updateProjectionFit(600, 300, 480, 480, projection);
        assertEquals(0.5f, projection[0], 0.001f);
        assertEquals(1f, projection[5], 0.001f);
    }

    @Test
    public void withoutPermissionsTheScreenAsksUntilARefusalIsForGood() {
        // Only CAMERA is denied; the other two stay granted from open().
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<OnOpenActivity> controller = Robolectric.buildActivity(OnOpenActivity.class).setup();
        OnOpenActivity screen = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // 200 is also the request code the permission screen uses.
        assertEquals(200, request.requestCode);

        // Refused for good: answered at once, and the screen resumes behind the system's dialog.
        screen.onRequestPermissionsResult(200, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Pausing and resuming must not raise a new request, so the last one recorded is still the
        // same object.
        controller.pause().resume();
        assertSame(request, shadowOf(screen).getLastRequestedPermission());
    }
}
