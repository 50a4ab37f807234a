/*
 * Holds a request ID, a drum request ID and a set of per-network app, unit, placement and key IDs,
 * filled either through setters or in one step by fromAdResponse, which copies values out of an
 * AdResponse. Every setter stores only a non-null, non-empty value, so a field never becomes empty
 * and, once set, can be replaced but never cleared. Getters return the stored field, or null when
 * no value was ever accepted.
 */
package dortanex.tech.dsp.unfiled;

public class RequestInfo {

    /**
     * Builds a fresh instance, so any AdResponse getter that returns null or an empty string
     * leaves its field null, since the setter ignores that value. The mapping goes by line, not by
     * name: for example, the value of getCtaText becomes getYandexInterstitialUnitID and the value
     * of getVideoUrl becomes getYandexRewardedUnitID.
     */
    public static RequestInfo fromAdResponse(AdResponse adResponse){
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setRequestID(adResponse.getAdMarkup());
        requestInfo.setDrumRequestID(adResponse.getDspName());
        requestInfo.setYandexInterstitialUnitID(adResponse.getCtaText());
        requestInfo.setYandexRewardedUnitID(adResponse.getVideoUrl());
        // The three setIro00nSource setters write the fields ironSourceAppID,
        // ironSourceInterstitialPlacementID and ironSourceRewardedPlacementID, read back through
        // the matching getIro00nSource getters.
        requestInfo.setIro00nSourceAppID(adResponse.getAdUnitId());
        requestInfo.setIro00nSourceInterstitialPlacementID(adResponse.getAdId());
        requestInfo.setIro00nSourceRewardedPlacementID(adResponse.getBannerHtml());
        requestInfo.setMintegralAppID(adResponse.getTrackingUrl());
        requestInfo.setMintegralApiKey(adResponse.getTagId());
        requestInfo.setMintegralInterstitialUnitID(adResponse.getAdTitle());
        requestInfo.setMintegralInterstitialPlacementID(adResponse.getPlacementId());
        // These two lines are the only ones in this method where the AdResponse getter name
        // matches the field it fills.
        requestInfo.setMintegralRewardedUnitID(adResponse.getMintegralRewardedUnitID());
        requestInfo.setMintegralRewardedPlacementID(adResponse.getMintegralRewardedPlacementID());
        requestInfo.setApplovinInterstitialUnitID(adResponse.getSourceName());
        requestInfo.setApplovinRewardedUnitID(adResponse.getImageUrl());
        requestInfo.setAppnextInterstitialUnitID(adResponse.getMessage());
        requestInfo.setAppnextRewardedUnitID(adResponse.getBidToken());
        return requestInfo;
    }

    /**
     * Every field starts null and changes only through the guarded setters below, which
     * fromAdResponse also uses.
     */
    private String requestID;
    private String drumRequestID;
    private String yandexInterstitialUnitID;
    private String yandexRewardedUnitID;
    private String ironSourceAppID;
    private String ironSourceInterstitialPlacementID;
    private String ironSourceRewardedPlacementID;
    private String mintegralAppID;
    private String mintegralApiKey;
    private String mintegralInterstitialUnitID;
    private String mintegralInterstitialPlacementID;
    private String mintegralRewardedUnitID;
    private String mintegralRewardedPlacementID;
    private String applovinInterstitialUnitID;
    private String applovinRewardedUnitID;
    private String appnextInterstitialUnitID;
    private String appnextRewardedUnitID;

    public String getApplovinInterstitialUnitID() {
        return applovinInterstitialUnitID;
    }

    public String getApplovinRewardedUnitID() {
        return applovinRewardedUnitID;
    }

    public String getAppnextInterstitialUnitID() {
        return appnextInterstitialUnitID;
    }

    public String getAppnextRewardedUnitID() {
        return appnextRewardedUnitID;
    }

    public String getDrumRequestID() {
        return drumRequestID;
    }

    /**
     * The getter name spells Iro00nSource while the field is ironSourceAppID, so callers must use
     * the method name exactly as written.
     */
    public String getIro00nSourceAppID() {
        return ironSourceAppID;
    }

    public String getIro00nSourceInterstitialPlacementID() {
        return ironSourceInterstitialPlacementID;
    }

    public String getIro00nSourceRewardedPlacementID() {
        return ironSourceRewardedPlacementID;
    }

    public String getMintegralApiKey() {
        return mintegralApiKey;
    }

    public String getMintegralAppID() {
        return mintegralAppID;
    }

    public String getMintegralInterstitialPlacementID() {
        return mintegralInterstitialPlacementID;
    }

    public String getMintegralInterstitialUnitID() {
        return mintegralInterstitialUnitID;
    }

    public String getMintegralRewardedPlacementID() {
        return mintegralRewardedPlacementID;
    }

    public String getMintegralRewardedUnitID() {
        return mintegralRewardedUnitID;
    }

    public String getRequestID() {
        return requestID;
    }

    public String getYandexInterstitialUnitID() {
        return yandexInterstitialUnitID;
    }

    public String getYandexRewardedUnitID() {
        return yandexRewardedUnitID;
    }

    /**
     * Null or empty input is ignored and the previous value kept; after setting a value and then
     * passing an empty string, the getter still returns the first value.
     */
    public void setApplovinInterstitialUnitID(String applovinInterstitialUnitID) {
        if ((applovinInterstitialUnitID != null) && (!applovinInterstitialUnitID.isEmpty())){
            this.applovinInterstitialUnitID = applovinInterstitialUnitID;
        }
    }

    /**
     * Same guard: a second non-empty value replaces the first, but nothing can reset the field to
     * null.
     */
    public void setApplovinRewardedUnitID(String applovinRewardedUnitID) {
        if ((applovinRewardedUnitID != null) && (!applovinRewardedUnitID.isEmpty())){
            this.applovinRewardedUnitID = applovinRewardedUnitID;
        }
    }

    /**
     * Same guard as the other setters; a null argument leaves the field unchanged and never
     * throws.
     */
    public void setAppnextInterstitialUnitID(String appnextInterstitialUnitID) {
        if ((appnextInterstitialUnitID != null) && (!appnextInterstitialUnitID.isEmpty())){
            this.appnextInterstitialUnitID = appnextInterstitialUnitID;
        }
    }

    public void setAppnextRewardedUnitID(String appnextRewardedUnitID) {
        if ((appnextRewardedUnitID != null) && (!appnextRewardedUnitID.isEmpty())){
            this.appnextRewardedUnitID = appnextRewardedUnitID;
        }
    }

    /**
     * Unlike the one-argument ReporterPayload constructor, no default is supplied here, so the
     * field stays null until a non-empty value arrives.
     */
    public void setDrumRequestID(String drumRequestID) {
        if ((drumRequestID != null) && (!drumRequestID.isEmpty())){
            this.drumRequestID = drumRequestID;
        }
    }

    /**
     * Stores into ironSourceAppID; empty or null input leaves the earlier value in place.
     */
    public void setIro00nSourceAppID(String ironSourceAppID) {
        if ((ironSourceAppID != null) && (!ironSourceAppID.isEmpty())){
            this.ironSourceAppID = ironSourceAppID;
        }
    }

    public void setIro00nSourceInterstitialPlacementID(String ironSourceInterstitialPlacementID) {
        if ((ironSourceInterstitialPlacementID != null) && (!ironSourceInterstitialPlacementID.isEmpty())){
            this.ironSourceInterstitialPlacementID = ironSourceInterstitialPlacementID;
        }
    }

    public void setIro00nSourceRewardedPlacementID(String ironSourceRewardedPlacementID) {
        if ((ironSourceRewardedPlacementID != null) && (!ironSourceRewardedPlacementID.isEmpty())){
            this.ironSourceRewardedPlacementID = ironSourceRewardedPlacementID;
        }
    }

    /**
     * The key is kept exactly as given, with no trimming, so a string of spaces passes the guard.
     */
    public void setMintegralApiKey(String mintegralApiKey) {
        if ((mintegralApiKey != null) && (!mintegralApiKey.isEmpty())){
            this.mintegralApiKey = mintegralApiKey;
        }
    }

    public void setMintegralAppID(String mintegralAppID) {
        if ((mintegralAppID != null) && (!mintegralAppID.isEmpty())){
            this.mintegralAppID = mintegralAppID;
        }
    }

    public void setMintegralInterstitialPlacementID(String mintegralInterstitialPlacementID) {
        if ((mintegralInterstitialPlacementID != null) && (!mintegralInterstitialPlacementID.isEmpty())){
            this.mintegralInterstitialPlacementID = mintegralInterstitialPlacementID;
        }
    }

    /**
     * Only isEmpty is checked, so whitespace-only IDs are stored like any other text.
     */
    public void setMintegralInterstitialUnitID(String mintegralInterstitialUnitID) {
        if ((mintegralInterstitialUnitID != null) && (!mintegralInterstitialUnitID.isEmpty())){
            this.mintegralInterstitialUnitID = mintegralInterstitialUnitID;
        }
    }

    public void setMintegralRewardedPlacementID(String mintegralRewardedPlacementID) {
        if ((mintegralRewardedPlacementID != null) && (!mintegralRewardedPlacementID.isEmpty())){
            this.mintegralRewardedPlacementID = mintegralRewardedPlacementID;
        }
    }

    public void setMintegralRewardedUnitID(String mintegralRewardedUnitID) {
        if ((mintegralRewardedUnitID != null) && (!mintegralRewardedUnitID.isEmpty())){
            this.mintegralRewardedUnitID = mintegralRewardedUnitID;
        }
    }

    /**
     * Because empty values are skipped, calling these setters again on an existing instance keeps
     * every old ID whose new value is null or empty.
     */
    public void setRequestID(String requestID) {
        if ((requestID != null) && (!requestID.isEmpty())){
            this.requestID = requestID;
        }
    }

    public void setYandexInterstitialUnitID(String yandexInterstitialUnitID) {
        if ((yandexInterstitialUnitID != null) && (!yandexInterstitialUnitID.isEmpty())){
            this.yandexInterstitialUnitID = yandexInterstitialUnitID;
        }
    }

    /**
     * Same guard as the other setters; fromAdResponse fills this field from getVideoUrl.
     */
    public void setYandexRewardedUnitID(String yandexRewardedUnitID) {
        if ((yandexRewardedUnitID != null) && (!yandexRewardedUnitID.isEmpty())){
            this.yandexRewardedUnitID = yandexRewardedUnitID;
        }
    }

}
