package com.bytedance.sdk.openadsdk.report.event;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;

import org.json.JSONObject;

/**
 * One playback report: the ad, its tag (the ad type name), the extra JSON sent with it and the
 * event-specific stat, which writes its own fields when the payload is built.
 */
public class ReportEntry<T> {
    private final AdModel adInfo;
    private final String tag;
    private final JSONObject extraJson;
    private final T stat;
    private boolean preload;

    public ReportEntry(AdModel adInfo, String tag, JSONObject extraJson, T stat) {
        this.adInfo = adInfo;
        this.tag = tag;
        this.extraJson = extraJson != null ? extraJson : new JSONObject();
        this.stat = stat;
    }

    public AdModel getAdInfo() {
        return adInfo;
    }

    public String getTag() {
        return tag;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    /** The stat when it can write itself into the payload, else null. */
    public JsonReportable getStat() {
        return stat instanceof JsonReportable ? (JsonReportable) stat : null;
    }

    /** Whether the video was played from a preload (the player only warmed it up). */
    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    /** The preload flag: preloaded plays of some ad types are reported under a prefixed name. */
    public boolean isDynamic() {
        return preload;
    }
}
