/*
 * Lazily resolves one cache root directory and hands out two file caches rooted there, plus paths
 * built under that root. The root is resolved once from the settings' cache directory type, and
 * that type is also stored so getNetType reports it. Type 1 selects the primary storage location
 * and any other value the secondary one, both through the storage helper with the multi-process
 * flag. Each cache is created with double-checked locking on the class, so it is built and
 * initialised once even under concurrent first use. getCacheInfo and getCacheSizeLimits stand
 * apart: they build throwaway managers for both locations and a fixed size table.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.cache.FileCache;
import com.bykv.vk.openvk.component.video.cache.file.FileCacheManager;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.StorageDirUtils;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

import java.io.File;

public class CacheManager2 {

    /**
     * volatile so the double-checked locking below publishes a fully initialised instance to other
     * threads.
     */
    public volatile static FileCache videoCache;
    public volatile static FileCache mediaCache;
    public static String cacheRoot;
    private static String tmpPath;
    private static String cachePath;

    /**
     * Holds 1 until getCacheRoot first resolves the root, then the type the root was created with.
     */
    private static int netType = 1;

    private static FileCache getVideoCache() {
        if (videoCache == null) {
            synchronized (CacheManager2.class) {
                if (videoCache == null) {
                    videoCache = new FileCacheManager();
                    videoCache.setRootDir(getCacheRoot());
                    videoCache.init();
                }
            }
        }
        return videoCache;
    }

    private static FileCache getMediaCache() {
        if (mediaCache == null) {
            synchronized (CacheManager2.class) {
                if (mediaCache == null) {
                    mediaCache = new FileCacheManager();
                    mediaCache.setRootDir(getCacheRoot());
                    mediaCache.init();
                }
            }
        }
        return mediaCache;
    }

    private static String getCacheRoot() {
        // Once cacheRoot is non-empty it is reused for the life of the process, so later changes
        // to the setting have no effect.
        if (!TextUtils.isEmpty(cacheRoot)) {
            return cacheRoot;
        }
        int dirType = SdkContext.getSettings().getCacheDirType();
        netType = dirType;
        cacheRoot = createCacheDir(dirType);
        return cacheRoot;
    }

    private static String createCacheDir(int netType) {
        Context context = SdkContext.getContext();
        File file;
        String decryptedStr = decrypt_string.decrypt(new int[]{
            58375, 115, 115, 88, 102, 99
        });
        String tag = decrypt_string.decrypt(new int[]{
            30405, 134, 164, 166, 173, 160, 129,
            172, 183, 134, 170, 171, 182, 177, 164, 171, 177, 182
        });
        // Only 1 picks the primary location; 0, 2 or any other value goes to the secondary one.
        if (netType == 1) {
            Logger2.e(tag, decrypt_string.decrypt(new int[]{
                18057, 68086, 78753, 71436, 120417, 73169, 71201
            }));
            file = StorageDirUtils.getPrimaryDir(context, MultiProcessUtils.isMultiProcess(), decryptedStr);
        } else {
            Logger2.e(tag, decrypt_string.decrypt(new int[]{
                4503, 89832, 91327, 84097, 98687, 84687, 82239
            }));
            file = StorageDirUtils.getSecondaryDir(context, MultiProcessUtils.isMultiProcess(), decryptedStr);
        }
        // A plain file at the target path is removed first so mkdirs can create a directory there.
        // The path is returned whether or not mkdirs succeeded.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Only 1 selects the media cache; any other value, including 0 or a negative one, selects the
     * video cache.
     */
    public static FileCache getCacheByType(int f) {
        if (f == 1) {
            return getMediaCache();
        }
        return getVideoCache();
    }

    public static String getVideoCachePath() {
        return getCacheRoot()
                + File.separator
                + decrypt_string.decrypt(new int[]{
                    33348, 50, 45, 32, 33, 43, 27,
                    38, 54, 37, 42, 32
                });
    }

    /**
     * Creates both directories regardless of the configured type and leaves cacheRoot and the
     * shared caches untouched; these managers are never initialised. Entries 0–3 describe the
     * primary location and 4–7 the secondary, each in the order cache, media, alt, tmp.
     */
    public static String[] getCacheInfo() {
        int primaryType = 1;
        String cacheDir = createCacheDir(primaryType);
        FileCacheManager primaryCache = new FileCacheManager();
        primaryCache.setRootDir(cacheDir);

        int secondaryType = 0;
        String cacheDir2 = createCacheDir(secondaryType);
        FileCacheManager secondaryCache = new FileCacheManager();
        secondaryCache.setRootDir(cacheDir2);

        String[] info = new String[8];
        info[0] = primaryCache.getCacheDir();
        info[1] = primaryCache.getMediaDir();
        info[2] = primaryCache.getAltDir();
        info[3] = primaryCache.getTmpDir();
        info[4] = secondaryCache.getCacheDir();
        info[5] = secondaryCache.getMediaDir();
        info[6] = secondaryCache.getAltDir();
        info[7] = secondaryCache.getTmpDir();
        return info;
    }

    public static int getNetType() {
        return netType;
    }

    public static String getPathFor(String string) {
        return getCacheRoot() + File.separator + string;
    }

    /**
     * Computed on the first call and kept in the cachePath field, so the root is not re-read
     * afterwards.
     */
    public static String getTmpPath() {
        if (cachePath == null) {
            cachePath = getPathFor(decrypt_string.decrypt(new int[]{
                24170, 25, 26, 6, 11, 25, 2, 53, 3, 7, 11, 13, 15
            })
            );
        }
        return cachePath;
    }

    /**
     * Computed on the first call and kept in the tmpPath field, so the root is not re-read
     * afterwards.
     */
    public static String getCachePath() {
        if (tmpPath == null) {
            tmpPath = getPathFor(decrypt_string.decrypt(new int[]{
                50664, 129, 133, 137, 143, 141
            }));
        }
        return tmpPath;
    }

    /**
     * Builds a new array on each call. 10485760 is 10 × 1024 × 1024, 20971520 is 20 × 1024 × 1024
     * and 31457280 is 30 × 1024 × 1024. Indexes 4–7 repeat the pattern of 0–3.
     */
    public static long[] getCacheSizeLimits() {
        long[] cacheConfig = new long[8];
        cacheConfig[0] = 10485760l;
        cacheConfig[1] = 20971520l;
        cacheConfig[2] = 31457280l;
        cacheConfig[3] = 20971520l;
        cacheConfig[4] = 10485760l;
        cacheConfig[5] = 20971520l;
        cacheConfig[6] = 31457280l;
        cacheConfig[7] = 20971520l;
        return cacheConfig;
    }

}
