package dortanex.tech.dsp.unfiled;

import org.json.JSONObject;

/**
 * The ad server's answer for one ad, read from its JSON object: the creative and its markup, the
 * format, sizes, timings, tracking links and the ids for other networks.
 */
public class AdResponse {
    private final JSONObject json;

    public AdResponse(JSONObject json) {
        this.json = json;
    }

    private String text(String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    /** The ad's format (1 interstitial, 2 banner, 3 rewarded). */
    public int getAdHeight() { return json.optInt("format"); }
    public boolean matchesAdType(int format) { return getAdHeight() == format; }
    /** The creative: a page's markup or its address. */
    public String getAdType() { return text("creative"); }
    public String getAdLabelOrDefault() { return json.optString("label", ""); }
    public String getAdMarkup() { return text("requestId"); }
    public String getDspName() { return text("dspRequestId"); }
    public String getPlacementId() { return text("placementId"); }
    public String getAdm() { return text("adm"); }
    public String getAdContent() { return json.optString("advertiser", ""); }
    public String getLandingUrl() { return text("clickUrl"); }
    public String getVastUrl() { return text("impressionUrl"); }
    public SessionEntry getError() {
        JSONObject error = json.optJSONObject("error");
        if (error == null) return null;
        SessionEntry entry = new SessionEntry();
        entry.setPriority(error.optInt("code"));
        entry.setLabel(error.optString("message"));
        return entry;
    }
    public int getWidth() { return json.optInt("width"); }
    public int getHeight() { return json.optInt("height"); }
    public int getCloseButtonSize() { return json.optInt("closeButtonSize"); }
    public int getNextButtonSize() { return json.optInt("nextButtonSize"); }
    public int getSlotType() { return json.optInt("margin"); }
    public boolean hasNoCounts() { return !json.has("width") || !json.has("height"); }
    public int getResponseCode() { return json.optInt("width"); }
    public int getRetryCount() { return json.optInt("height"); }
    /** How many more creatives to load after this one. */
    public int getPriority() { return json.optInt("extraCreatives"); }
    public long getTtl() { return json.optLong("showTime"); }
    public long getExpireTime() { return json.optLong("lastShowTime"); }
    public long getLoadTimeout() { return json.optLong("closeDelay"); }
    public long getDelay() { return json.optLong("storyTime"); }
    public double getValue() { return json.optDouble("price", 0); }
    public boolean isEnabled() { return json.optBoolean("closeChance"); }
    public String getCtaText() { return text("yandexInterstitialUnitId"); }
    public String getVideoUrl() { return text("yandexRewardedUnitId"); }
    public String getAdUnitId() { return text("ironSourceAppId"); }
    public String getAdId() { return text("ironSourceInterstitialPlacementId"); }
    public String getBannerHtml() { return text("ironSourceRewardedPlacementId"); }
    public String getTrackingUrl() { return text("mintegralAppId"); }
    public String getTagId() { return text("mintegralApiKey"); }
    public String getAdTitle() { return text("mintegralInterstitialUnitId"); }
    public String getMintegralRewardedUnitID() { return text("mintegralRewardedUnitId"); }
    public String getMintegralRewardedPlacementID() { return text("mintegralRewardedPlacementId"); }
    public String getSourceName() { return text("applovinInterstitialUnitId"); }
    public String getImageUrl() { return text("applovinRewardedUnitId"); }
    public String getMessage() { return text("appnextInterstitialUnitId"); }
    public String getBidToken() { return text("appnextRewardedUnitId"); }
}
