/*
 * Requests a splash ad from the network layer taken from SdkContext at construction. loadAd marks
 * the shared SplashAdInfo as not shown and passes the request's material, load params and
 * retryCount to loadSplashAd. An error copies the error code, a report code and a message into the
 * SplashAdInfo. A response with at least one ad becomes a SplashAd, which is saved through
 * SplashCacheManager, stamped with timing from the ReportEntry and delivered to onSuccess.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.load;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.NetworkCallbacks;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashCacheManager;
import com.bytedance.sdk.openadsdk.core.component.splash.loader.SplashCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAd;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;
import com.bytedance.sdk.openadsdk.core.config3.ReportEntry;
import com.common.decrypt_string;

/**
 * 开屏广告请求器
 */
public class SplashAdRequester {
    /**
     * Shared failure object reused across requests; each failure path overwrites its fields before
     * reporting it.
     */
    private SplashAdInfo response = new SplashAdInfo();
    /**
     * Passed unchanged as the third argument of loadSplashAd.
     */
    private int retryCount = 3;
    private final NetworkCallbacks adManager;
    
    public SplashAdRequester() {
        this.adManager = SdkContext.getNetworkCallbacks();
    }
    
    /**
     * 请求开屏广告
     * @param request 请求参数
     * @param callback 结果回调
     */
    public void loadAd(final SplashRequest request, final SplashCallback<SplashAd, SplashAdInfo> callback) {
        // A missing network layer or request returns without starting anything and without any
        // callback.
        if (adManager == null || request == null) {
            return;
        }
        
        // 设置未展示状态
        response.setShown(false);
        
        // 发起广告请求
        adManager.loadSplashAd(
            request.getAdMaterial(),
            request.getLoadParams(),
            retryCount,
            new NetworkCallbacks.RequestCallback() {
                // The error code is stored as the ad type and the report entry's code as the show
                // delay, or 0 when there is no entry. A fixed fallback message is used when
                // errorMsg is null or empty.
                @Override
                public void onError(int errorCode, String errorMsg, ReportEntry reportEntry) {
                    // 设置广告类型
                    response.setAdType(errorCode);
                    
                    // 设置显示时间
                    response.setShowDelay(reportEntry != null ? reportEntry.getCode() : 0);
                    
                    // 设置错误信息
                    response.setMessage(TextUtils.isEmpty(errorMsg) ? 
                        decrypt_string.decrypt(new int[]{28198, 74, 73, 71, 66, 6, 71, 66, 6, 67, 84, 84, 73, 84}) : errorMsg);
                    
                    // 回调错误
                    callback.onFailure(response);
                }
                
                @Override
                public void onSuccess(AdResponse adResponse, ReportEntry reportEntry) {
                    // 判断响应是否有效
                    if (adResponse == null || adResponse.getAds() == null || adResponse.getAds().isEmpty()) {
                        // A null response, a null ad list and an empty ad list all fail with ad
                        // type 1.
                        response.setAdType(1);
                        response.setMessage(decrypt_string.decrypt(new int[]{36171, 37, 36, 107, 42, 47, 107, 36, 57, 107, 38, 42, 63, 46, 57, 34, 42, 39}));
                        callback.onFailure(response);
                        return;
                    }
                    
                    // 构建开屏广告模型
                    SplashAd splashAd = new SplashAd(adResponse, false);
                    // Kept for the cache loader of the next splash.
                    SplashCacheManager.save(SdkContext.getContext(), request.getSlotId(), splashAd.getAdInfo());
                    
                    // 设置各种属性
                    splashAd.setTimestamp(reportEntry.getTimestamp());
                    // The timing fields come from the ReportEntry, while the load context and flag
                    // come from the request so the receiver can match the ad to it.
                    splashAd.setEndTime(reportEntry.getEndTime());
                    splashAd.setStartTime(reportEntry.getStartTime());
                    splashAd.setDuration(reportEntry.getDuration());
                    splashAd.setLoadContext(request.getLoadContext());
                    splashAd.setLoadFlag(request.getLoadFlag());
                    
                    // 回调成功
                    callback.onSuccess(splashAd);
                }
            }
        );
    }

}
