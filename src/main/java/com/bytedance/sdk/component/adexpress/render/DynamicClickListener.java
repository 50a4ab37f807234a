package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.config3.AdResponse;

/** Hears a click on a dynamic template's view: the material type clicked and the click's data. */
public interface DynamicClickListener {
    void onClick(View view, int materialType, AdResponse click);
}
