package com.velmerel.focus.camera.essentialGL;

import com.velmerel.focus.camera.filtersAll.helper.FilterType;

public class GLRender {
    public boolean isCameraFacingFront;
    public String outputPath;
    public void switchCamera() { }
    public void switchLastFilterOfCustomizedFilters(FilterType filterType) { }
    public void addPostDrawTask(Runnable task) { }
    public void startRecording() { }
    public void stopRecording() { }
}
