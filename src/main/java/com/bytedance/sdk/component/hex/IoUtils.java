package com.bytedance.sdk.component.hex;

import java.io.Closeable;

public class IoUtils {
    /** Closes a stream or snapshot, ignoring null and errors. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
