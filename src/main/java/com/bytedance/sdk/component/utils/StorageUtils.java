package com.bytedance.sdk.component.utils;

import android.os.Environment;
import android.os.StatFs;

/** Sizes of the device's storage. */
public class StorageUtils {
    /** The size in bytes of the internal data partition; 0 when it can't be read. */
    public static long getTotalSize() {
        try {
            return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
        } catch (Throwable t) {
            return 0L;
        }
    }
}
