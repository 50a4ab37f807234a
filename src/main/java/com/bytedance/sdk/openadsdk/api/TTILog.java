package com.bytedance.sdk.openadsdk.api;

/** The host app's logger, handed to the SDK through BridgeRegistry.register. */
public interface TTILog {
}
