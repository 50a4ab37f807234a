package com.bytedance.sdk.openadsdk.core.component.splash;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAd;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;

import java.util.Collections;

/**
 * The splash ads' shared state, which SettingsManager sets up before the first splash loads: the
 * cache loader's slot checks and its look-up of the slot's cached ad (SplashCacheManager).
 */
public class SplashContext {
    private static volatile boolean initialized;

    public static void init() {
        initialized = true;
    }

    /** Hears the cached splash ad of a slot (null when none is kept), or that it can't be read. */
    public interface CachedAdCallback {
        void onLoaded(SplashAd ad);

        void onFailed();
    }

    public boolean isSlotValid(String slotId) {
        return !TextUtils.isEmpty(slotId);
    }

    /** A cached ad is skipped when the settings don't let ads of the slot's type be cached. */
    public boolean shouldSkip(AdMaterial material, boolean fromCache) {
        return fromCache && material != null
                && !SdkContext.getInstance().isAllowed(String.valueOf(material.getMaterialType()));
    }

    /** Before init (the settings not set up yet) the cache can't be read. */
    public void loadCachedAd(String slotId, CachedAdCallback callback) {
        if (!initialized) {
            callback.onFailed();
            return;
        }
        AdModel ad;
        try {
            ad = SplashCacheManager.load(SdkContext.getContext(), slotId);
        } catch (Exception e) {
            callback.onFailed();
            return;
        }
        if (ad == null) {
            callback.onLoaded(null);
            return;
        }
        AdResponse response = new AdResponse();
        response.setAds(Collections.singletonList(ad));
        callback.onLoaded(new SplashAd(response, true));
    }
}
