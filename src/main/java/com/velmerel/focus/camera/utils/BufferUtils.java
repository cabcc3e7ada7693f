/*
 * Copies float or short arrays into new direct buffers in native byte order and moves each
 * buffer's position to the given index.
 */
package com.velmerel.focus.camera.utils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class BufferUtils {
    public static final int FLOAT_SIZE_BYTES = 4;
    public static final int SHORT_SIZE_BYTES = 2;

    public static FloatBuffer getFloatBuffer(float[] coords, int position) {
        // Capacity is element count times element size, so 6 floats take 24 bytes; put leaves the
        // position at the end, which is why it is reset.
        FloatBuffer buffer = ByteBuffer.allocateDirect(coords.length * FLOAT_SIZE_BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer().put(coords);
        ((Buffer) buffer).position(position);
        return buffer;
    }

    public static ShortBuffer getShortBuffer(short[] array, int position) {
        // Same layout for shorts at two bytes each, so 6 shorts take 12 bytes.
        ShortBuffer buffer = ByteBuffer.allocateDirect(array.length * SHORT_SIZE_BYTES).order(ByteOrder.nativeOrder()).asShortBuffer().put(array);
        ((Buffer) buffer).position(position);
        return buffer;

    }
}
