package com.bytedance.sdk.openadsdk.core.interaction;

/**
 * The same group of click steps under the name the video click handler knows it by.
 */
public interface ClickManager extends ClickHandlerGroup {
}
