/*
 * Caches reward ads in the RewardCacheManager singleton, passing the enabled flag as the first
 * argument of every manager call. preload stamps a missing expiry and saves the ad on a submitted
 * task. getCachedAd reads the ad back and re-puts its ad id while holding the manager's lock.
 * cleanup deletes by code id, isAllowed always admits, and prefetch, put and putWithReference do
 * nothing.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cache2;

import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardCacheManager;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

public class NoopCache implements CacheStrategy {

    /**
     * Fixed at construction and forwarded unchanged to each RewardCacheManager call here.
     */
    private boolean enabled;

    public NoopCache(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void preload(final AdMaterial material, final AdModel ad) {
        // Only an expiry of zero or below is replaced: max cache size is added to the current time
        // in milliseconds and divided by 1000, so 10,000,000 ms plus 5,000 gives 10,005.
        if (ad.getExpireTime() <= 0) {
            long maxCacheSize = RewardCacheManager.getInstance().getMaxCacheSize();
            long timestamp = System.currentTimeMillis();
            ad.setExpireTime((timestamp + maxCacheSize) / 1000);
        }

        // The save is handed to ThreadUtils.submitRequest rather than run inline, so it may finish
        // after preload returns.
        ThreadUtils.submitRequest(new NamedRunnable(decrypt_string.decrypt(
                new int[]{3779, 147, 177, 166, 175, 172, 162, 167, 144, 183, 177, 162, 183, 166, 164, 186, 143, 172,
                        162, 167, 135, 166, 175, 166, 183, 166, 238, 172, 173, 141, 166, 183, 180, 172, 177, 168, 145,
                        166, 176, 179, 172, 173, 176, 166})) {
            @Override
            public void run() {
                RewardCacheManager.getInstance().saveResult(enabled, material, ad, true);
            }
        });
    }

    @Override
    public void prefetch(AdMaterial material, AdModel ad) {

    }

    @Override
    public boolean isAllowed(String codeId) {
        return true;
    }

    @Override
    public void cleanup(final String codeId) {
        RewardCacheManager.getInstance().delete(enabled, codeId);
    }

    @Override
    public AdModel getCachedAd(String codeId) {
        // Holding the manager's monitor keeps the lookup and the follow-up put of the same ad id
        // together against other code that locks the manager.
        synchronized (RewardCacheManager.getInstance()) {
            AdModel cachedAd;
            cachedAd = RewardCacheManager.getInstance().getAd(enabled, codeId);
            if (cachedAd != null) {
                RewardCacheManager.getInstance().put(enabled, codeId, cachedAd.getAdId());
            }
            return cachedAd;
        }
    }

    @Override
    public void putWithReference(String codeId, AdModel ad, Object referent) {

    }

    @Override
    public void put(String codeId, AdModel ad) {

    }

}
