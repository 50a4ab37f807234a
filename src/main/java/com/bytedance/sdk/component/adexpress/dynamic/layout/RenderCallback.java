package com.bytedance.sdk.component.adexpress.dynamic.layout;

import com.bytedance.sdk.component.adexpress.dynamic.engine.RenderEngine;
import com.bytedance.sdk.component.adexpress.render.DynamicRenderInfo;

/** Turns a render request into a laid-out node tree and hands it to the engine. */
public interface RenderCallback {
    void setEngine(RenderEngine engine);

    void render(DynamicRenderInfo renderInfo);
}
