package com.bytedance.sdk.openadsdk.bridge.splash.model;

import com.bykv.vk.openvk.api.proto.Bridge;

/** The splash ad the SDK reports to the app, over the bridge that carries it (may be null). */
public class SplashInfo {
    private final Bridge bridge;

    public SplashInfo(Bridge bridge) {
        this.bridge = bridge;
    }
}
