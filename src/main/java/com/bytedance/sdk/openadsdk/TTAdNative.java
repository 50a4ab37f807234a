package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.bridge.splash.model.SplashFailInfo;
import com.bytedance.sdk.openadsdk.bridge.splash.model.SplashInfo;

/** The SDK's ad-loading surface as the host app sees it: here only the splash listener it hands in. */
public interface TTAdNative {

    /** What the app hears of a splash ad: loaded or not, rendered or not. */
    interface CSJSplashAdListener {
        void onSplashLoadSuccess(SplashInfo info);

        void onSplashLoadFail(SplashFailInfo failInfo);

        void onSplashRenderSuccess(SplashInfo info);

        void onSplashRenderFail(SplashInfo info, SplashFailInfo failInfo);
    }
}
