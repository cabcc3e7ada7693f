package com.velmerel.focus.camera.essentialGL;

import android.hardware.Camera;

public class CameraEngine {
    public String videoPath;
    public void requestConstZoom(int step) { }
    public void requestOpenFlashLight(boolean on) { }
    public void requestCloseFlashLight() { }
    public boolean isExposureCompensationSupported() { return false; }
    public Camera getCamera() { return null; }
    public void setExposureCompensation(int value) { }
    public void startRecordingTimeLapseVideo() { }
    public void startRecordingSlowMotionVideo() { }
    public void releaseRecorder() { }
}
