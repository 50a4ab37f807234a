package com.bytedance.sdk.openadsdk.core.interaction;

import com.bytedance.sdk.openadsdk.core.interaction.clicks.ClickHandler;

/**
 * The steps of one ad's click as a step looks up its siblings (the trackers it hands a handled
 * click to); an AdTracker is one.
 */
public interface ClickHandlerGroup {
    <T extends ClickHandler> T getHandler(Class<T> type);
}
