package com.bytedance.sdk.openadsdk.adapter;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

/** A bridge handed in by a plug-in, called through this wrapper: every call goes to the wrapped bridge. */
public class BridgeWrapper implements Bridge {
    private final Bridge bridge;

    public BridgeWrapper(Bridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> clazz) {
        return bridge.call(type, valueSet, clazz);
    }

    @Override
    public ValueSet values() {
        return bridge.values();
    }
}
