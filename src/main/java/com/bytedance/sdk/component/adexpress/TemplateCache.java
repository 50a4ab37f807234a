package com.bytedance.sdk.component.adexpress;

import com.bytedance.sdk.component.adexpress.cache.TemplateCacheManager;
import com.bytedance.sdk.component.adexpress.template.model.ExpressTemplate;

import org.json.JSONException;
import org.json.JSONObject;

/** The cached template of a component (an element tag) as JSON. */
public class TemplateCache {
    /** Null when nothing is cached under the name or its content is no JSON object. */
    public static JSONObject getJson(String name) {
        ExpressTemplate template = TemplateCacheManager.getInstance().getEntry(name);
        if (template == null || template.getContent() == null) {
            return null;
        }
        try {
            return new JSONObject(template.getContent());
        } catch (JSONException e) {
            return null;
        }
    }
}
