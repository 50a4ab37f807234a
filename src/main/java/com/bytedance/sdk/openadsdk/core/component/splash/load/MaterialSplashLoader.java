/*
 * Loads the image material for a splash ad and reports it through a SplashLoadCallback. load hands
 * off to loadNetworkAd, which copies the ad type and material into the shared result object. It
 * then takes one of three paths: it succeeds at once when the slot's image load mode is 4, it
 * fails when the SplashInfo holds no ImageRequest, or it starts a preload. That preload turns its
 * outcome into onSuccess or onError, and for interaction types 3 and 4 it can also send
 * onPreviewReady. After a successful main load, preloadUrl fetches an optional extra image and
 * writes it into the result already delivered.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.load;

import android.text.TextUtils;

import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.component.image.RequestListener;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.base.loader.SplashLoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.base.strategy.SplashLoadStrategy;
import com.bytedance.sdk.openadsdk.core.config2.LogInitializer;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.media.image.ImageResult;
import com.bytedance.sdk.openadsdk.core.util.MaterialPreloader;
import com.bytedance.sdk.openadsdk.core.util.ParamHelper;
import com.bytedance.sdk.openadsdk.model.ImageRequest;
import com.bytedance.sdk.openadsdk.utils.CacheManager2;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告素材加载器负责加载广告相关的素材
 */
public class MaterialSplashLoader implements SplashLoadStrategy {
    /**
     * The single error object for this loader: both onError paths mutate and report this same
     * instance, so the ad type and material copied by one call stay on it until the next call
     * overwrites them.
     */
    private SplashAdInfo result = new SplashAdInfo();
    private AtomicBoolean hasStarted = new AtomicBoolean(false);
    
    @Override
    public void load(final SplashInfo splashInfo, final SplashLoadCallback<SplashAdResult, SplashAdInfo> callback) {
        loadNetworkAd(splashInfo, callback);
    }
    
    /**
     * 加载网络广告素材
     */
    private void loadNetworkAd(final SplashInfo splashInfo, final SplashLoadCallback<SplashAdResult, SplashAdInfo> callback) {
        // Without either argument there is nothing to load or notify, so the call returns silently
        // and no callback fires.
        if (splashInfo == null || callback == null) {
            return;
        }
        
        // 设置广告结果基本信息
        result.setAdType(splashInfo.getAdType());
        result.setMaterial(splashInfo.getAdInfo());
        
        // The image load mode is looked up by slot id. Mode 4 skips image loading entirely and
        // reports success with a result built without an image, marked non-video and carrying the
        // request's load context and flag.
        int s = SdkContext.getSettings().getImageLoadMode(splashInfo.getSlotId());
        if (s == 4) {
            SplashAdResult splashAdResult3 = new SplashAdResult(splashInfo.getAdInfo(), splashInfo.getAdType());
            splashAdResult3.setVideo(false);
            splashAdResult3.setLoadContext(splashInfo.getLoadContext());
            splashAdResult3.setLoadFlag(splashInfo.getLoadFlag());
            callback.onSuccess(splashAdResult3);
            return;
        }
        
        // 获取上传请求信息
        ImageRequest uploadRequest = splashInfo.getImageRequest();
        // A missing request is reported as an error with ad type 2 and clicked false, overwriting
        // the ad type copied from the SplashInfo just above.
        if (uploadRequest == null) {
            // 如果上传请求为空，返回错误
            result.setAdType(2);
            result.setClicked(false);
            result.setMessage(decrypt_string.decrypt(new int[]{57311, 182, 178, 190, 184, 186, 255, 173, 186, 174, 170, 186, 172, 171, 255, 185, 190, 182, 179}));
            callback.onError(result);
            return;
        }
        
        // Builds a debug string from a fixed prefix and the ad's render URL and logs it; nothing
        // else reads s2.
        String s2 = decrypt_string.decrypt(new int[]{2632, 88296, 99637, 89270, 96271, 96104, 93464, 104}) + splashInfo.getAdInfo().getRenderUrl();
        LogInitializer.logDebug(decrypt_string.decrypt(new int[]{16502, 37, 6, 26, 23, 5, 30, 41, 48, 3, 26, 26, 58, 31, 24, 29}), s2);
        
        // 获取图片尺寸
        int width = splashInfo.getImageWidth();
        // Width and height bound the main preload; the extra image URL read next is used only
        // after that preload succeeds.
        int height = splashInfo.getImageHeight();
        String url = splashInfo.getExtraImageUrl();
        
        // 开始预加载图片
        MaterialPreloader.preloadWithOptions(uploadRequest, width, height,
            new MaterialPreloader.Callback2() {
                @Override
                public void onSuccess(ImageResult image, ImageResponse response) {
                    // 创建结果对象
                    SplashAdResult splashAdResult = new SplashAdResult(image, splashInfo.getAdInfo(), splashInfo.getAdType());
                    // The success result wraps the loaded image with the ad info and type, and
                    // copies load context and flag so the receiver can match it to its request.
                    splashAdResult.setVideo(false);
                    splashAdResult.setLoadContext(splashInfo.getLoadContext());
                    splashAdResult.setLoadFlag(splashInfo.getLoadFlag());
                    
                    // 设置图片加载相关信息
                    if (response != null) {
                        // All response fields are optional. setImageType is called twice, so the
                        // value taken from the headers through ParamHelper is the one kept. The
                        // callback runs before preloadUrl starts, so the extra image can only
                        // arrive after delivery.
                        splashAdResult.setRawData(response.getRawData());
                        splashAdResult.setImageType(response.getImageType());
                        splashAdResult.setImageType(ParamHelper.getValueWithFallback(response.getHeaders()));
                        
                        // The three colours are copied only when the response carries color info;
                        // otherwise they stay unset on the result.
                        if (response.getColorInfo() != null) {
                            splashAdResult.setPrimaryColor(response.getColorInfo().getPrimaryColor());
                            splashAdResult.setSecondaryColor(response.getColorInfo().getSecondaryColor());
                            splashAdResult.setTertiaryColor(response.getColorInfo().getTertiaryColor());
                        }
                    }
                    
                    // 响应回调
                    callback.onSuccess(splashAdResult);
                    
                    // 预加载附加图片
                    preloadUrl(url, width, splashAdResult);
                }
                
                // A failed main load reports the shared result with ad type 2 and clicked false,
                // and the extra image is never fetched on this path.
                @Override
                public void onFailure() {
                    // 图片加载失败
                    result.setAdType(2);
                    result.setClicked(false);
                    result.setMessage(decrypt_string.decrypt(new int[]{20523, 71, 68, 74, 79, 11, 66, 70, 74, 76, 78, 11, 77, 74, 66, 71}));
                    callback.onError(result);
                }
                
                // Cancellation sends no callback at all, so the caller gets neither success nor
                // error for this load.
                @Override
                public void onCancel() {
                    // 取消加载，不需要特殊处理
                }
            },
            CacheManager2.getTmpPath(),
            4,
            new RequestListener() {
                // The event listener is passed along with the temp cache path, the value 4 and
                // true. On event type 3 for interactive ads it sends a result marked as preview
                // and not loaded; all other events, and type 3 for other ads, are ignored.
                @Override
                @ATSMethod(value = 1)
                public void onEvent(int type, Object data) {
                    // 处理状态变更
                    if (type == 3 && isInteractiveType(splashInfo)) {
                        SplashAdResult splashAdResult2 = new SplashAdResult(splashInfo.getAdInfo(), splashInfo.getAdType());
                        splashAdResult2.setVideo(false);
                        splashAdResult2.setLoadContext(splashInfo.getLoadContext());
                        splashAdResult2.setLoadFlag(splashInfo.getLoadFlag());
                        splashAdResult2.setPreview(true);
                        splashAdResult2.setLoaded(false);
                        callback.onPreviewReady(splashAdResult2);
                    }
                }
            },
            true
        );
    }
    
    /**
     * 判断是否为交互类型广告
     */
    private boolean isInteractiveType(SplashInfo splashInfo) {
        // A null SplashInfo or a null ad model counts as not interactive, so no preview is sent;
        // only interaction types 3 and 4 return true.
        if (splashInfo == null) {
            return false;
        }
        AdModel adInfo = splashInfo.getAdInfo();
        if (adInfo == null) {
            return false;
        }
        int interactionType = adInfo.getInteractionType();
        return interactionType == 3 || interactionType == 4;
    }
    
    /**
     * 预加载附加图片，成功后写入结果对象
     */
    private void preloadUrl(String url, int width, final SplashAdResult target) {
        // A null or empty URL means there is no extra image, and the delivered result is left
        // untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        
        // The request pairs the URL with a fixed second argument.
        ImageRequest uploadRequest = new ImageRequest(url, decrypt_string.decrypt(new int[]{31993}));
        
        // For a width of 720, the extra image is requested at 720 by 720.
        MaterialPreloader.preload(
            uploadRequest, 
            width, 
            width, // 使用相同宽度作为高度
            new MaterialPreloader.Callback2() {
                @Override
                public void onSuccess(ImageResult image, ImageResponse response) {
                    // Only a valid image replaces the result's image. Invalid images, failures and
                    // cancellations leave it as it was. Because onSuccess was already called, the
                    // change is seen only by code that reads the result afterwards.
                    if (image.isValid()) {
                        target.setImage(image);
                    }
                }
                
                @Override
                public void onFailure() {
                    // 预加载失败，不需要处理
                }
                
                @Override
                public void onCancel() {
                    // 取消加载，不需要特殊处理
                }
            },
            CacheManager2.getTmpPath()
        );
    }
}
