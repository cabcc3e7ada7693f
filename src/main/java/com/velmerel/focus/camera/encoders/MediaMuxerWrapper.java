package com.velmerel.focus.camera.encoders;

import java.io.IOException;

public class MediaMuxerWrapper {
    public MediaMuxerWrapper(String outputPath) throws IOException { }
    public String getOutputPath() { return null; }
    public void prepare() throws IOException { }
    public void startRecording() { }
    public void stopRecording() { }
    public synchronized boolean isStarted() { return false; }
}
