package com.bytedance.sdk.openadsdk.core.component.splash.model;

import com.bytedance.sdk.openadsdk.api.model.splash.SplashMaterial;
import com.bytedance.sdk.openadsdk.core.config3.StatsRecord;

/** One splash load as the host asks for it: the slot, its material and the load's record. */
public class SplashRequest {
    private final String slotId;
    private final SplashMaterial material;
    private final StatsRecord statsRecord = new StatsRecord();
    private String loadContext;
    private int loadFlag;
    private int adType = -1;
    private long expireTime;

    public SplashRequest(String slotId, SplashMaterial material) {
        this.slotId = slotId;
        this.material = material;
    }

    public String getSlotId() {
        return slotId;
    }

    public SplashMaterial getMaterial() {
        return material;
    }

    /** The slot's material as the ad loader takes it. */
    public SplashMaterial getAdMaterial() {
        return material;
    }

    public StatsRecord getStatsRecord() {
        return statsRecord;
    }

    /** The record the ad request is made with (the same as getStatsRecord). */
    public StatsRecord getLoadParams() {
        return statsRecord;
    }

    public String getLoadContext() {
        return loadContext;
    }

    public void setLoadContext(String loadContext) {
        this.loadContext = loadContext;
    }

    public int getLoadFlag() {
        return loadFlag;
    }

    public void setLoadFlag(int loadFlag) {
        this.loadFlag = loadFlag;
    }

    /** The cache loader's outcome, written before the network request (type 1). */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
