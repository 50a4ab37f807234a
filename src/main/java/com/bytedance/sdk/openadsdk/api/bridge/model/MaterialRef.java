package com.bytedance.sdk.openadsdk.api.bridge.model;

/** The host-side material an ad was built for, kept with the ad model as the host handed it in. */
public class MaterialRef {
    private final Object source;

    public MaterialRef(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }
}
