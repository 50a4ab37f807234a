package com.valtevio.rhsdk;

/**
 * A channel plugin that PluginFactory creates; it tells which SDK methods it supports.
 */
public interface IPlugin {
    boolean isSupportMethod(String methodName);
}
