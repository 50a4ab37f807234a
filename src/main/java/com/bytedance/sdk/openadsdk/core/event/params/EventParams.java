package com.bytedance.sdk.openadsdk.core.event.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parameters of one SDK event, built by chained setters: its type, the texts that describe it
 * and the ad values it concerns. Only the values that were set are written by toJson.
 */
public class EventParams implements JsonParams {
    private final JSONObject json = new JSONObject();

    public static EventParams create() {
        return new EventParams();
    }

    private EventParams put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public EventParams setType(String type) {
        return put("type", type);
    }

    /** The JSON of the ad the event concerns. */
    public EventParams setMeta(JSONObject meta) {
        return put("meta", meta);
    }

    public EventParams setAdId(String adId) {
        return put("ad_id", adId);
    }

    public EventParams setName(String name) {
        return put("name", name);
    }

    public EventParams setTitle(String title) {
        return put("title", title);
    }

    public EventParams setSubtitle(String subtitle) {
        return put("subtitle", subtitle);
    }

    public EventParams setAuthor(String author) {
        return put("author", author);
    }

    public EventParams setLabel(String label) {
        return put("label", label);
    }

    public EventParams setExtra(String extra) {
        return put("extra", extra);
    }

    public EventParams setData(String data) {
        return put("data", data);
    }

    public EventParams setJsonString(String jsonString) {
        return put("json", jsonString);
    }

    public EventParams setDisplayType(String displayType) {
        return put("display_type", displayType);
    }

    public EventParams setAdType(int adType) {
        return put("ad_type", adType);
    }

    public EventParams setMaterialType(int materialType) {
        return put("material_type", materialType);
    }

    public EventParams setDuration(int duration) {
        return put("duration", duration);
    }

    /** The ad's report tag and extra (EndCardController's close report). */
    public EventParams setReportTag(String reportTag) {
        return put("report_tag", reportTag);
    }

    public EventParams setReportExtra(String reportExtra) {
        return put("report_extra", reportExtra);
    }

    @Override
    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
