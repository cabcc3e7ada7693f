/*
 * Encodes H.264 from a codec input surface. prepare configures the codec for surface input at the
 * given size and keeps that surface, which the render draws each recorded frame into. Draining and
 * stopping come from MediaEncoder. The end of input is signalled with signalEndOfInputStream,
 * since a surface has no input buffers that could carry the flag.
 */
package com.velmerel.focus.camera.encoders;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;

/**
 * H.264 encoder fed through its input surface; the frames' presentation times are the ones the
 * render stamps on them.
 */
public class MediaVideoEncoder extends MediaEncoder {
    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 25;
    private static final float BPP = 0.25f;

    protected Surface mSurface;
    private final int mWidth, mHeight;

    public MediaVideoEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, int width, int height) {
        super(muxer, listener);
        mWidth = width;
        mHeight = height;
    }

    public Surface getInputSurface() {
        return mSurface;
    }

    /**
     * The first encoder that takes mimeType with the surface colour format, else null.
     */
    public static MediaCodecInfo selectVideoCodec(String mimeType) {
        // Walks the regular codec list in its own order, so the first encoder that qualifies is
        // the one returned.
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    for (int colorFormat : info.getCapabilitiesForType(type).colorFormats) {
                        if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface) {
                            return info;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void prepare() throws IOException {
        mTrackIndex = -1;
        mIsEOS = false;
        mMuxerStarted = false;
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // Bits per second = 0.25 × 25 × width × height; a 1072 × 2336 video gives 6.25 × 2,504,192
        // = 15,651,200.
        format.setInteger(MediaFormat.KEY_BIT_RATE, (int) (BPP * FRAME_RATE * mWidth * mHeight));
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        // One key frame each second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        mMediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // Must come after configure and before start, as MediaCodec requires for an input surface.
        mSurface = mMediaCodec.createInputSurface();
        mMediaCodec.start();
        // Called only after the codec has started, so a listener can take the input surface at
        // once.
        if (mListener != null) {
            mListener.onPrepared(this);
        }
    }

    @Override
    void signalEndOfInput() {
        mMediaCodec.signalEndOfInputStream();
    }
}
