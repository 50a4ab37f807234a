package com.bytedance.sdk.openadsdk.api.init.settings;

/** How the host app wants device identifiers sent: base64 allowed, ids and device ids encoded. */
public interface CollectionSettings {
    boolean isSupportBase64();

    boolean isEncodeId();

    boolean isEncodeDevId();
}
