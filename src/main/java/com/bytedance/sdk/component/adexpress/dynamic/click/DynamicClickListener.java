package com.bytedance.sdk.component.adexpress.dynamic.click;

import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractCallback;
import com.bytedance.sdk.component.adexpress.render.ExpressViewEventListener;
import com.bytedance.sdk.openadsdk.core.config3.ClickInfo2;

import org.json.JSONObject;

/**
 * Takes the clicks of a dynamic template's views (the raw touch), and hands each on, with the
 * touch's data, to the renderer's ExpressViewEventListener (TemplateClickTracker).
 */
public interface DynamicClickListener {
    void setExpressListener(ExpressViewEventListener listener);

    /** An interaction (a gesture of the template) began with the click; the callback hears its end. */
    void onInteract(boolean clickFlag, InteractCallback callback);

    void setInteractData(JSONObject data);

    void setInteractView(View view);

    void setRootView(View view);

    void onClick(View view, ClickInfo2 clickInfo);
}
