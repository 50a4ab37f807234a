package com.bytedance.sdk.openadsdk.core.bridge;

/** A load listener that knows when it was made (the start of the load it hears). */
public interface BridgeListener {
    long getCreateTime();
}
