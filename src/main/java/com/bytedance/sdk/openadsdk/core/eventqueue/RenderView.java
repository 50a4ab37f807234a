package com.bytedance.sdk.openadsdk.core.eventqueue;

/** What mr.ControllerFactory.create hands out: an ad's handler that a page keeps per ad. */
public interface RenderView extends AdInteractionManager {
}
