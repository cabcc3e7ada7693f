package com.velmerel.focus.camera.encoder;

public class MediaCodecUtils {
    public static int checkMediaCodecVideoEncoderSupport() { return 0; }
    public static int checkMediaCodecAudioEncoderSupport() { return 0; }
}
