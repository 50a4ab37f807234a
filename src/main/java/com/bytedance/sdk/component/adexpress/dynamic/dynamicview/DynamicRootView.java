package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.render.DynamicRenderInfo;

/** The root view a dynamic template's widgets are built into, with the request it renders. */
public class DynamicRootView extends FrameLayout {
    private final DynamicRenderInfo renderRequest;

    public DynamicRootView(Context context, DynamicRenderInfo renderRequest) {
        super(context);
        this.renderRequest = renderRequest;
    }

    public DynamicRenderInfo getRenderRequest() {
        return renderRequest;
    }
}
