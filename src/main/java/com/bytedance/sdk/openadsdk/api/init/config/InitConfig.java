package com.bytedance.sdk.openadsdk.api.init.config;

/** The host app's start configuration. */
public interface InitConfig {
    boolean isDebugEnabled();
}
