/*
 * Sets up an H.264 ("video/avc") MediaCodec encoder that takes frames through an input Surface at
 * a fixed 25 fps. It extends MediaVideoEncoder and reuses its codec selection, listener and shared
 * fields. prepare() resets the muxing state, builds the format from the stored size, then
 * configures and starts the codec and notifies the listener.
 */
package com.velmerel.focus.camera.filtersAll.helper;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import com.velmerel.focus.camera.encoders.MediaEncoder;
import com.velmerel.focus.camera.encoders.MediaMuxerWrapper;
import com.velmerel.focus.camera.encoders.MediaVideoEncoder;

import java.io.IOException;

public class TimeLapseVideoEncoder extends MediaVideoEncoder {

    private static final boolean DEBUG = true;
    private static final String TAG = "TimeLapseVideoEncoder";

    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 25;
    private static final float BPP = 0.25f;   // bits per pixel

    private final int mWidth, mHeight;


    public TimeLapseVideoEncoder(MediaMuxerWrapper muxer, MediaEncoder.MediaEncoderListener listener, int width, int height) {
        super(muxer, listener,width, height);
        mWidth = width; mHeight = height;
    }

    @Override
    protected void prepare() throws IOException {
        // Reset the shared state so a new session starts with no track, no end-of-stream and the
        // muxer not started.
        mTrackIndex = -1;
        mIsEOS = false;
        mMuxerStarted = false;
        MediaCodecInfo videoCodecInfo = selectVideoCodec(MIME_TYPE);
        // With no matching codec, this returns without making mMediaCodec or mSurface and without
        // calling the listener.
        if(videoCodecInfo == null) {
            return;
        }

        final MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, calcBitRate());
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        // A key frame every 10 seconds is every 250 frames at 25 fps.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);

        try {
            mMediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
            mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            throw new IOException(e);
        }

        // MediaCodec requires the input surface to be made after configure and before start.
        mSurface = mMediaCodec.createInputSurface();  // API >= 18
        mMediaCodec.start();
        if (mListener != null) {
            try {
                mListener.onPrepared(this);
            } catch (final Exception e) {
                // listener failures are ignored
            }
        }
    }


    /**
     * For example, 1280x720 gives 0.25 * 25 * 921600 = 5,760,000 bits per second.
     */
    private int calcBitRate() {
        return (int)(BPP * FRAME_RATE * mWidth * mHeight);
    }
}
