package com.xiaomi.ad.mediation.sdk;

import org.json.JSONObject;

/** One item of a template list (see {@link he}): the data it binds and the id of its item template. */
public class hc {
    private JSONObject data;
    private int templateId;

    /** An item whose data and item template id are set afterwards (render3 BaseUgenoView). */
    public hc() {
    }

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

    public void setType(int templateId) {
        this.templateId = templateId;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
