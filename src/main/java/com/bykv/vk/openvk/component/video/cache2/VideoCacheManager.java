/*
 * Holds static, volatile settings for the video cache and wires the cache together once. init
 * stores the application context, records the FileCache and obtains the CacheStore, then hands
 * both to the ProxyServer and VideoPreloader singletons. An eviction listener on the FileCache
 * keeps the CacheStore in step by deleting keys for removed files. Other fields are plain settings
 * read elsewhere; SourceIterator, for example, reads maxRetryCount.
 */
package com.bykv.vk.openvk.component.video.cache2;

import android.content.Context;
import android.util.Log;

import com.bykv.vk.openvk.component.video.cache.db.CacheStore;
import com.bykv.vk.openvk.component.video.cache3.DirectFileCache;
import com.bykv.vk.openvk.component.video.cache3.FileCache;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.util.Set;

/**
 * 缓存管理类,提供文件缓存与数据库的操作集合
 */

public class VideoCacheManager {
    private static volatile Context appContext;

    /**
     * Fixed at class load from Logger2.isDebug(); gates the Log.i calls in the eviction listener.
     */
    public static final boolean debugMode = Logger2.isDebug();

    static volatile FileCache cacheDir;
    static volatile DirectFileCache cacheFile;

    private static volatile CacheStore proxyServer;

    /**
     * When non-null and positive, SourceIterator uses it as its number of rounds; otherwise it
     * uses one round for two or more URLs and two rounds for a single URL.
     */
    public static volatile Integer maxRetryCount;

    static volatile boolean logEnabled = true;

    public static volatile boolean strictMode;

    static volatile int maxConnections = 0;

    public static volatile int threadCount = 3;

    static volatile boolean initialized;

    public static Context getContext() {
        return appContext;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setInitialized(boolean initialized) {
        VideoCacheManager.initialized = initialized;
    }


    /**
     * 设置最大缓存连接
     */
    public static void setMaxConnections(int maxConnections) {
        VideoCacheManager.maxConnections = maxConnections;
    }

    public static void init(FileCache cacheDir, Context context) {
        if (cacheDir == null || context == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{37840, 148, 185, 163, 187, 156, 162, 165, 147, 177, 179, 184, 181, 240, 177, 190, 180, 240, 147, 191, 190, 164, 181, 168, 164, 240, 179, 177, 190, 247, 164, 240, 178, 181, 240, 190, 165, 188, 188, 240, 241, 241, 241}));
        }

        // Runs before the early return, so a repeated init still refreshes the stored context,
        // always with the application context rather than the caller's.
        appContext = context.getApplicationContext();

        // 已初始化过则直接返回
        if (VideoCacheManager.cacheDir != null) {
            // The first FileCache wins, and later calls with a different one are ignored.
            return;
        }

        // Refuses a FileCache whose directory has the same absolute path as the DirectFileCache
        // already held in cacheFile, so the two caches never share one folder.
        DirectFileCache currentFile = VideoCacheManager.cacheFile;
        if (currentFile != null
                && currentFile.cacheDir.getAbsolutePath().equals(cacheDir.cacheDir.getAbsolutePath())) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{25548, 136, 165, 191, 167, 128, 190, 185, 143, 173, 175, 164, 169, 236, 173, 162, 168, 236, 136, 165, 191, 167, 143, 173, 175, 164, 169, 236, 175, 173, 162, 235, 184, 236, 185, 191, 169, 236, 184, 164, 169, 236, 191, 173, 161, 169, 236, 168, 165, 190}));
        }

        VideoCacheManager.cacheDir = cacheDir;

        // Set before the listener is added, because onFilesRemoved reads this field.
        proxyServer = CacheStore.getInstance(context);

        VideoCacheManager.cacheDir.addListener(new FileCache.EvictionListener() {
            @Override
            public void onFileAdded(String fileName) {
                if (debugMode) {
                    String msg = decrypt_string.decrypt(new int[]{19187, 157, 150, 132, 211, 144, 146, 144, 155, 150, 211, 144, 129, 150, 146, 135, 150, 151, 201, 211}) + fileName;
                    Log.i(decrypt_string.decrypt(new int[]{10543, 123, 110, 104, 112, 127, 125, 96, 119, 118, 112, 107, 70, 92, 68, 99, 93, 90, 108, 78, 76, 71, 74}), msg);
                }

            }

            @Override
            public void onFilesRemoved(Set<String> removed) {

                // 文件被移除时同步清除数据库记录
                proxyServer.deleteKeys(removed, 0);
                if (debugMode) {
                    String msg = decrypt_string.decrypt(new int[]{12531, 144, 146, 144, 155, 150, 211, 149, 154, 159, 150, 211, 129, 150, 158, 156, 133, 150, 151, 223, 211}) + removed;
                    Log.i(decrypt_string.decrypt(new int[]{51325, 41, 60, 58, 34, 45, 47, 50, 37, 36, 34, 57, 20, 14, 22, 49, 15, 8, 62, 28, 30, 21, 24}), msg);
                }
            }
        });

        // Both singletons receive the same FileCache and CacheStore pair that is set up here.
        ProxyServer server = ProxyServer.getInstance();
        server.setCache(proxyServer);
        server.setCacheStore(cacheDir);

        VideoPreloader preloader = VideoPreloader.getInstance();
        preloader.setFileCache(cacheDir);
        preloader.setFileConfig(proxyServer);
    }


    public static FileCache getCacheDir() {
        return cacheDir;
    }

    public static DirectFileCache getCacheFile() {
        return cacheFile;
    }


}
