package com.bytedance.sdk.openadsdk.core.component.splash;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The splash sound state kept in memory only (when the switch flags say not to persist it). The
 * first-commit SplashPresenter sets it; nothing in the program reads it (nor the persisted one).
 */
public final class SplashSoundConfig {
    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    private SplashSoundConfig() {
    }
}
