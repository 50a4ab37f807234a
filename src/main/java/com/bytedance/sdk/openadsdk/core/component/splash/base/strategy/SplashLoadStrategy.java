package com.bytedance.sdk.openadsdk.core.component.splash.base.strategy;

import com.bytedance.sdk.openadsdk.core.component.splash.base.loader.SplashLoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;

/** Loads the material of a splash ad (its image or its video) before it is shown. */
public interface SplashLoadStrategy {
    void load(SplashInfo splashInfo, SplashLoadCallback<SplashAdResult, SplashAdInfo> callback);
}
