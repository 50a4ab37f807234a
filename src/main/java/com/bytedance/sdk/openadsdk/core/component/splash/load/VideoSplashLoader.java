/*
 * Prepares a splash video and reports it through a SplashLoadCallback. loadVideoAd validates the
 * video info, URL and cache key, then chooses one of three outcomes. It succeeds immediately when
 * the video is already cached for the ad's cache type. It succeeds immediately with only the video
 * URL when the ad's preload info is 3. Otherwise it releases the player config and downloads
 * through VideoLoader. The network check sits between the cache check and the preload-info check,
 * so cached videos succeed even when offline. Each failure reports one shared SplashAdInfo with ad
 * type 2.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.load;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.preload.IVideoPreloader;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bykv.vk.openvk.component.video.player.PlayerConfig;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.base.loader.SplashLoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.base.strategy.SplashLoadStrategy;
import com.bytedance.sdk.openadsdk.core.config2.LogInitializer;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.video.loader.VideoLoader;
import com.bytedance.sdk.openadsdk.utils.CacheManager2;
import com.common.decrypt_string;

/**
 * 视频开屏加载器
 */
public class VideoSplashLoader implements SplashLoadStrategy {
    /**
     * Shared across calls, so fields set here, such as clicked being true, stay on it for later
     * reports.
     */
    private SplashAdInfo result = new SplashAdInfo();
    
    @Override
    public void load(SplashInfo splashInfo, SplashLoadCallback<SplashAdResult, SplashAdInfo> callback) {
        loadVideoAd(splashInfo, callback);
    }
    
    /**
     * 加载视频广告
     */
    private void loadVideoAd(SplashInfo splashInfo, final SplashLoadCallback<SplashAdResult, SplashAdInfo> callback) {
        // Missing arguments return without any callback.
        if (splashInfo == null || callback == null) {
            return;
        }

        // 设置基本结果信息
        result.setAdType(splashInfo.getAdType());
        result.setMaterial(splashInfo.getAdInfo());
        // The slot id is kept for the network-check setting, which looks it up by its decimal
        // string.
        int s = splashInfo.getSlotId();
        VideoInfo videoInfo = splashInfo.getVideoInfo();
        // Clicked is set to true before validation, so every error reported by this loader carries
        // clicked as true.
        result.setClicked(true);
        
        // 验证视频信息
        if (videoInfo == null) {
            // Each validation failure reports ad type 2 with its own message.
            result.setAdType(2);
            result.setMessage(decrypt_string.decrypt(new int[]{11059, 93, 92, 19, 69, 90, 87, 86, 92, 19, 90, 93, 85, 92}));
            callback.onError(result);
            return;
        }
        
        String videoUrl = videoInfo.getUrl();
        if (TextUtils.isEmpty(videoUrl)) {
            result.setAdType(2);
            result.setMessage(decrypt_string.decrypt(new int[]{25180, 50, 51, 124, 42, 53, 56, 57, 51, 124, 41, 46, 48}));
            callback.onError(result);
            return;
        }
        
        // 获取视频唯一标识
        String m = videoInfo.getCacheKey();
        // When the video has no cache key, one is derived by hashing the URL; the load fails only
        // if that hash is empty too.
        if (TextUtils.isEmpty(m)) {
            m = HashUtils.hash(videoUrl);
        }
        
        if (TextUtils.isEmpty(m)) {
            result.setAdType(2);
            result.setMessage(decrypt_string.decrypt(new int[]{12936, 230, 231, 168, 254, 225, 236, 237, 231, 168, 235, 233, 224, 235, 237, 168, 238, 225, 228, 237, 230, 233, 229, 237}));
            callback.onError(result);
            return;
        }
        
        LogInitializer.logDebug(decrypt_string.decrypt(new int[]{1946, 201, 234, 246, 251, 233, 242, 197, 220, 239, 246, 246, 214, 243, 244, 241}), decrypt_string.decrypt(new int[]{20205, 72781, 115088, 116523, 120444, 78797, 76221}));
        
        AdModel adInfo = splashInfo.getAdInfo();
        if (adInfo == null) {
            return;
        }
        
        boolean streamCache = splashInfo.isStreamCache();
        // Load state 1 is set on the shared video info before any of the outcomes below.
        videoInfo.setLoadState(1);
        
        // A buffer size of 0 is replaced with 300 * 1024 = 307200 bytes; any nonzero size is kept
        // as given.
        if (videoInfo.getBufferSize() == 0) {
            videoInfo.setBufferSize(300 * 1024); // 默认 300K
        }
        
        VideoParams videoParams;
        // Stream-cache mode builds the request with 2 and other loads use 3. The ad model is then
        // attached as an extra under a fixed key.
        if (streamCache) {
            videoParams = AdVideoInfo.createVideoRequest(2, adInfo);
        } else {
            videoParams = AdVideoInfo.createVideoRequest(3, adInfo);
        }
        
        videoParams.putExtra(decrypt_string.decrypt(new int[]{64753, 156, 144, 133, 148, 131, 152, 144, 157, 174, 156, 148, 133, 144}), adInfo);
        // Start of the duration reported on a cache hit.
        long startTime = SystemClock.elapsedRealtime();

        // 检查缓存
        if (CacheManager2.getCacheByType(adInfo.getCacheType()).isCached(videoParams)) {
            // 缓存存在，直接回调
            SplashAdResult splashAdResult = new SplashAdResult(splashInfo.getAdInfo(), splashInfo.getAdType());
            // A cache hit succeeds marked as video and as a cache hit, without touching the
            // network.
            splashAdResult.setVideo(true);
            splashAdResult.setCacheHit(true);
            splashAdResult.setLoadContext(splashInfo.getLoadContext());
            splashAdResult.setLoadFlag(splashInfo.getLoadFlag());
            callback.onSuccess(splashAdResult);
            videoParams.setDelay(1); //cache hit
            // The reported duration is elapsed realtime since startTime, so it includes the cache
            // check and the onSuccess call, which runs before the delay is set.
            VideoLoader.reportLoadFinish(videoParams, adInfo, SystemClock.elapsedRealtime() - startTime);
            return;
        }
        
        // 检查网络连接
        if (SdkContext.getSettings().needsNetworkCheck(String.valueOf(s)) && !NetworkUtils.isConnected(SdkContext.getContext())) {
            // Reached only on a cache miss. When the slot's setting requires a connection and
            // there is none, the load fails with ad type 2.
            result.setAdType(2);
            result.setMessage(decrypt_string.decrypt(new int[]{20562, 60, 55, 38, 37, 61, 32, 57, 114, 55, 32, 32, 61, 32}));
            callback.onError(result);
            return;
        }
        
        // Preload info 3 skips downloading and succeeds with cache hit false, carrying the video
        // URL obtained from AdVideoInfo.
        if (splashInfo.getAdInfo() != null && splashInfo.getAdInfo().getPreloadInfo() == 3) {
            SplashAdResult splashAdResult = new SplashAdResult(splashInfo.getAdInfo(), splashInfo.getAdType());
            splashAdResult.setVideo(true);
            splashAdResult.setCacheHit(false);
            splashAdResult.setLoadContext(splashInfo.getLoadContext());
            splashAdResult.setLoadFlag(splashInfo.getLoadFlag());
            splashAdResult.setVideoUrl(AdVideoInfo.getVideoUrl(splashInfo.getAdInfo()));
            callback.onSuccess(splashAdResult);
            return;
        }
        
        // 释放播放器并开始缓存
        PlayerConfig.release();
        // The download starts only after the player config has been released.
        cacheVideo(videoParams, splashInfo, splashInfo.getAdInfo(), callback);
    }
    
    /**
     * 缓存视频
     */
    private void cacheVideo(final VideoParams videoParams, final SplashInfo splashInfo, AdModel adInfo,
                          final SplashLoadCallback<SplashAdResult, SplashAdInfo> callback) {
        // Any null argument returns without a callback.
        if (adInfo == null || callback == null || splashInfo == null || videoParams == null) {
            return;
        }
        
        // It also returns without a callback when AdVideoInfo yields no video info for the ad.
        if (AdVideoInfo.getOrCreateVideoInfo(adInfo) == null) {
            return;
        }

        VideoLoader.loadVideo(videoParams, new IVideoPreloader.PreloadCallback() {
            @Override
            public void onLoadFinished(VideoParams videoParams, int percentage) {
                // 视频缓存完成
                if (callback != null) {
                    // A finished download reports a video result with cache hit false and a null
                    // NetResponse; the percentage is not used.
                    SplashAdResult splashAdResult = new SplashAdResult(splashInfo.getAdInfo(), splashInfo.getAdType());
                    splashAdResult.setVideo(true);
                    splashAdResult.setCacheHit(false);
                    splashAdResult.setNetResponse((NetResponse)null);
                    splashAdResult.setLoadContext(splashInfo.getLoadContext());
                    splashAdResult.setLoadFlag(splashInfo.getLoadFlag());
                    callback.onSuccess(splashAdResult);
                }
            }
            
            @Override
            public void onLoadFailed(VideoParams videoParams, int code, String errorMsg) {
                // 视频缓存失败
                if (callback != null) {
                    // A failed download ignores the code and message and reports the shared result
                    // with ad type 2.
                    result.setAdType(2);
                    result.setMessage(decrypt_string.decrypt(new int[]{9216, 112, 114, 101, 108, 111, 97, 100, 32, 118, 105, 100, 101, 111, 32, 102, 97, 105, 108}));
                    callback.onError(result);
                }
            }

            // A file the cache already held is a finished cache as well.
            @Override
            public void onLoadCached(VideoParams videoParams, int code) {
                onLoadFinished(videoParams, code);
            }
        });
    }
}
