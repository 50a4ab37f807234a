package com.bytedance.sdk.component.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Cache directories kept in least-recently-used order by the files' modification times. */
public class CacheFileUtils {
    /** Marks the file as just used; a file that exists but can't be stamped is an error. */
    public static void touch(File file) throws IOException {
        if (file != null && file.exists() && !file.setLastModified(System.currentTimeMillis())) {
            throw new IOException("can't touch " + file);
        }
    }

    /** The entries of the directory, least recently used first; empty when there are none. */
    public static List<File> listFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return Collections.emptyList();
        }
        List<File> result = new ArrayList<>(Arrays.asList(files));
        Collections.sort(result, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        return result;
    }
}
