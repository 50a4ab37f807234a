package com.bytedance.sdk.openadsdk.api.plugin.config;

/**
 * The host's configuration of the plug-ins it loads for the SDK; the SDK passes it on to a
 * plug-in as it got it.
 */
public interface PluginConfig {
}
