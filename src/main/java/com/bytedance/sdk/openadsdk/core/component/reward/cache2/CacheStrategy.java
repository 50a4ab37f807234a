package com.bytedance.sdk.openadsdk.core.component.reward.cache2;

import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * How loaded reward ads are kept for a code id: saved when loaded (preload), their material
 * fetched ahead (prefetch), looked up, put with or without a referent that ties the entry to an
 * object's life, and cleaned up.
 */
public interface CacheStrategy {
    boolean isAllowed(String codeId);

    void preload(AdMaterial material, AdModel ad);

    void prefetch(AdMaterial material, AdModel ad);

    void cleanup(String codeId);

    AdModel getCachedAd(String codeId);

    void putWithReference(String codeId, AdModel ad, Object referent);

    void put(String codeId, AdModel ad);
}
