package com.bytedance.sdk.component.adexpress.dynamic.layout;

import org.json.JSONObject;

/** Makes the root node JSON of a template. */
public class NodeFactory {
    /** The template's own values win; the extra schema fills what it lacks. */
    public static JSONObject build(JSONObject template, JSONObject extraSchema) {
        return extraSchema == null ? template : JsonUtils.mergeAll(extraSchema, template);
    }
}
