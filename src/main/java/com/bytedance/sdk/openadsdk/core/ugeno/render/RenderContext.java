package com.bytedance.sdk.openadsdk.core.ugeno.render;

import org.json.JSONObject;

/**
 * What the caller of a DynamicViewController hands it (the library's caller supplies it): the
 * template and data JSON to render, the scene its shake sensor runs in, and the event bus of the
 * render.
 */
public interface RenderContext {
    JSONObject getTemplateJson();

    JSONObject getDataJson();

    int getSensorScene();

    EventBus getEventBus();

    /** The render's events: reset before a render, then the events bound and the effects made. */
    interface EventBus {
        void reset();

        void bindEvents();

        void createEffects();
    }
}
