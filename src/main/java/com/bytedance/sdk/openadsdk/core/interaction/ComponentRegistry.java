package com.bytedance.sdk.openadsdk.core.interaction;

import com.bytedance.sdk.openadsdk.core.config3.ClickInfo2;

/**
 * The click steps' registry (interact.ComponentRegistry) with the touch record its clicks are
 * read from (TemplateClickTracker): the record handed in, else a fresh one.
 */
public class ComponentRegistry extends com.bytedance.sdk.openadsdk.core.interact.ComponentRegistry {
    protected final ClickInfo2 touchTracker;

    public ComponentRegistry(ClickInfo2 touchTracker) {
        this.touchTracker = touchTracker != null ? touchTracker : new ClickInfo2();
    }
}
