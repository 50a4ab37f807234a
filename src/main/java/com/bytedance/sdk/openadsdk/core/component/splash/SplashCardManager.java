package com.bytedance.sdk.openadsdk.core.component.splash;

import com.bytedance.sdk.openadsdk.bridge.ad.splash.listener.SplashCardListener;
import com.bytedance.sdk.openadsdk.core.component.splash.controller.SplashPresenter;

/**
 * The follow-up card after a splash: holds the app's card listener and the splash that shows the
 * card; once cancelled (the click-eye view was chosen instead) no card is offered again.
 */
public class SplashCardManager implements SplashClickEye.Manager {
    private SplashCardListener cardListener;
    private SplashPresenter splashAd;
    private boolean closed;

    public boolean isClosed() {
        return closed;
    }

    public void cancel() {
        closed = true;
    }

    public void setCardListener(SplashCardListener cardListener) {
        this.cardListener = cardListener;
    }

    public void setSplashAd(SplashPresenter splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void release() {
        cardListener = null;
        splashAd = null;
    }
}
