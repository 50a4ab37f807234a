package com.bytedance.sdk.openadsdk.core.ugeno.loader;

import com.bytedance.sdk.openadsdk.core.ugeno.AdTokenProvider;
import com.bytedance.sdk.openadsdk.core.ugeno.template.TemplateRequest;

import org.json.JSONObject;

/** Loads a ugeno template from the fetched templates (by id and version); null when none is kept. */
public class TemplateLoader {
    /** Gets the loaded template, or null. */
    public interface Callback {
        void onLoaded(JSONObject template);
    }

    public static void load(TemplateRequest request, Callback callback) {
        JSONObject template = request == null ? null
                : AdTokenProvider.getInstance().getTemplate(request.getTemplateId(), request.getVersion());
        if (callback != null) callback.onLoaded(template);
    }
}
