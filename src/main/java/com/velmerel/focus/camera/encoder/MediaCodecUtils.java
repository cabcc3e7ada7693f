/*
 * Reports with 1 or 0 whether the device lists an H.264 video or an AAC audio encoder, scanning
 * the regular codec list on each call.
 */
package com.velmerel.focus.camera.encoder;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public class MediaCodecUtils {
    public static int checkMediaCodecVideoEncoderSupport() {
        return hasEncoder("video/avc");
    }

    public static int checkMediaCodecAudioEncoderSupport() {
        return hasEncoder("audio/mp4a-latm");
    }

    /**
     * 1 when the device lists an encoder for mimeType, else 0.
     */
    private static int hasEncoder(String mimeType) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                for (String type : info.getSupportedTypes()) {
                    // Matched ignoring case; the first matching encoder ends the scan.
                    if (type.equalsIgnoreCase(mimeType)) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }
}
