package com.bytedance.sdk.openadsdk.core.ugeno.render;

import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.render.RenderResult;

/** A dynamic render's result with the frame the template's content (its timer) is shown in. */
public class ExpressRenderInfoImpl extends RenderResult {
    private FrameLayout contentContainer;

    public FrameLayout getContentContainer() {
        return contentContainer;
    }

    public void setContentContainer(FrameLayout contentContainer) {
        this.contentContainer = contentContainer;
    }
}
