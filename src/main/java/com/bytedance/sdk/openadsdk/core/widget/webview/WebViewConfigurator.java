/*
 * Builds WebView settings from boolean flags that default to true, of which only zoom and hardware
 * acceleration have setters. configure clears three named JavaScript interfaces, allows media to
 * play without a user gesture, and then applies JavaScript, zoom, viewport, storage, file, image
 * and layer settings. configureAsync runs the same work on the UI thread. The context is held
 * weakly, and configure does nothing once it has been collected. replaceTemplate is a separate
 * static helper that fills an HTML template.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.webview.WebViewHost;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

public class WebViewConfigurator {

    private boolean javaScriptEnabled = true;
    private boolean zoomEnabled = true; // 是否支持缩放

    private boolean wideViewport = true;
    private boolean domStorageEnabled = true;
    private boolean fileAccessAllowed = true;
    private boolean imagesEnabled = true;
    private boolean hardwareAccelerated = true;
    /**
     * A weak reference, so this configurator does not keep the context alive; configure checks it
     * on every call.
     */
    private WeakReference<Context> contextRef;

    public static WebViewConfigurator create(Context context) {
        return new WebViewConfigurator(context);
    }

    private WebViewConfigurator(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public WebViewConfigurator setHardwareAccelerated(boolean hardwareAccelerated) {
        this.hardwareAccelerated = hardwareAccelerated;
        return this;
    }

    public WebViewConfigurator setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
        return this;
    }

    public void configureAsync(WebViewHost webViewHost) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The web view is fetched when the runnable runs on the UI thread, not when
                // configureAsync is called; a null result is handled by configure's early return.
                configure(webViewHost.getWebView());
            }
        });
    }

    public void configure(WebView webView) {
        if (webView == null) return;
        // Once the context is gone nothing is applied, not even the interface removal.
        if (contextRef.get() == null) return;
        removeJavascriptInterfaces(webView);
        final WebSettings webSettings = webView.getSettings();
        // Called before the null check on the settings; if they are null, the resulting exception
        // is caught and logged inside allowMediaAutoplay.
        allowMediaAutoplay(webSettings);

        if (webSettings == null) return;

        try {
            // JavaScript is turned on in every call; a failure is printed and the remaining
            // settings are still applied.
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (zoomEnabled) {
                // Built-in zoom is enabled here, but the on-screen zoom buttons are hidden further
                // down, so zooming works by gesture only.
                webSettings.setSupportZoom(true); // 支持缩放
                webSettings.setBuiltInZoomControls(true); // 显示缩放按钮
            } else {
                webSettings.setSupportZoom(false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(wideViewport);
        webSettings.setDomStorageEnabled(domStorageEnabled);
        // File access is turned off in every call.
        webSettings.setAllowFileAccess(false);
        // Network images are blocked only when imagesEnabled is false; with the default true they
        // load.
        webSettings.setBlockNetworkImage(!imagesEnabled); // 无图模式
        webSettings.setDisplayZoomControls(false); // 隐藏webview缩放按钮
        // Below API 28 the flag is overwritten to false, which also discards any value given to
        // setHardwareAccelerated, and it stays false for later configure calls on this instance.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            hardwareAccelerated = false;
        }
        try {
            // Example: on API 27 the flag is now false, so the layer type becomes NONE; on API 28
            // or later with the flag true, the second branch sets a hardware layer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !hardwareAccelerated) {
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && hardwareAccelerated) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Stops at the first interface whose removal fails.
    private void removeJavascriptInterfaces(WebView webView) {
        String firstInterface = decrypt_string.decrypt(new int[]{5531, 232, 254, 250, 233, 248, 243, 217, 244, 227, 209, 250, 237, 250, 217, 233, 242, 255, 252, 254, 196});
        try {
            // A failure is logged with the throwable's text and the remaining names are skipped.
            webView.removeJavascriptInterface(firstInterface);
        } catch (Throwable e) {
            Logger2.e(e.toString());
            return;
        }

        String secondInterface = decrypt_string.decrypt(new int[]{41706, 139, 137, 137, 143, 153, 153, 131, 136, 131, 134, 131, 158, 147});
        try {
            webView.removeJavascriptInterface(secondInterface);
        } catch (Throwable e) {
            Logger2.e(e.toString());
            return;
        }

        String thirdInterface = decrypt_string.decrypt(new int[]{48848, 177, 179, 179, 181, 163, 163, 185, 178, 185, 188, 185, 164, 169, 132, 162, 177, 166, 181, 162, 163, 177, 188});
        try {
            webView.removeJavascriptInterface(thirdInterface);
        } catch (Throwable e) {
            Logger2.e(e.toString());
        }
    }

    private void allowMediaAutoplay(WebSettings webSettings) {
        try {
            // setMediaPlaybackRequiresUserGesture is only called on API 17 and above; any failure
            // is logged and configuration continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }
        } catch (Throwable e) {
            Logger2.e(e.toString());
        }
    }

    /**
     * 替换模板里的html代码
     *
     * @param template 预置模板
     * @param hml      业务代码
     * @return 替换后的代码
     */
    public static String replaceTemplate(String template, String hml) {
        // Returns null when either argument is null or empty, or when hml equals one fixed decoded
        // value.
        if (TextUtils.isEmpty(template) || TextUtils.isEmpty(hml) || decrypt_string.decrypt(new int[]{15922, 2}).equals(hml))
            return null;
        String tagCode = decrypt_string.decrypt(new int[]{31716, 159, 159, 133, 128, 187, 141, 128, 153, 153});
        // The template must contain the decoded placeholder; replace swaps every occurrence of it
        // for hml, and a template without it yields null.
        if (template.contains(tagCode)) {
            String renderhtml = template.replace(tagCode, hml);
            // The filled HTML is wrapped between a fixed decoded prefix and suffix before it is
            // returned.
            return decrypt_string.decrypt(new int[]{2232, 210, 217, 206, 217, 203, 219, 202, 209, 200, 204, 130, 144, 222, 205, 214, 219, 204, 209, 215, 214, 152, 144, 145, 152, 195, 152, 152, 152, 152, 206, 217, 202, 152, 242, 235, 231, 249, 251, 236, 244, 247, 255, 231, 237, 234, 244, 152, 133, 152, 159}) + renderhtml + decrypt_string.decrypt(new int[]{51586, 165, 185, 162, 162, 162, 162, 244, 227, 240, 162, 234, 231, 227, 230, 162, 191, 162, 230, 237, 225, 247, 239, 231, 236, 246, 172, 229, 231, 246, 199, 238, 231, 239, 231, 236, 246, 241, 192, 251, 214, 227, 229, 204, 227, 239, 231, 170, 165, 234, 231, 227, 230, 165, 171, 217, 178, 223, 185, 162, 162, 162, 162, 244, 227, 240, 162, 241, 225, 240, 235, 242, 246, 162, 191, 162, 230, 237, 225, 247, 239, 231, 236, 246, 172, 225, 240, 231, 227, 246, 231, 199, 238, 231, 239, 231, 236, 246, 170, 165, 241, 225, 240, 235, 242, 246, 165, 171, 185, 162, 162, 162, 162, 241, 225, 240, 235, 242, 246, 172, 246, 251, 242, 231, 162, 191, 162, 165, 246, 231, 250, 246, 173, 232, 227, 244, 227, 241, 225, 240, 235, 242, 246, 165, 185, 162, 162, 162, 162, 241, 225, 240, 235, 242, 246, 172, 241, 240, 225, 162, 191, 162, 200, 209, 221, 195, 193, 214, 206, 205, 197, 221, 215, 208, 206, 185, 162, 162, 162, 162, 234, 231, 227, 230, 172, 227, 242, 242, 231, 236, 230, 193, 234, 235, 238, 230, 170, 241, 225, 240, 235, 242, 246, 171, 185, 255, 171, 170, 171, 185});
        }
        return null;
    }

}
