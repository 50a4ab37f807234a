/*
 * Caches reward ads per code id in RewardCacheManager and tracks when caller objects tied to those
 * ads are garbage collected. preload and prefetch save only materials with no local path, on a
 * submitted task. put and putWithReference record ad ids asynchronously. For ads with a nonzero
 * track flag, putWithReference ties a phantom reference on a caller object to its key and ad id.
 * cleanup later drains the reference queue, writing each collected pair back with a false flag,
 * and then deletes and evicts the given code id. isAllowed admits a code id only when the manager
 * holds none for it.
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

public class ReferenceTrackingCache implements CacheStrategy {

    /**
     * Receives the phantom references made in putWithReference once their referents are collected;
     * only cleanup polls it.
     */
    ReferenceQueue<Object> refQueue = new ReferenceQueue<>();
    /**
     * Maps each phantom reference to the key and ad id it stands for; every access locks the map
     * itself, because writes happen on submitted tasks while reads happen in cleanup.
     */
    HashMap<Object, Entry> entries = new HashMap<>();
    private boolean persistent;

    /**
     * Pair of code id (key) and ad id (value) that cleanup replays to the manager when the
     * matching reference is dequeued.
     */
    public static class Entry {
        String key, value;

        public Entry(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public ReferenceTrackingCache(boolean persistent) {
        this.persistent = persistent;
    }

    @Override
    public boolean isAllowed(String codeId) {
        // Refuses a code id that the manager already has under this persistent flag.
        return !RewardCacheManager.getInstance().has(persistent, codeId);
    }

    @Override
    public void preload(final AdMaterial material, final AdModel ad) {
        // A material that already has a local path is skipped entirely: no expiry stamp and no
        // save.
        if (TextUtils.isEmpty(material.getLocalPath())) {
            // An unset expiry (zero or below) becomes (now in ms + max cache size) / 1000; for
            // example, 10,000,000 plus 5,000 gives 10,005.
            if (ad.getExpireTime() <= 0) {
                long maxCacheSize = RewardCacheManager.getInstance().getMaxCacheSize();
                long timestamp = System.currentTimeMillis();
                ad.setExpireTime((timestamp + maxCacheSize) / 1000);
            }
            // The save runs through ThreadUtils.submitRequest, so the ad may not be stored yet
            // when preload returns.
            ThreadUtils.submitRequest(new NamedRunnable(decrypt_string.decrypt(
                    new int[]{60703, 79, 109, 122, 115, 112, 126, 123, 76, 107, 109, 126, 107, 122, 120, 102, 77, 122, 124,
                            112, 105, 122, 109, 102, 50, 112, 113, 81, 122, 107, 104, 112, 109, 116, 77, 122, 108, 111,
                            112, 113, 108, 122})) {
                @Override
                public void run() {
                    RewardCacheManager.getInstance().saveResult(persistent, material, ad, true);
                }
            });
        }
    }

    @Override
    public void prefetch(final AdMaterial material, final AdModel ad) {
        // Follows the same steps as preload: a material with a local path is skipped, otherwise an
        // unset expiry is stamped and the ad is saved asynchronously.
        if (TextUtils.isEmpty(material.getLocalPath())) {
            if (ad.getExpireTime() <= 0) {
                long maxCacheSize = RewardCacheManager.getInstance().getMaxCacheSize();
                long timestamp = System.currentTimeMillis();
                ad.setExpireTime((timestamp + maxCacheSize) / 1000);
            }
            ThreadUtils.submitRequest(new NamedRunnable(decrypt_string.decrypt(
                    new int[]{44895, 15, 45, 58, 51, 48, 62, 59, 12, 43, 45, 62, 43, 58, 56, 38, 13, 58, 60,
                            48, 41, 58, 45, 38, 114, 48, 49, 17, 58, 43, 40, 48, 45, 52, 13, 58, 44, 47, 48, 49, 44,
                            58})) {
                @Override
                public void run() {
                    RewardCacheManager.getInstance().saveResult(persistent, material, ad, true);
                }
            });
        }
    }

    @Override
    public void cleanup(String codeId) {
        // Entries whose referents have been collected are marked as released
        Reference<?> ref;
        // poll does not block, so the loop handles only references already enqueued and ends as
        // soon as the queue is empty.
        while ((ref = refQueue.poll()) != null) {
            Entry entry;
            synchronized (entries) {
                entry = entries.get(ref);
            }
            // A dequeued reference with no map entry is passed over without any manager call.
            if (entry != null) {
                RewardCacheManager.getInstance().put(persistent, entry.key, entry.value, false);
            }
        }
        // Delete and evict run after the drain and apply only to the given code id, whatever the
        // queue held.
        RewardCacheManager.getInstance().delete(persistent, codeId);
        RewardCacheManager.getInstance().evict(persistent, codeId);
    }

    @Override
    public AdModel getCachedAd(String codeId) {
        // The manager's monitor keeps the read and the re-put with a true flag together against
        // other code that locks the manager.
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
        ThreadUtils.submitRequest(
                new NamedRunnable(decrypt_string.decrypt(
                        new int[]{20323, 51, 17, 6, 15, 12, 2, 7, 48, 23, 17, 2, 23, 6, 4, 26, 49, 6, 0, 12, 21, 6,
                                17, 26, 78, 12, 13, 47, 12, 2, 7})) {
                    @Override
                    public void run() {
                        // A track flag of 0 skips tracking, so no reference is made and cleanup
                        // will never replay this ad.
                        if (ad.getTrackFlag() != 0) {
                            // Enqueued once the referent is collected, see cleanup()
                            Reference<?> phantomRef = new PhantomReference<>(referent, refQueue);
                            // The built string only feeds the log call below and does not change
                            // any cached state.
                            String entry = key + decrypt_string.decrypt(new int[]{17786, 113270, 15, 15, 19, 30, 113248}) + ad.getAdId()
                                    + decrypt_string.decrypt(new int[]{62196, 212, 131, 149, 128, 151, 156, 157, 154, 147});
                            Logger2.log(decrypt_string.decrypt(
                                    new int[]{11531, 70, 110, 127, 106, 72, 106, 104, 99, 110, 94, 127, 98, 103,
                                            120}), entry);
                            // Keyed by the reference object itself, so the lookup in cleanup finds
                            // the entry through the same instance that the queue returns.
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
                new int[]{33410, 210, 240, 231, 238, 237, 227, 230, 209, 246, 240, 227, 246, 231, 229, 251, 208, 231,
                        225, 237, 244, 231, 240, 251, 175, 237, 236, 209, 234, 237, 245})) {
            @Override
            public void run() {
                // Uses the three-argument put, without the boolean that getCachedAd and cleanup
                // pass.
                RewardCacheManager.getInstance().put(persistent, codeId, ad.getAdId());
            }
        });
    }


}
