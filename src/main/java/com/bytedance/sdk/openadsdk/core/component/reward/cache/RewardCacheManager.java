/*
 * Stores reward ads in two asynchronous disk caches and hands them back, with the caches built
 * from the primary and secondary remote configs. A boolean forBidding on every cache method picks
 * the cache: true means the primary cache and false the fallback. saveResult encodes an AdModel's
 * JSON into a record, and getAd decodes and parses it back, tagging the model as cached.
 * getCachedData adds throttling and an expiry check, then returns either a small JSON summary or
 * one of two marker strings. Material info is kept apart in a RewardInfoStore, and clearCache
 * empties both caches and deletes matching files from the app cache folder.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.CodecUtils;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.cache.AdDiskCache;
import com.bytedance.sdk.openadsdk.core.config3.AdConfig2;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.config3.RemoteConfig;
import com.bytedance.sdk.openadsdk.core.util.AdUtils2;
import com.bytedance.sdk.openadsdk.core.video.report.VideoReportHelper;
import com.bytedance.sdk.openadsdk.utils.StorageUtils;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileFilter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reward cache manager
 */
public class RewardCacheManager {

    // instance
    private static volatile RewardCacheManager instance;

    /**
     * Always an application-level context, or the SDK's own context when none is given, so the
     * singleton does not keep a shorter-lived one alive.
     */
    private final Context context;

    /**
     * Cache chosen when forBidding is true.
     */
    private final AdDiskCache primaryCache;

    /**
     * Cache chosen when forBidding is false.
     */
    private final AdDiskCache fallbackCache;

    private final RewardInfoStore infoStore;

    /**
     * Get instance
     */
    public static RewardCacheManager getInstance() {
        // Double-checked locking on the volatile field, so only one instance is ever built even
        // when threads race here.
        if (instance == null) {
            synchronized (RewardCacheManager.class) {
                if (instance == null) {
                    instance = new RewardCacheManager(SdkContext.getContext());
                }
            }
        }
        return instance;
    }

    private RewardCacheManager(Context context) {
        // A null context falls back to SdkContext; otherwise the application context is taken.
        this.context = context == null ? SdkContext.getContext() : context.getApplicationContext();
        this.infoStore = new RewardInfoStore();
        RemoteConfig.ConfigItem primary = RemoteConfig.getPrimaryConfig();
        // A non-positive interval from the config becomes one thread, so an interval of 0 gives 1
        // and an interval of 4 gives 4.
        this.primaryCache = new AdDiskCache(new AdDiskCache.EventQuery.Builder()
                .setTableName(decrypt_string.decrypt(new int[]{57142, 100, 83, 65, 87, 68, 82}))
                .setAsync(true)
                .setRetryPolicy(AdDiskCache.EventQuery.Retry.of(primary.getRetries()))
                .setLevel(AdDiskCache.EventQuery.Level.of(primary.getLevel()))
                .setThreadCount(primary.getInterval() > 0 ? primary.getInterval() : 1).build());
        RemoteConfig.ConfigItem secondary = RemoteConfig.getSecondaryConfig();
        this.fallbackCache = new AdDiskCache(new AdDiskCache.EventQuery.Builder()
                .setTableName(decrypt_string.decrypt(new int[]{56622, 104, 91, 66, 66}))
                .setAsync(true)
                .setRetryPolicy(AdDiskCache.EventQuery.Retry.of(secondary.getRetries()))
                .setLevel(AdDiskCache.EventQuery.Level.of(secondary.getLevel()))
                .setThreadCount(secondary.getInterval() > 0 ? secondary.getInterval() : 1).build());
    }

    private AdDiskCache selectCache(boolean forBidding) {
        return forBidding ? primaryCache : fallbackCache;
    }

    /**
     * Save an ad model to the selected cache under the material's key
     * @param info AdMaterial providing the key
     */
    public synchronized void saveResult(boolean forBidding, AdMaterial info,
                                        AdModel adModel, boolean saveToDisk) {
        // A null model stores nothing. Any failure, including a null info when reading the key, is
        // swallowed and leaves the cache unchanged.
        if (adModel != null) {
            try {
                String key = info.getKey();
                String json = adModel.toJsonObject().toString();
                String value = CodecUtils.encode(json);
                // The current time is cut to whole 3-hour buckets by integer division, then the
                // config duration is added: at 21,600,000 ms this gives 21,600 s, 360 min, 6 h and
                // 2 buckets, so 2 plus the duration.
                long latest = (System.currentTimeMillis() / 1000 / 60 / 60 / 3) + AdConfig2.getDuration(adModel);
                // The expiry in seconds becomes milliseconds through a long multiplication, so
                // large values do not overflow int.
                AdDiskCache.EventRecord record = new AdDiskCache.EventRecord(value
                        , adModel.getTypeKey(), adModel.getExpireSeconds() * 1000L
                        , adModel.getCacheVersion());
                // The cache receives the negation of saveToDisk.
                selectCache(forBidding).put(key, record, !saveToDisk, latest);
            } catch (Throwable ignored) {
                // ignored
            }
        }
    }

    /**
     * Remove cache
     * @param forBidding  flag
     * @param key Key
     */
    public void remove(boolean forBidding, String key) {
        selectCache(forBidding).remove(key);
    }

    /**
     * Delete cache
     * @param forBidding flag
     * @param key Key
     */
    public synchronized void delete(boolean forBidding, String key) {
        selectCache(forBidding).delete(key);
    }

    /**
     * Evict
     * @param forBidding flag
     * @param key Key
     */
    public synchronized void evict(boolean forBidding, String key) {
        selectCache(forBidding).evict(key);
    }

    /**
     * Put cache
     * @param forBidding flag
     * @param adType  adType
     * @param cache cache
     */
    public synchronized void put(boolean forBidding, String adType, String cache) {
        // An empty type or value is dropped without effect.
        if (!TextUtils.isEmpty(adType) && !TextUtils.isEmpty(cache)) {
            selectCache(forBidding).put(adType, cache);
        }
    }

    /**
     * If cache contains
     * @param forBidding  flag
     * @param key Key
     * @return boolean
     */
    public synchronized boolean has(boolean forBidding, String key) {
        return selectCache(forBidding).contains(key);
    }

    /**
     * Put cache
     * @param forBidding flag
     * @param key Key
     * @param value value
     * @param flag  passed on to the cache
     */
    public synchronized void put(boolean forBidding, String key, String value, boolean flag) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            selectCache(forBidding).put(key, value, flag);
        }
    }

    /**
     * Get max cache size
     * @return long
     */
    public long getMaxCacheSize() {
        // A fixed constant; no config is consulted.
        return 10500000L;
    }

    /**
     * Clear cache
     */
    public void clearCache() {
        primaryCache.clear();
        fallbackCache.clear();
        // The internal cache dir is chosen when the state differs from the expected string and
        // storage is removable, or when there is no external cache dir. Because && binds tighter
        // than ||, a null external dir alone is enough.
        String state = StorageUtils.getExternalStorageState();
        File cacheDir;
        if (!decrypt_string.decrypt(new int[]{41290, 39, 37, 63, 36, 62, 47, 46}).equals(state)
                && Environment.isExternalStorageRemovable() || context.getExternalCacheDir() == null) {
            cacheDir = context.getCacheDir();
        } else {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
            // Only entries whose names contain a fixed substring are selected; everything else in
            // the folder stays.
            File[] files = cacheDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname != null && pathname.getName()
                            .contains(decrypt_string.decrypt(new int[]{37724, 46, 57, 43, 61, 46, 56, 3, 42, 53, 56, 57, 51, 3, 63, 61, 63, 52, 57}));
                }
            });
            if (files != null && files.length > 0) {
                for (File f : files) {
                    try {
                        // Each deletion fails on its own, so one bad file does not stop the rest.
                        FileUtils.deleteFile(f);
                    } catch (Throwable ignored) {
                        // ignored
                    }
                }
            }
        }
    }

    /**
     * Time of the last successful JSON return from getCachedData. It starts at 0, so the first
     * call is never throttled.
     */
    private long lastUpdateTime;

    /**
     * Get the cached ad for codeId as JSON.
     * Returns a marker string instead when called again too soon, when the
     * cached ad has expired, or when nothing usable is cached.
     *
     * @param forBidding selects the cache
     * @param codeId ad type key
     * @return String result
     */
    public String getCachedData(boolean forBidding, String codeId) {
        long duration = SdkContext.getSettings().getCacheDuration(codeId);
        String unavailable = decrypt_string.decrypt(new int[]{30069, 68});
        // With a duration of 5000 ms and a last success 1000 ms ago, the first marker comes back
        // without touching the cache. A duration of 0 or less turns throttling off.
        if (duration > 0 && System.currentTimeMillis() - lastUpdateTime < duration) {
            return unavailable;
        }
        AdModel adModel = getAd(forBidding, codeId);
        if (adModel != null) {
            long start = adModel.getStartTime();
            long expiration = adModel.getExpireTime();
            // Start plus expire time is compared with the wall clock in ms: with start 1,000,000
            // and expire 60,000, the entry is stale once now passes 1,060,000, and it is then
            // removed from the same cache.
            if (start + expiration < System.currentTimeMillis()) {
                remove(forBidding, codeId);
                return unavailable;
            }
            JSONObject cached = toJson(adModel);
            if (cached != null) {
                lastUpdateTime = System.currentTimeMillis();
                return cached.toString();
            }
        }
        // This second marker means nothing usable was found, or the summary could not be built.
        return decrypt_string.decrypt(new int[]{48584, 248});
    }

    /**
     * Builds a flat summary with eight fields. A JSONException yields null, which getCachedData
     * turns into the second marker.
     */
    private JSONObject toJson(AdModel adModel) {
        try {
            JSONObject json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{26357, 135, 144, 132, 170, 156, 145}), adModel.getDeeplinkUrl());
            json.put(decrypt_string.decrypt(new int[]{44397, 12, 4, 9}), adModel.getFinalUrl());
            json.put(decrypt_string.decrypt(new int[]{22451, 208, 218, 215}), adModel.getUpdateTime());
            json.put(decrypt_string.decrypt(new int[]{40363, 219, 217, 194, 200, 206}), adModel.getPackageSummary());
            json.put(decrypt_string.decrypt(new int[]{26812, 209, 221, 200, 217, 206, 213, 221, 208, 227, 215, 217, 197}), adModel.getVideoUrl());
            json.put(decrypt_string.decrypt(new int[]{40635, 200, 228, 200, 222, 213, 223, 228, 207, 200}), adModel.getExpireTime());
            json.put(decrypt_string.decrypt(new int[]{34389, 54, 52, 54, 61, 48, 10, 33, 60, 56, 48}), adModel.getStartTime());
            json.put(decrypt_string.decrypt(new int[]{46596, 97, 124, 112}), adModel.getLogoUrl());
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Get material info with key
     *
     * @param key key
     * @return AdMaterial
     */
    public AdMaterial getInfo(String key) {
        return infoStore.load(key);
    }

    /**
     * Save the material info if the key is not empty
     * @param info AdMaterial
     * @param key key
     */
    public void saveInfoIfNotEmpty(AdMaterial info, String key) {
        if (!TextUtils.isEmpty(key)) {
            saveInfo(info, key);
        }
    }

    public AdModel getAd(boolean forBidding, String key) {
        // Holds the same monitor as the synchronized methods, so a read never overlaps a save or
        // delete.
        synchronized (this) {
            AdDiskCache.EventRecord record = selectCache(forBidding).get(key);
            if (record == null) {
                return null;
            }
            // Reverses the encoding applied in saveResult.
            String payload = CodecUtils.decode(record.payload);
            try {
                JSONObject json = new JSONObject(payload);
                AdModel adModel = AdModelParser.parse(json);
                if (adModel == null) {
                    return null;
                }
                // Tags the model as cache type 101 and copies the record's key and timestamp, so
                // callers can tell it came from disk.
                adModel.setFromCache(true);
                adModel.setCacheType(101);
                adModel.setCacheKey(record.key);
                adModel.setLoadTime(record.timestamp);
                // When the video check applies, a tracking-enabled model is returned at once;
                // otherwise it is returned only if video info can be obtained or created.
                if (!AdUtils2.skipVideoCheck(adModel)) {
                    if (VideoReportHelper.isTrackingEnabled(adModel)) {
                        return adModel;
                    }
                    VideoInfo info = AdVideoInfo.getOrCreateVideoInfo(adModel);
                    if (info == null) {
                        return null;
                    }
                    return adModel;
                }
                // When the video check is skipped, keys ending in a fixed suffix still yield null.
                if (!TextUtils.isEmpty(key)
                        && key.endsWith(decrypt_string.decrypt(new int[]{19035, 58, 60, 58, 50, 53}))) {
                    return null;
                }
                return adModel;
            } catch (Throwable ignored) {
                // ignored
            }
            // Reached only when the decoded payload throws while parsing.
            return null;
        }
    }

    /**
     * Save the material info
     * @param info AdMaterial
     * @param key key
     */
    public void saveInfo(AdMaterial info, String key) {
        infoStore.save(key, info);
    }

}
