package com.bytedance.sdk.openadsdk.core.component.splash;

import com.bytedance.sdk.openadsdk.bridge.ad.splash.listener.SplashVideoListener;
import com.bytedance.sdk.openadsdk.core.component.splash.controller.SplashPresenter;

/**
 * The click-eye (small follow-up view) after a splash. SplashPresenter hands it the app's video
 * listener and the splash that shows it; nothing in the program reads those from it
 * (SplashVideoListener has no methods), so they are not kept.
 */
public class SplashClickEyeManager implements SplashClickEye.Manager {
    public void setVideoListener(SplashVideoListener videoListener) {
    }

    /** The card was shown as the follow-up view: no click-eye will show. */
    public void onShow() {
        release();
    }

    public void setSplashAd(SplashPresenter splashAd) {
    }

    /** Nothing is kept to let go (see the class comment). */
    @Override
    public void release() {
    }
}
