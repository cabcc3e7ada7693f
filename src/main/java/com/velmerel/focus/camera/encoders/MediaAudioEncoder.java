package com.velmerel.focus.camera.encoders;

import java.io.IOException;

public class MediaAudioEncoder extends MediaEncoder {
    public MediaAudioEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) { super(muxer, listener); }
    protected void prepare() throws IOException { }
}
