package com.bytedance.sdk.openadsdk.core.component.splash.model;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;

/** A loaded splash ad: the ad server's answer (its first ad is shown) and how it was loaded. */
public class SplashAd extends SplashBaseInfo {
    private final AdResponse response;
    private final boolean fromCache;
    private int adType;
    private long expireTime;
    private long timestamp;
    private long startTime;
    private long endTime;
    private long duration;
    private String loadContext;
    private int loadFlag;

    public SplashAd(AdResponse response, boolean fromCache) {
        this.response = response;
        this.fromCache = fromCache;
    }

    /** The ad to show: the first of the answer, or null. */
    public AdModel getAdInfo() {
        if (response == null || response.getAds() == null || response.getAds().isEmpty()) {
            return null;
        }
        return response.getAds().get(0);
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public String getDescription() {
        AdModel ad = getAdInfo();
        return ad != null ? ad.getDescription() : null;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    @Override
    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** When the ad was loaded, in seconds like AdModel's load time (the request's timestamp is in ms). */
    public long getLoadTime() {
        return timestamp / 1000;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setLoadContext(String loadContext) {
        this.loadContext = loadContext;
    }

    public String getLoadContext() {
        return loadContext;
    }

    public int getLoadFlag() {
        return loadFlag;
    }

    public void setLoadFlag(int loadFlag) {
        this.loadFlag = loadFlag;
    }
}
