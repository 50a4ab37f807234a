package com.bytedance.sdk.component.inject.core.render;

import com.bytedance.sdk.component.inject.core.RenderContext;

import java.util.Map;

/** Something a RenderContext renders: its fields are filled from the map, then render runs; true when it rendered. */
public interface Renderer {
    boolean render(Map<String, Object> map, Map<String, Object> params, RenderContext context);
}
