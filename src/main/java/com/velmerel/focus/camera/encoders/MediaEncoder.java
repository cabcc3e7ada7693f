package com.velmerel.focus.camera.encoders;

import android.media.MediaCodec;

import java.io.IOException;

public abstract class MediaEncoder implements Runnable {
    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);
        void onStopped(MediaEncoder encoder);
    }
    protected int mTrackIndex;
    protected volatile boolean mIsEOS;
    protected boolean mMuxerStarted;
    protected MediaCodec mMediaCodec;
    protected final MediaEncoderListener mListener;
    public MediaEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) { mListener = listener; }
    protected abstract void prepare() throws IOException;
    public boolean frameAvailableSoon() { return false; }
    public void run() { }
}
