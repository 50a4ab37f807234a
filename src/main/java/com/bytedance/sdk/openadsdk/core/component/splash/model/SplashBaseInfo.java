package com.bytedance.sdk.openadsdk.core.component.splash.model;

/**
 * What every splash load outcome carries: until when its ad may be shown. An express splash's
 * rendered outcome (SplashExpressAd) is one itself: the splash, whether a click still waited, and
 * whether its view shows the compliance bar.
 */
public class SplashBaseInfo {
    private long expireTime;
    private boolean clickPending;
    private com.bytedance.sdk.openadsdk.api.ad.base.AdMaterial splash;
    private boolean showsComplianceBar;

    public SplashBaseInfo() {
    }

    public SplashBaseInfo(boolean clickPending, com.bytedance.sdk.openadsdk.api.ad.base.AdMaterial splash) {
        this.clickPending = clickPending;
        this.splash = splash;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setShowsComplianceBar(boolean showsComplianceBar) {
        this.showsComplianceBar = showsComplianceBar;
    }
}
