package com.bytedance.sdk.component.ugen.data.store;

import org.json.JSONObject;

/** Keeps the interaction config of the dynamic template rendered last (the renderer saves it when it turns interactions on). */
public final class TemplateDataStore {
    private static volatile JSONObject config;

    private TemplateDataStore() {
    }

    public static void save(JSONObject interactionConfig) {
        config = interactionConfig;
    }

    /** The config saved last, or null. */
    public static JSONObject get() {
        return config;
    }
}
