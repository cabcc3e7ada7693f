package com.velmerel.focus.camera.encoders;

import android.media.MediaCodec;
import android.util.Log;

import com.velmerel.focus.camera.utils.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A MediaCodec encoder that drains its output into the muxer on its own thread, started by
 * startRecording and ended by stopRecording once the end of stream is written.
 */
public abstract class MediaEncoder implements Runnable {
    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);
    }

    private static final int TIMEOUT_USEC = 10000;
    // Polls of an empty output, after the end of input, before the end of stream is given up.
    private static final int MAX_EOS_TRIES = 100;

    protected int mTrackIndex;
    protected volatile boolean mIsEOS;
    protected boolean mMuxerStarted;
    protected MediaCodec mMediaCodec;
    protected final MediaEncoderListener mListener;

    private final Object mSync = new Object();
    volatile boolean mIsCapturing;
    private boolean mRequestStop;
    private int mRequestDrain;
    private final MediaMuxerWrapper mMuxer;
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();

    public MediaEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        mMuxer = muxer;
        mListener = listener;
        muxer.addEncoder(this);
    }

    protected abstract void prepare() throws IOException;

    /**
     * Asks the drain thread to collect what the codec has encoded; does nothing when not recording.
     */
    public void frameAvailableSoon() {
        synchronized (mSync) {
            if (!mIsCapturing || mRequestStop) {
                return;
            }
            mRequestDrain++;
            mSync.notifyAll();
        }
    }

    public void run() {
        while (true) {
            synchronized (mSync) {
                while (!mRequestStop && mRequestDrain == 0) {
                    try {
                        mSync.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (mRequestStop) {
                    break;
                }
                mRequestDrain = 0;
            }
            drain(false);
        }
        try {
            if (mMediaCodec != null) {
                signalEndOfInput();
                drain(true);
            }
        } catch (Exception e) {
            Log.e(Logger.TAG, "end of stream", e);
        }
        release();
    }

    void startRecording() {
        synchronized (mSync) {
            mIsCapturing = true;
            mRequestStop = false;
        }
        new Thread(this, getClass().getSimpleName()).start();
    }

    void stopRecording() {
        synchronized (mSync) {
            mIsCapturing = false;
            mRequestStop = true;
            mSync.notifyAll();
        }
    }

    /**
     * Tells the codec that no more input comes; called on the drain thread.
     */
    abstract void signalEndOfInput();

    private void release() {
        if (mMediaCodec != null) {
            try {
                mMediaCodec.stop();
            } catch (IllegalStateException e) {
                Log.e(Logger.TAG, "codec stop", e);
            }
            mMediaCodec.release();
            mMediaCodec = null;
        }
        mMuxer.stop();
        mMuxerStarted = false;
    }

    /**
     * Writes the encoded output to the muxer; with endOfStream, until the codec gives its end.
     */
    private void drain(boolean endOfStream) {
        if (mMediaCodec == null) {
            return;
        }
        int tries = 0;
        while (!mIsEOS) {
            int index = mMediaCodec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream || ++tries > MAX_EOS_TRIES) {
                    break;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                mTrackIndex = mMuxer.addTrack(mMediaCodec.getOutputFormat());
                mMuxerStarted = true;
                mMuxer.start(this);
            } else if (index >= 0) {
                ByteBuffer data = mMediaCodec.getOutputBuffer(index);
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    mBufferInfo.size = 0;
                }
                if (mBufferInfo.size != 0) {
                    mMuxer.writeSampleData(mTrackIndex, data, mBufferInfo);
                }
                mMediaCodec.releaseOutputBuffer(index, false);
                mIsEOS = (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            }
        }
    }
}
