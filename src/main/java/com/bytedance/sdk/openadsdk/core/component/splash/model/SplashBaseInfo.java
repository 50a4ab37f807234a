package com.bytedance.sdk.openadsdk.core.component.splash.model;

/** What every splash load outcome carries: until when its ad may be shown. */
public abstract class SplashBaseInfo {
    public abstract long getExpireTime();

    public abstract void setExpireTime(long expireTime);
}
