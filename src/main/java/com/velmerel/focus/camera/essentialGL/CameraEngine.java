package com.velmerel.focus.camera.essentialGL;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;
import java.util.List;

/**
 * The device camera (android.hardware.Camera). The back camera opens when the engine is made;
 * time-lapse and slow-motion clips are recorded from the render's frames.
 */
public class CameraEngine {
    /**
     * Time-lapse: one frame each 200 ms, stamped 40 ms apart, so the clip plays 5 times faster.
     */
    private static final long TIME_LAPSE_FRAME_INTERVAL_NS = 200_000_000L;
    private static final double TIME_LAPSE_TIME_SCALE = 0.2;
    /**
     * Slow motion: every frame, its time since the start stretched 4 times.
     */
    private static final double SLOW_MOTION_TIME_SCALE = 4;
    private static final int MAX_PREVIEW_WIDTH = 1920;

    public String videoPath;
    GLRender glRender;
    private Camera camera;
    /**
     * Preview size as shown on the upright screen (width and height swapped for a rotated sensor).
     */
    volatile int previewWidth, previewHeight;

    public CameraEngine() {
        openCamera(false);
    }

    /**
     * Opens the first camera facing the asked way (camera 0 if none does), turned for a portrait
     * screen, with its largest preview size up to MAX_PREVIEW_WIDTH wide.
     */
    void openCamera(boolean front) {
        release();
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = Camera.getNumberOfCameras();
        do {
            Camera.getCameraInfo(--id, info);
        } while (id > 0 && (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) != front);
        camera = Camera.open(id);
        camera.setDisplayOrientation(front ? (360 - info.orientation) % 360 : info.orientation);

        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = null;
        for (Camera.Size s : parameters.getSupportedPreviewSizes()) {
            if (s.width <= MAX_PREVIEW_WIDTH && (size == null || s.width * s.height > size.width * size.height)) {
                size = s;
            }
        }
        parameters.setPreviewSize(size.width, size.height);
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        boolean turned = info.orientation % 180 != 0;
        previewWidth = turned ? size.height : size.width;
        previewHeight = turned ? size.width : size.height;
    }

    void startPreview(SurfaceTexture surfaceTexture) {
        try {
            camera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        camera.startPreview();
    }

    void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Sets the zoom step, clamped to the camera's maximum.
     */
    public void requestConstZoom(int step) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setZoom(Math.min(step, parameters.getMaxZoom()));
        camera.setParameters(parameters);
    }

    /**
     * Torch on (or off for false); cameras without a torch, as most front ones, are left as they are.
     */
    public void requestOpenFlashLight(boolean open) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.setFlashMode(open ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    public void requestCloseFlashLight() {
        requestOpenFlashLight(false);
    }

    /**
     * A camera whose compensation range is 0 to 0 has none.
     */
    public boolean isExposureCompensationSupported() {
        Camera.Parameters parameters = camera.getParameters();
        return parameters.getMinExposureCompensation() != 0 || parameters.getMaxExposureCompensation() != 0;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setExposureCompensation(int value) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setExposureCompensation(value);
        camera.setParameters(parameters);
    }

    public void startRecordingTimeLapseVideo() {
        videoPath = glRender.record(TIME_LAPSE_FRAME_INTERVAL_NS, TIME_LAPSE_TIME_SCALE);
    }

    public void startRecordingSlowMotionVideo() {
        videoPath = glRender.record(0, SLOW_MOTION_TIME_SCALE);
    }

    /**
     * Stops the time-lapse or slow-motion recording; videoPath keeps naming its file.
     */
    public void releaseRecorder() {
        glRender.stopRecording();
    }
}
