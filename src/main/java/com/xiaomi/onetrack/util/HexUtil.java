package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.crypto.DigestUtil;

import java.io.Closeable;

public class HexUtil {
    /** Lower-case hex of the bytes; null stays null. */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return DigestUtil.toHexString(bytes, true);
    }

    /** Closes quietly; null is ignored. */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            Logger2.debug("HexUtil", "close failed: " + e);
        }
    }
}
