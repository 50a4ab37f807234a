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
        public android.util.SparseArray<Object> getTouchPoints() { return touchPoints; }

        // TemplateClickTracker's forms of the setters above, and what only it hands in: the tapped
        // view's click code and tags, the touch points and interaction mode (nothing reads these yet).
        private String clickCode;
        private String tagLabel;
        private String tagType;
        private String tagValue;
        private android.util.SparseArray<Object> touchPoints;
        private int interactionMode;

        public Builder downTime(long downTime) { return setDownTime(downTime); }
        public Builder upTime(long upTime) { return setUpTime(upTime); }
        public Builder downX(int downX) { return setDownX(downX); }
        public Builder downY(int downY) { return setDownY(downY); }
        public Builder upX(int upX) { return setUpX(upX); }
        public Builder upY(int upY) { return setUpY(upY); }

        private android.graphics.Rect bounds() {
            if (viewBounds == null) {
                viewBounds = new android.graphics.Rect();
            }
            return viewBounds;
        }

        /** The clicked area's left edge on the screen (viewBounds, its width kept). */
        public Builder buttonX(int x) { android.graphics.Rect r = bounds(); r.offsetTo(x, r.top); return this; }
        public Builder buttonY(int y) { android.graphics.Rect r = bounds(); r.offsetTo(r.left, y); return this; }
        public Builder buttonWidth(int width) { android.graphics.Rect r = bounds(); r.right = r.left + width; return this; }
        public Builder buttonHeight(int height) { android.graphics.Rect r = bounds(); r.bottom = r.top + height; return this; }

        /** Adds the entries to the click's extra JSON (a later entry of the same name wins). */
        public Builder extra(org.json.JSONObject extra) {
            if (extra == null) {
                return this;
            }
            if (extraJson == null) {
                extraJson = new org.json.JSONObject();
            }
            java.util.Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    extraJson.put(key, extra.opt(key));
                } catch (org.json.JSONException ignored) {
                    // a null name can't come from another JSONObject's keys
                }
            }
            return this;
        }

        public Builder clickCode(String clickCode) { this.clickCode = clickCode; return this; }
        public Builder tagLabel(String tagLabel) { this.tagLabel = tagLabel; return this; }
        public Builder tagType(String tagType) { this.tagType = tagType; return this; }
        public Builder tagValue(String tagValue) { this.tagValue = tagValue; return this; }
        public Builder touchPoints(android.util.SparseArray<Object> touchPoints) { this.touchPoints = touchPoints; return this; }
        public Builder interactionMode(int interactionMode) { this.interactionMode = interactionMode; return this; }

        public AdResponse build() {
            AdResponse response = new AdResponse();
            response.clickInfo = this;
            return response;
        }
    }
}
