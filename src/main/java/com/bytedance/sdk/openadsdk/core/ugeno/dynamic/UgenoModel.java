package com.bytedance.sdk.openadsdk.core.ugeno.dynamic;

import org.json.JSONObject;

/** The ugeno part of an ad: its type, the data its template binds, its config, title and extras. */
public class UgenoModel {
    private int type;
    private JSONObject data;
    private JSONObject config;
    private String title;
    private JSONObject extra;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The JSON data the template binds. */
    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public JSONObject getConfig() {
        return config;
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }
}
