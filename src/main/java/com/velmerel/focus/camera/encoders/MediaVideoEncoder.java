package com.velmerel.focus.camera.encoders;

import android.media.MediaCodecInfo;
import android.view.Surface;

import java.io.IOException;

public class MediaVideoEncoder extends MediaEncoder {
    protected Surface mSurface;
    public MediaVideoEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, int width, int height) { super(muxer, listener); }
    public Surface getInputSurface() { return mSurface; }
    public static MediaCodecInfo selectVideoCodec(String mimeType) { return null; }
    protected void prepare() throws IOException { }
}
