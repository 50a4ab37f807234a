package com.valtevio.ydtxcore.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams whatever state they are in.
 */
public class CloseUtil {

    /**
     * Closes the stream; null is skipped and a failure to close is only logged.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            LogUtil.warn(e);
        }
    }
}
