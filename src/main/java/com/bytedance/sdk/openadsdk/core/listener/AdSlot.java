package com.bytedance.sdk.openadsdk.core.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.config3.ClickInfo2;

/** Hears a click on a rendered template page's view, with the touch that made it. */
public interface AdSlot {
    void onClick(View view, ClickInfo2 touch);
}
