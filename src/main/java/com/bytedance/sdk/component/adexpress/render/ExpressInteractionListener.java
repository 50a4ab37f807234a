package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

import com.bytedance.sdk.component.adexpress.ExpressInteractionInfo;

/** Told of clicks on a rendered express view. */
public interface ExpressInteractionListener {
    void onClick(View view, int target, ExpressInteractionInfo info);

    void onClickWithIndex(View view, int target, ExpressInteractionInfo info, int adIndex);
}
