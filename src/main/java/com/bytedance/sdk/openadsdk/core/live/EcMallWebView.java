package com.bytedance.sdk.openadsdk.core.live;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * A feed ad's e-commerce page shown in place of its video (component.ads NativeVideoController,
 * for an ad whose template data carries the live-shop flag): a web view on the ad's page.
 */
public class EcMallWebView extends WebView {
    /** scene: the page kind the ad is shown in (6 for a splash slot's ad, 1 otherwise); both show the same page. */
    public EcMallWebView(Context context, AdModel ad, int scene) {
        super(context);
        String url = ad != null ? ad.getWebUrl() : null;
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }
}
