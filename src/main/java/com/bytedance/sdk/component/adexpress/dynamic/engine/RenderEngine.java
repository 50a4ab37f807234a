package com.bytedance.sdk.component.adexpress.dynamic.engine;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;

/** Takes the laid-out node tree of a dynamic template and renders it. */
public interface RenderEngine {
    void renderNode(DynamicNode node);
}
