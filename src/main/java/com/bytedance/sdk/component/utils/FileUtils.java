package com.bytedance.sdk.component.utils;

import java.io.File;

/** File helpers of the SDK components. */
public class FileUtils {
    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
