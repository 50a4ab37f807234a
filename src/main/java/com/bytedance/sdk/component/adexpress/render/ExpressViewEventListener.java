package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

import com.bytedance.sdk.component.adexpress.ExpressInteractionInfo;

/** What a rendering root view reports to its renderer: the render result and clicks. */
public interface ExpressViewEventListener {
    void onRenderResult(ExpressRenderInfo info);

    void onClick(View view, int target, ExpressInteractionInfo info);

    void onClickWithIndex(View view, int target, ExpressInteractionInfo info, int adIndex);
}
