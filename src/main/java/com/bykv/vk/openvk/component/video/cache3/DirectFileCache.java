/*
 * Maps each cache key straight to a file of the same name inside cacheDir, with no index, size
 * limit or eviction. Both lookups build the path the same way. Wiping goes through clearAsync or
 * deleteAll.
 */
package com.bykv.vk.openvk.component.video.cache3;

import android.content.Context;

import com.bykv.vk.openvk.component.video.cache.db.CacheStore;
import com.bykv.vk.openvk.component.video.cache2.VideoCacheManager;
import com.bykv.vk.openvk.component.video.cache2.VideoPreloader;
import com.bykv.vk.openvk.component.video.util.VideoProxyUtils;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.common.decrypt_string;

import java.io.File;

public class DirectFileCache extends BaseCache {

    public File cacheDir;

    public void clearAsync() {
        VideoProxyUtils.postToMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{0x2E7F, 28, 19, 26, 30, 13})) {
            @Override
            public void run() {
                deleteAll();
            }
        });
    }

    /**
     * Cancels all preloads, then clears type 1 records in CacheStore when a context is available,
     * then deletes each entry in cacheDir. cacheDir must be assigned before this runs. listFiles
     * gives null when the directory is missing or unreadable, and then nothing is deleted.
     */
    public void deleteAll() {
        VideoPreloader.getInstance().cancelAll();
        Context ctx = VideoCacheManager.getContext();
        if (ctx != null) {
            CacheStore.getInstance(ctx).clearType(1);
        }
        // Delete every file in the cache directory
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            try {
                f.delete();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public File obtainFile(String key) {
        return fileFor(key);
    }

    @Override
    public File getCachedFile(String key) {
        return fileFor(key);
    }

    /**
     * obtainFile and getCachedFile both return this path whether or not the file exists, so
     * callers must check existence themselves.
     */
    File fileFor(String key) {
        return new File(cacheDir, key);
    }
}
