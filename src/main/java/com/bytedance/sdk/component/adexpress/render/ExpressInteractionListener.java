package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

import com.bytedance.sdk.component.adexpress.ExpressInteractionInfo;

/** Told of clicks on a rendered express view. */
public interface ExpressInteractionListener {
    void onClick(View view, int target, ExpressInteractionInfo info);

    void onClickWithIndex(View view, int target, ExpressInteractionInfo info, int adIndex);

    /** The names a WebView renderer reports clicks under. */
    default void onInteraction(View view, int target, ExpressInteractionInfo info) {
        onClick(view, target, info);
    }

    default void onInteractionWithIndex(View view, int target, ExpressInteractionInfo info, int adIndex) {
        onClickWithIndex(view, target, info, adIndex);
    }
}
