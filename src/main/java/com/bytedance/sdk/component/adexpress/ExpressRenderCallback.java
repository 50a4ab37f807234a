package com.bytedance.sdk.component.adexpress;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.component.adexpress.render.ExpressRenderInfo;
import com.bytedance.sdk.component.adexpress.render.ExpressViewEventListener;

/**
 * What a rendering WebView reports to its renderer, and the end of the activity that shows it.
 * The render result and clicks are ExpressViewEventListener's events under the WebView side's names.
 */
public interface ExpressRenderCallback extends ExpressViewEventListener {
    void onRenderInfo(ExpressRenderInfo info);

    void onInteraction(View view, int clickArea, ExpressInteractionInfo info);

    void onInteractionWithIndex(View view, int clickArea, ExpressInteractionInfo info, int clickPointIndex);

    void onActivityDestroyed(Activity activity);

    @Override
    default void onRenderResult(ExpressRenderInfo info) {
        onRenderInfo(info);
    }

    @Override
    default void onClick(View view, int target, ExpressInteractionInfo info) {
        onInteraction(view, target, info);
    }

    @Override
    default void onClickWithIndex(View view, int target, ExpressInteractionInfo info, int adIndex) {
        onInteractionWithIndex(view, target, info, adIndex);
    }
}
