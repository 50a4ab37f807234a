package com.bytedance.sdk.openadsdk.api.config.signal;

/** Which radio signals the host app lets the SDK read for its device info. */
public interface SignalStrategy {
    boolean isWifiSignalEnabled();

    boolean isCellSignalEnabled();

    boolean isCellInfoAllowed();
}
