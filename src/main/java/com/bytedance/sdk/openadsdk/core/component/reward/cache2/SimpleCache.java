/*
 * Stores reward ads in RewardCacheManager with no admission check and no reference tracking,
 * passing the enabled flag to each manager call. preload stamps an unset expiry and saves the ad
 * on a submitted task. put records the ad id asynchronously, getCachedAd reads without locking or
 * writing back, and cleanup deletes by code id. prefetch and putWithReference do nothing, and
 * isAllowed always returns true.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cache2;

import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardCacheManager;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

public class SimpleCache implements CacheStrategy {

    /**
     * Forwarded as the first argument to every RewardCacheManager call in this class.
     */
    private boolean enabled;

    public SimpleCache(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void preload(final AdMaterial material, final AdModel ad) {
        // An expiry of zero or below becomes (current ms + max cache size) / 1000, so 10,000,000
        // plus 5,000 yields 10,005.
        if (ad.getExpireTime() <= 0) {
            long maxCacheSize = RewardCacheManager.getInstance().getMaxCacheSize();
            long timestamp = System.currentTimeMillis();
            ad.setExpireTime((timestamp + maxCacheSize) / 1000);
        }
        // The save is submitted through ThreadUtils, so callers cannot assume the ad is stored
        // when preload returns.
        ThreadUtils.submitRequest(new NamedRunnable(decrypt_string.decrypt(
                new int[]{42122, 218, 248, 239, 230, 229, 235, 238, 217, 254, 248, 235, 254, 239, 237, 243, 217, 226, 229,
                        253, 206, 239, 230, 239, 254, 239, 167, 229, 228, 196, 239, 254, 253, 229, 248, 225, 216, 239,
                        249, 250, 229, 228, 249, 239})) {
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
    public void cleanup(String codeId) {
        RewardCacheManager.getInstance().delete(enabled, codeId);
    }

    @Override
    public AdModel getCachedAd(String codeId) {
        // No lock is taken and a hit is not re-put, so the result is simply whatever the manager
        // returns for this code id.
        AdModel cachedAd;
        cachedAd = RewardCacheManager.getInstance().getAd(enabled, codeId);
        return cachedAd;
    }

    @Override
    public void putWithReference(String codeId, AdModel ad, Object referent) {
    }

    @Override
    public void put(final String codeId, final AdModel ad) {
        // The ad id is recorded on a submitted task, so a getCachedAd that runs right after put
        // may not yet see it.
        ThreadUtils.submitRequest(new NamedRunnable(decrypt_string.decrypt(
                new int[]{35536, 128, 162, 181, 188, 191, 177, 180, 131, 164, 162, 177, 164, 181, 183, 169, 131, 184,
                        191, 167, 148, 181, 188, 181, 164, 181, 253, 191, 190, 131, 184, 191, 167})) {
            @Override
            public void run() {
                RewardCacheManager.getInstance().put(enabled, codeId, ad.getAdId());
            }
        });
    }
}
