package com.xiaomi.ad.mediation.sdk;

import org.json.JSONObject;

/** One item of a template list (see {@link he}): the data it binds and the id of its item template. */
public class hc {
    private final JSONObject data;
    private final int templateId;

    public hc(JSONObject data, int templateId) {
        this.data = data;
        this.templateId = templateId;
    }

    /** The item's data. */
    public JSONObject a() {
        return data;
    }

    /** The id of the item template that shows it. */
    public int b() {
        return templateId;
    }
}
