package com.bytedance.sdk.openadsdk.core.config3;

import java.util.List;

/** The ads of one ad-server answer. */
public class AdResponse extends com.bytedance.sdk.component.adexpress.ExpressInteractionInfo {
    private List<AdModel> ads;

    public List<AdModel> getAds() {
        return ads;
    }

    public void setAds(List<AdModel> ads) {
        this.ads = ads;
    }

    /** The key-value config entry (KeyValueConfig) of the deep link a template click opens (deeplink2.DeepLinkHandler); nothing fills it yet. */
    public String deepLinkId;

    private Builder clickInfo;

    /** The click a dynamic template's view reported (built with {@link Builder}), or null. */
    public Builder getClickInfo() {
        return clickInfo;
    }

    /** The answer's JSON as a click handler reads it: the reported click's extra JSON (empty without one). */
    public org.json.JSONObject toJson() {
        return clickInfo != null && clickInfo.getExtraJson() != null ? clickInfo.getExtraJson() : new org.json.JSONObject();
    }

    /** Builds the answer a dynamic template's click hands on: where and when the touch went down and up, on which view, and its extras. */
    public static class Builder {
        private int downX;
        private int downY;
        private int upX;
        private int upY;
        private android.graphics.Rect viewBounds;
        private long downTime;
        private long upTime;
        private String attraType;
        private int execute;
        private org.json.JSONObject extraJson;

        public Builder setDownX(int downX) { this.downX = downX; return this; }
        public Builder setDownY(int downY) { this.downY = downY; return this; }
        public Builder setUpX(int upX) { this.upX = upX; return this; }
        public Builder setUpY(int upY) { this.upY = upY; return this; }
        public Builder setViewBounds(android.graphics.Rect viewBounds) { this.viewBounds = viewBounds; return this; }
        public Builder setDownTime(long downTime) { this.downTime = downTime; return this; }
        public Builder setUpTime(long upTime) { this.upTime = upTime; return this; }
        public Builder setAttraType(String attraType) { this.attraType = attraType; return this; }
        public Builder setExecute(int execute) { this.execute = execute; return this; }
        public Builder setExtraJson(org.json.JSONObject extraJson) { this.extraJson = extraJson; return this; }

        public int getDownX() { return downX; }
        public int getDownY() { return downY; }
        public int getUpX() { return upX; }
        public int getUpY() { return upY; }
        public android.graphics.Rect getViewBounds() { return viewBounds; }
        public long getDownTime() { return downTime; }
        public long getUpTime() { return upTime; }
        public org.json.JSONObject getExtraJson() { return extraJson; }

        public AdResponse build() {
            AdResponse response = new AdResponse();
            response.clickInfo = this;
            return response;
        }
    }
}
