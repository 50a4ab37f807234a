/*
 * Caches reward ads per code id in RewardCacheManager and replays the key and ad id pairs of
 * phantom-tracked objects once they are collected. preload saves only materials with no local
 * path, and put stores ad ids on a submitted task. putWithReference registers a phantom reference
 * for ads with a nonzero track flag. cleanup drains the reference queue, writing each collected
 * pair with a false flag, and then deletes and evicts the code id. prefetch is empty here.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cache2;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardCacheManager;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

public class TrackingCache implements CacheStrategy {

    /**
     * Filled by the garbage collector with the phantom references made in putWithReference;
     * drained only in cleanup.
     */
    ReferenceQueue<Object> refQueue = new ReferenceQueue();
    /**
     * Links each phantom reference to its key and ad id; locked on itself because submitted tasks
     * write it while cleanup reads it.
     */
    HashMap<Object, Entry> entries = new HashMap<>();

    /**
     * Holds the code id (key) and ad id (value) that cleanup writes back with a false flag.
     */
    public static class Entry {
        String key, value;

        public Entry(String key, String value) {
            this.key = key;
            this.value = value;
        }

    }

    private boolean persistent;

    public TrackingCache(boolean persistent) {
        this.persistent = persistent;
    }

    @Override
    public boolean isAllowed(String codeId) {
        // A code id already held by the manager under this flag is refused.
        return !RewardCacheManager.getInstance().has(persistent, codeId);
    }

    @Override
    public void preload(final AdMaterial material, final AdModel ad) {
        // Materials with a local path are ignored; only path-less ones get stamped and saved.
        if (TextUtils.isEmpty(material.getLocalPath())) {
            // Unset expiry (zero or below) becomes (now ms + max cache size) / 1000, for example
            // 10,000,000 plus 5,000 giving 10,005.
            if (ad.getExpireTime() <= 0) {
                long maxCacheSize = RewardCacheManager.getInstance().getMaxCacheSize();
                long timestamp = System.currentTimeMillis();
                ad.setExpireTime((timestamp + maxCacheSize) / 1000);
            }

            // Saving is submitted through ThreadUtils, so it may complete after preload returns.
            ThreadUtils.submitRequest(new NamedRunnable(decrypt_string.decrypt(
                    new int[]{18828, 220, 254, 233, 224, 227, 237, 232, 223, 248, 254, 237, 248, 233, 235, 245, 222, 233,
                            239, 227, 250, 233, 254, 245, 161, 227, 226, 194, 233, 248, 251, 227, 254, 231, 222, 233,
                            255, 252, 227, 226, 255, 233})) {
                @Override
                public void run() {
                    RewardCacheManager.getInstance().saveResult(persistent, material, ad, true);
                }
            });
        }
    }

    @Override
    public void prefetch(AdMaterial material, AdModel ad) {

    }

    @Override
    public void cleanup(String codeId) {
        // Entries whose referents have been collected are marked as released
        Reference<?> ref;
        // The non-blocking poll stops the loop at the first empty result, so only references
        // already enqueued are handled.
        while ((ref = refQueue.poll()) != null) {
            Entry entry;
            synchronized (entries) {
                entry = entries.get(ref);
            }
            if (entry != null) {
                RewardCacheManager.getInstance().put(persistent, entry.key, entry.value, false);
            }
        }
        // After the replay, the given code id is both deleted and evicted from the manager.
        RewardCacheManager.getInstance().delete(persistent, codeId);
        RewardCacheManager.getInstance().evict(persistent, codeId);
    }

    @Override
    public AdModel getCachedAd(String codeId) {
        // Locking the manager pairs the read with the true-flagged re-put against other code that
        // locks the manager.
        synchronized (RewardCacheManager.getInstance()) {
            AdModel cachedAd;
            cachedAd = RewardCacheManager.getInstance().getAd(persistent, codeId);
            if (cachedAd != null) {
                RewardCacheManager.getInstance().put(persistent, codeId, cachedAd.getAdId(), true);
            }
            return cachedAd;
        }
    }

    @Override
    public void putWithReference(final String key, final AdModel ad, final Object referent) {
        ThreadUtils.submitRequest(new NamedRunnable(decrypt_string.decrypt(
                new int[]{4025, 233, 203, 220, 213, 214, 216, 221, 234, 205, 203, 216, 205, 220, 222, 192, 235, 220, 218,
                        214, 207, 220, 203, 192, 148, 214, 215, 245, 214, 216, 221})) {
            @Override
            public void run() {
                // With a track flag of 0 the ad is never tracked, so cleanup has nothing to replay
                // for it.
                if (ad.getTrackFlag() != 0) {
                    // Enqueued once the referent is collected, see cleanup()
                    Reference<?> phantomRef = new PhantomReference<>(referent, refQueue);
                    String entry = key + decrypt_string.decrypt(new int[]{29393, 101853, 164, 164, 184, 181, 101835}) + ad.getAdId()
                            + decrypt_string.decrypt(new int[]{3978, 170, 253, 235, 254, 233, 226, 227, 228, 237});
                    Logger2.log(decrypt_string.decrypt(
                            new int[]{41257, 100, 76, 93, 72, 106, 72, 74, 65, 76, 124, 93, 64, 69, 90}), entry);
                    // The reference instance is the key, so cleanup's lookup uses the same object
                    // that the queue hands back.
                    synchronized (entries) {
                        entries.put(phantomRef, new Entry(key, ad.getAdId()));
                    }
                }
            }
        });
    }

    @Override
    public void put(final String codeId, final AdModel ad) {
        ThreadUtils.submitRequest(new NamedRunnable(decrypt_string.decrypt(
                new int[]{52357, 213, 247, 224, 233, 234, 228, 225, 214, 241, 247, 228, 241, 224, 226, 252, 215, 224,
                        230, 234, 243, 224, 247, 252, 168, 234, 235, 214, 237, 234, 242})) {
            @Override
            public void run() {
                // Stores the ad id through the three-argument put, without the flag used by
                // getCachedAd and cleanup.
                RewardCacheManager.getInstance().put(persistent, codeId, ad.getAdId());
            }
        });
    }
}
