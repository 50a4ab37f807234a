/*
 * Creates a timestamped marker file under a fixed subdirectory of the app's files directory.
 * markOnce lets only the first call in a process create one. The started flag is shared with
 * getState.
 */
package com.ralnevan.insight.marker;

import android.content.Context;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.runtime.AppRuntimeUtils;
import com.common.decrypt_string;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 在应用文件目录下创建标记文件，只执行一次
 */
public final class FileMarker {

    /**
     * Set on the first markOnce call and never cleared in this process.
     */
    private static AtomicBoolean started = new AtomicBoolean(false);

    public static boolean markOnce() {
        // The check and set happen under one lock so only one caller passes; file creation happens
        // outside it.
        synchronized (started) {
            if (started.get()) {
                return false;
            }
            started.set(true);
        }
        // A failed creation still leaves the flag set, so later calls return false without
        // retrying.
        return createMarker();
    }

    /** Whether markOnce has run in this process. */
    public static boolean getState() {
        return started.get();
    }

    /**
     * Does not consult the started flag, so each direct call adds another file with a new
     * timestamp.
     */
    public static boolean createMarker() {
        if (!AppRuntimeUtils.isEnabled()) {
            return false;
        }

        Context context;
        try {
            context = InsightCore.getApplicationContext();
            File root = context.getFilesDir();
            File dir = new File(root, decrypt_string.decrypt(new int[]{41183, 190, 175, 178, 182, 177, 172, 182, 184, 183, 171, 240, 188, 173, 190, 172, 183, 156, 176, 178, 178, 190, 177, 187}));
            dir.mkdirs();
            // The name is a fixed prefix followed by the current time in milliseconds.
            File file = new File(dir, decrypt_string.decrypt(new int[]{33019, 203, 164}) + System.currentTimeMillis());
            file.createNewFile();
            // Returns true even when createNewFile reports that the file already existed; only a
            // thrown error gives false.
            return true;
        } catch (Throwable ignore) {
        }
        return false;
    }
}
