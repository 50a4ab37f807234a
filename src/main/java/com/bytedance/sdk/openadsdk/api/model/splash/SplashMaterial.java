package com.bytedance.sdk.openadsdk.api.model.splash;

import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;

/** The host's splash slot: its material, and the id of a splash ad it already has cached, if any. */
public class SplashMaterial extends AdMaterial {
    private String cacheId;

    public String getCacheId() {
        return cacheId;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }
}
