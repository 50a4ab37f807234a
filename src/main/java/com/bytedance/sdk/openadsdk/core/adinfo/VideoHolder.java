package com.bytedance.sdk.openadsdk.core.adinfo;

/** An ad's video handler as the pages keep it beside ExtRenderer: its options carry the sound setting. */
public interface VideoHolder {
    ExtRenderer.Options getOptions();
}
