package com.bytedance.sdk.openadsdk.core.component.splash;

import com.bytedance.sdk.openadsdk.bridge.ad.splash.listener.SplashCardListener;
import com.bytedance.sdk.openadsdk.core.component.splash.controller.SplashPresenter;

/**
 * The follow-up card after a splash: once cancelled (the click-eye view was chosen instead) no card
 * is offered again. SplashPresenter also hands it the app's card listener and the splash that shows
 * the card; nothing in the program reads those from it (SplashCardListener has no methods), so they
 * are not kept.
 */
public class SplashCardManager implements SplashClickEye.Manager {
    private boolean closed;

    public boolean isClosed() {
        return closed;
    }

    public void cancel() {
        closed = true;
    }

    public void setCardListener(SplashCardListener cardListener) {
    }

    public void setSplashAd(SplashPresenter splashAd) {
    }

    /** Nothing is kept to let go (see the class comment). */
    @Override
    public void release() {
    }
}
