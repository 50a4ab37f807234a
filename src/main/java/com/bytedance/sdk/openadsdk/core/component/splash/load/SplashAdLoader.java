/*
 * Decides whether a splash ad can be served from cache for a request. load records the request's
 * material and slot id, and checkPrerequisites rejects invalid slots and any request the
 * SplashContext says to skip. loadMaterial then asks the SplashContext for a cached ad. When
 * preloading was enabled in settings at construction, checkAndPrefetch also asks the network layer
 * whether the ad's resource is still cached, and reports that outcome to SplashStatsReporter
 * before answering. Failures go to the callback through one shared SplashAdInfo whose ad type and
 * message describe the cause.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.load;

import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.NetworkCallbacks;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashContext;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashStatsReporter;
import com.bytedance.sdk.openadsdk.core.component.splash.loader.SplashCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAd;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.common.decrypt_string;

/**
 * 开屏广告加载器
 */
public class SplashAdLoader {
    /**
     * Reused across calls: load marks it shown before any check, and each failure path overwrites
     * the ad type and message on this same instance.
     */
    private SplashAdInfo result = new SplashAdInfo();
    /**
     * Read once from settings in the constructor, so later changes to the setting do not affect
     * this loader.
     */
    private boolean preloadEnabled;
    
    /**
     * checkPrerequisites and the stats report in checkAndPrefetch read these fields rather than
     * parameters, so they always reflect the latest call to load.
     */
    private AdMaterial adRequest;
    private String slotId;
    private SplashContext loader;
    
    public SplashAdLoader(SplashContext loader) {
        this.loader = loader;
        this.preloadEnabled = SdkContext.getSettings().isPreloadEnabled();
    }
    
    /**
     * 加载素材
     */
    public void load(final SplashRequest request, final SplashCallback<SplashAd, SplashAdInfo> callback) {
        // A null request or callback returns with no callback.
        if (request == null || callback == null) {
            return;
        }
        
        // 初始化结果状态
        result.setShown(true);
        adRequest = request.getAdMaterial();
        slotId = request.getSlotId();
        
        // 验证请求条件
        if (checkPrerequisites()) {
            // The cached lookup starts only when both checks pass; otherwise the failure prepared
            // by the checks is reported at once.
            loadMaterial(slotId, callback);
        } else {
            callback.onFailure(result);
        }
    }
    
    /**
     * 检查请求前置条件
     * @return 是否满足条件
     */
    private boolean checkPrerequisites() {
        // 验证广告位
        if (!loader.isSlotValid(slotId)) {
            // An invalid slot fails with slot index 0 and ad type 1, while a skipped request uses
            // slot index 2, so the index tells the two rejections apart.
            result.setSlotIndex(0);
            result.setAdType(1);
            result.setMessage(decrypt_string.decrypt(new int[]{41812, 58, 59, 116, 55, 53, 55, 60, 49}));
            return false;
        }
        
        // Passes true as the second argument to shouldSkip.
        if (loader.shouldSkip(adRequest, true)) {
            result.setSlotIndex(2);
            result.setAdType(1);
            result.setMessage(decrypt_string.decrypt(new int[]{29784, 59, 57, 59, 48, 61, 120, 61, 32, 40, 49, 42, 61, 60}));
            return false;
        }
        
        return true;
    }
    
    /**
     * 加载素材
     */
    private void loadMaterial(String slotId, final SplashCallback<SplashAd, SplashAdInfo> callback) {
        // The lookup answers asynchronously, and both of its branches finish by calling the
        // callback.
        loader.loadCachedAd(slotId, new SplashContext.CachedAdCallback() {
            @Override
            public void onLoaded(SplashAd material) {
                // With preloading on, the null checks move to checkAndPrefetch, which also
                // verifies the resource cache. With it off, a non-null ad that has ad info
                // succeeds straight away.
                if (preloadEnabled) {
                    checkAndPrefetch(material, callback);
                } else {
                    // 验证缓存结果
                    if (material == null || material.getAdInfo() == null) {
                        // A null ad and an ad without ad info both fail with ad type 1, but with
                        // different messages.
                        if (material == null) {
                            result.setAdType(1);
                            result.setMessage(decrypt_string.decrypt(new int[]{12065, 79, 78, 1, 64, 69, 1, 76, 78, 69, 68, 77, 1, 66, 64, 66, 73, 68}));
                            callback.onFailure(result);
                        } else if (material.getAdInfo() == null) {
                            result.setAdType(1);
                            result.setMessage(decrypt_string.decrypt(new int[]{55450, 244, 245, 186, 233, 234, 246, 251, 233, 242, 186, 247, 251, 238, 255, 232, 243, 251, 246}));
                            callback.onFailure(result);
                        }
                        return;
                    }
                    callback.onSuccess(material);
                }
            }

            @Override
            public void onFailed() {
                // A failed cache lookup is reported as ad type 1.
                result.setAdType(1);
                result.setMessage(decrypt_string.decrypt(new int[]{65093, 53, 36, 55, 54, 32, 101, 40, 36, 49, 32, 55, 44, 36, 41, 101, 35, 36, 44, 41}));
                callback.onFailure(result);
            }
        });
    }


    /**
     * 检查并预加载
     */
    private void checkAndPrefetch(final SplashAd material, final SplashCallback<SplashAd, SplashAdInfo> callback) {
        // Without a callback no outcome can be reported, so the cache check is not even started.
        if (callback == null) {
            return;
        }
        
        // The resource URL and key identify the cached file the network layer checks.
        if (material != null && material.getAdInfo() != null) {
            AdModel adInfo = material.getAdInfo();
            
            SdkContext.getNetworkCallbacks().checkCache(
                adInfo.getResourceUrl(),
                adInfo.getResourceKey(),
                new NetworkCallbacks.CacheCallback() {
                    @Override
                    public void onResult(boolean success, long expireTime, long requestTime) {
                        // 上报统计数据
                        SplashStatsReporter.reportCacheResult(adRequest, success, expireTime, requestTime);
                        
                        // Every result is reported to SplashStatsReporter first. A hit returns the
                        // same SplashAd the cached lookup produced. A miss fails with ad type 22
                        // and the expire time supplied by the check.
                        if (success) {
                            callback.onSuccess(material);
                        } else {
                            result.setAdType(22);
                            result.setMessage(decrypt_string.decrypt(new int[]{49845, 214, 221, 208, 214, 222, 149, 198, 208, 199, 195, 208, 199, 149, 214, 212, 214, 221, 208, 149, 192, 219, 212, 195, 212, 220, 217, 212, 215, 217, 208}));
                            result.setExpireTime(expireTime);
                            callback.onFailure(result);
                        }
                    }
                }
            );
        } else {
            // A missing ad or missing ad info fails with ad type 1, with no cache check and no
            // stats report.
            result.setAdType(1);
            result.setMessage(decrypt_string.decrypt(new int[]{37023, 252, 247, 250, 252, 244, 191, 236, 250, 237, 233, 250, 237, 191, 252, 254, 252, 247, 250, 191, 250, 237, 237, 240, 237}));
            callback.onFailure(result);
        }
    }
}
