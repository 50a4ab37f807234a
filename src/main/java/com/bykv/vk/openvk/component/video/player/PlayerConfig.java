/*
 * Holds four process-wide integer settings (preloadSize, preloadCount, bufferCount, cacheCount),
 * each defaulting to 10, which applyConfig can override from a JSON config. init prepares the
 * video component through VideoInitializer, and on older Android also calls
 * DownloadManager.getInstance(). release clears whichever FileCache was registered with
 * setListener. The counts are public static fields, so any code can change them directly, and the
 * getters read those same fields.
 */
package com.bykv.vk.openvk.component.video.player;

import android.content.Context;
import android.os.Build;

import com.bykv.vk.openvk.component.video.api.cache.FileCache;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bykv.vk.openvk.component.video.api.util.VideoInitializer;
import com.bykv.vk.openvk.component.video.download.DownloadManager;
import com.common.decrypt_string;

import org.json.JSONObject;

public class PlayerConfig {
    public static int preloadSize = 10;
    public static int preloadCount = 10;
    public static int bufferCount = 10;
    public static int cacheCount = 10;
    private static FileCache listener;

    public static void init(Context context) {
        VideoInitializer.initialize(context);
        // Only below API 23 (Android 6.0) does init call DownloadManager.getInstance().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            DownloadManager.getInstance();
        }
    }

    public static void applyConfig(JSONObject config) {
        String tag = decrypt_string.decrypt(new int[]{});
        // A null config changes nothing and leaves the previous values in place.
        if (config == null) return;
        try {
            // optInt returns 10 when a key is missing or not numeric.
            preloadSize = config.optInt(decrypt_string.decrypt(new int[]{}), 10);
            preloadCount = config.optInt(decrypt_string.decrypt(new int[]{}), 10);
            bufferCount = config.optInt(decrypt_string.decrypt(new int[]{}), 10);
            cacheCount = config.optInt(decrypt_string.decrypt(new int[]{}), 10);

            // Negative values fall back to 10 while 0 is kept: -3 becomes 10, and 0 stays 0.
            if (preloadSize < 0) {
                preloadSize = 10;
            }
            if (preloadCount < 0) {
                preloadCount = 10;
            }
            if (bufferCount < 0) {
                bufferCount = 10;
            }
            if (cacheCount < 0) {
                cacheCount = 10;
            }
            // Uses Logger2's varargs info, so this summary appears only after Logger2.enable().
            Logger2.info(tag,
                    decrypt_string.decrypt(new int[]{}), preloadSize,
                    decrypt_string.decrypt(new int[]{}), preloadCount,
                    decrypt_string.decrypt(new int[]{}), bufferCount,
                    decrypt_string.decrypt(new int[]{}), cacheCount
            );
        } catch (Throwable e) {
            // Counts assigned before a failure keep their new values; the rest keep their old
            // ones.
            Logger2.error(tag, e.getMessage());
        }
    }

    public static void setListener(FileCache listener) {
        PlayerConfig.listener = listener;
    }

    public static void release() {
        // Does nothing until setListener has registered a cache, and the listener stays registered
        // after clearing.
        if (listener != null)
            listener.clear();
    }

    public static int getPreloadSize() {
        return preloadSize;
    }

    public static int getPreloadCount() {
        return preloadCount;
    }

    public static int getBufferCount() {
        return bufferCount;
    }

    public static int getCacheCount() {
        return cacheCount;
    }

}
