package com.bytedance.sdk.openadsdk.utils;

import java.util.Arrays;

/** Byte-array helpers. */
public final class ByteUtils {
    private ByteUtils() {
    }

    /** The first length bytes of data (all of it when shorter); null for null data or a negative length. */
    public static byte[] transform(byte[] data, int length) {
        if (data == null || length < 0) {
            return null;
        }
        return length >= data.length ? data : Arrays.copyOf(data, length);
    }
}
