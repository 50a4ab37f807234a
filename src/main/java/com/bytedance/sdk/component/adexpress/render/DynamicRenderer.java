package com.bytedance.sdk.component.adexpress.render;

/** Renders a dynamic template into a view of type T. */
public interface DynamicRenderer<T> {
    void render(RenderListener listener);

    T getRenderView();

    int getDynamicType();
}
