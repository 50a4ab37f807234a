package com.bytedance.sdk.openadsdk.core.module;

/**
 * What makes the SDK's modules. SettingsManager hands one to ModuleRegistry, which keeps it for
 * each group of modules it registers.
 */
public class ModuleFactory {
}
