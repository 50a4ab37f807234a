package com.bytedance.sdk.openadsdk.bridge.splash.model;

import com.bykv.vk.openvk.api.proto.Bridge;

/** Why a splash ad failed to load or render, over the bridge that carries the error (may be null). */
public class SplashFailInfo {
    private final Bridge bridge;

    public SplashFailInfo(Bridge bridge) {
        this.bridge = bridge;
    }
}
