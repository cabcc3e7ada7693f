/*
 * Turns microphone PCM into an AAC track. prepare configures the codec and the AudioRecord, and
 * startRecording adds a capture thread beside the drain thread that MediaEncoder starts. On stop,
 * the capture thread queues the end of stream itself, and the drain thread waits for it before
 * collecting the rest. The capture thread owns the AudioRecord and releases it when it ends.
 */
package com.velmerel.focus.camera.encoders;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * AAC encoder fed from the microphone by its own capture thread, stamped with System.nanoTime(),
 * the clock of the camera frames.
 */
public class MediaAudioEncoder extends MediaEncoder {
    private static final String MIME_TYPE = "audio/mp4a-latm";
    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE = 64000;
    private static final int FRAME_BYTES = 1024 * 2;   // one AAC frame of 16-bit mono samples
    private static final int TIMEOUT_USEC = 10000;

    private AudioRecord mAudioRecord;
    private Thread mAudioThread;

    public MediaAudioEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        super(muxer, listener);
    }

    @Override
    protected void prepare() throws IOException {
        // Reset so a freshly prepared encoder has no track, no end of stream and no started muxer.
        mTrackIndex = -1;
        mIsEOS = false;
        mMuxerStarted = false;
        MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        mMediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mMediaCodec.start();
        // Ten frames, 20480 bytes or about 232 ms of 16-bit mono at 44100 Hz, unless the platform
        // minimum is larger.
        int bufferSize = Math.max(FRAME_BYTES * 10,
                AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (mListener != null) {
            mListener.onPrepared(this);
        }
    }

    @Override
    void startRecording() {
        // super runs first so mIsCapturing is already true when the capture loop first reads it;
        // otherwise its first buffer would carry the end of stream.
        super.startRecording();
        mAudioThread = new Thread(this::record, "AudioCapture");
        mAudioThread.start();
    }

    /**
     * The capture thread ends with the end of stream buffer once recording stops.
     */
    @Override
    void signalEndOfInput() {
        try {
            mAudioThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void record() {
        mAudioRecord.startRecording();
        for (boolean end = false; !end; ) {
            int index = mMediaCodec.dequeueInputBuffer(TIMEOUT_USEC);
            if (index < 0) {
                continue;
            }
            // mIsCapturing is read only once an input buffer is held, so the end-of-stream flag
            // always has a buffer to go in.
            end = !mIsCapturing;
            ByteBuffer buffer = mMediaCodec.getInputBuffer(index);
            // Reads at most one frame; a negative error code from read is queued as an empty
            // buffer.
            int size = end ? 0 : Math.max(0, mAudioRecord.read(buffer, Math.min(FRAME_BYTES, buffer.remaining())));
            mMediaCodec.queueInputBuffer(index, 0, size, System.nanoTime() / 1000,
                    end ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
            frameAvailableSoon();
        }
        mAudioRecord.stop();
        mAudioRecord.release();
    }
}
