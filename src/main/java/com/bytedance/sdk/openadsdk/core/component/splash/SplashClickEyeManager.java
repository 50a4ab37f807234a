package com.bytedance.sdk.openadsdk.core.component.splash;

import com.bytedance.sdk.openadsdk.bridge.ad.splash.listener.SplashVideoListener;
import com.bytedance.sdk.openadsdk.core.component.splash.controller.SplashPresenter;

/**
 * The click-eye (small follow-up view) after a splash: holds the app's video listener and the
 * splash that shows it until it is released.
 */
public class SplashClickEyeManager implements SplashClickEye.Manager {
    private SplashVideoListener videoListener;
    private SplashPresenter splashAd;

    public void setVideoListener(SplashVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /** The card was shown as the follow-up view: no click-eye will show, so the app's listener is let go. */
    public void onShow() {
        release();
    }

    public void setSplashAd(SplashPresenter splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void release() {
        videoListener = null;
        splashAd = null;
    }
}
