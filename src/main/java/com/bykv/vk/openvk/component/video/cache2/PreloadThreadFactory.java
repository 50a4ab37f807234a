/*
 * Supplies the preload pool's worker threads: each Runnable is wrapped in a PriorityThread that
 * lowers its own priority when run, renamed from a fixed prefix plus the thread id, and marked
 * daemon, with creation logged only in debug mode.
 */
package com.bykv.vk.openvk.component.video.cache2;

import android.util.Log;

import com.common.decrypt_string;

import java.util.concurrent.ThreadFactory;

public final class PreloadThreadFactory implements ThreadFactory {
    PreloadThreadFactory() {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new PriorityThread(this, runnable);
        thread.setName(decrypt_string.decrypt(new int[]{48782, 237, 253, 228, 209, 248, 231, 234, 235, 225, 209, 254, 252, 235, 226, 225, 239, 234, 209}) + thread.getId());
        // Daemon so idle preload workers do not keep the process alive.
        thread.setDaemon(true);
        if (VideoCacheManager.debugMode) {
            Log.i(decrypt_string.decrypt(new int[]{61822, 42, 63, 57, 33, 46, 44, 49, 38, 39, 33, 46, 12, 27, 18, 17, 31, 26, 27, 12}), new StringBuilder(decrypt_string.decrypt(new int[]{57166, 32, 43, 57, 110, 62, 60, 43, 34, 33, 47, 42, 110, 58, 38, 43, 47, 42, 116, 110})).append(thread.getName()).toString());
        }
        return thread;
    }
}
