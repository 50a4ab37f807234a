package com.bytedance.sdk.openadsdk.core.nativeexpress;

/**
 * The native view that holds a template render (BaseUgenoView is one): the renderer hands it to
 * the page session of each render. No member is called on it yet.
 */
public interface NativeContainer {
}
