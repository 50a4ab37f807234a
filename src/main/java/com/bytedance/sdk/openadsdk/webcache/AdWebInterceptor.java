/*
 * Decides from an ad's web cache config whether to attach resource interception to a WebView and,
 * when it does, forwards WebView callbacks to an AdEventReporter. createFromAd is the only way to
 * build an instance. It returns null unless the API level is at least 21 and the config JSON has
 * both required fields non-empty. Once built, interceptRequest, onPageStarted and startDelegate
 * pass through to the delegate; without one they do nothing, or return the given response.
 */
package com.bytedance.sdk.openadsdk.webcache;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告 WebView 资源拦截入口。
 * <p>
 * 对外提供 shouldInterceptRequest 代理通道，根据广告的 Web 缓存配置决定是否创建资源拦截与上报。
 */
public class AdWebInterceptor implements WebCacheListener {

    /**
     * Null when the API level is below 21; every method checks for this before using it.
     */
    private WebResourceCache delegate;

    /**
     * 判断当前系统版本是否支持 WebResourceCache（仅支持 Android 5.0+）。
     */
    public static boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * 从广告模型中解析 Web 缓存配置并创建 AdWebInterceptor 实例。
     */
    public static AdWebInterceptor createFromAd(AdModel ad, String htmlContent) {
        if (!isSdkSupported()) {
            return null;
        }
        if (ad == null) {
            return null;
        }
        // Null is returned for an empty config, malformed JSON, or either field missing or empty;
        // for example, a config with only the first field set yields null.
        String config = ad.getWebCacheConfig();
        if (!TextUtils.isEmpty(config)) {
            JSONObject wrapper;
            try {
                wrapper = new JSONObject(config);
                String webviewKey = decrypt_string.decrypt(new int[]{40438, 149, 159, 146});
                String url = wrapper.optString(webviewKey);
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                String labelKey = decrypt_string.decrypt(new int[]{56695, 5, 18, 6, 40, 30, 19});
                String label = wrapper.optString(labelKey);

                if (TextUtils.isEmpty(label)) {
                    return null;
                }
                return new AdWebInterceptor(url, label, config, htmlContent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The interceptor registers itself as the reporter's listener and calls init at once, so the
     * delegate is ready before any request is intercepted.
     */
    private AdWebInterceptor(String url, String label, String config, String html) {
        if (isSdkSupported()) {
            delegate = new AdEventReporter(this, url, label, config, html);
            delegate.init();
        }
    }

    /**
     * 代理 WebView 的 shouldInterceptRequest，交给 delegate 处理。
     */
    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request, WebResourceResponse response) {
        if (isSdkSupported() && delegate != null) {
            return delegate.shouldInterceptRequest(view, request, response);
        }
        // Without a delegate, the WebView's own response is returned unchanged.
        return response;
    }

    /**
     * 开关为 1 时让 delegate 开始加载。
     */
    public void startDelegate() {
        if (isSdkSupported()) {
            Logger2.debug(decrypt_string.decrypt(new int[]{14825, 158, 140, 139, 133, 153}), decrypt_string.decrypt(new int[]{45913, 61, 60, 42, 45, 43, 54, 32, 119}));
            // Loading starts only when the web cache mode in settings equals 1; any other value
            // leaves the delegate idle.
            if (SdkContext.getSettings().getWebCacheMode() == 1) {
                if (delegate != null) {
                    delegate.startLoad();
                }
            }
        }
    }

    /**
     * 当 WebView 页面开始加载时调用，通知 delegate 进行处理。
     */
    public void onPageStarted(WebView view, String url) {
        if (isSdkSupported() && delegate != null) {
            delegate.onPageStarted(view, url);
        }
    }
}
