package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * The click on an express ad's creative (its button, click area 2): the same click steps as the
 * view's click; its click handler knows the splash it belongs to (BaseClickHandler.setSplashAd).
 */
public class ExpressClickCreativeListenerWrapper extends ExpressClickListener {
    public ExpressClickCreativeListenerWrapper(Context context, AdModel ad, String tag, int sourceType) {
        super(context, ad, tag, sourceType);
    }
}
