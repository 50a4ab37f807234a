package com.bytedance.sdk.openadsdk.core.live;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * The live-room plug-in's state as the SDK sees it. The plug-in (a part of the host) is not in
 * this build: no live source is known, its status is 0 (not started), no ad is a live-room ad and
 * there is nothing to tell it of ad events.
 */
public class LiveConfig {
    private static final LiveConfig INSTANCE = new LiveConfig();
    private volatile String liveSource;

    public static LiveConfig getInstance() {
        return INSTANCE;
    }

    /** The live room the current events come from, or null. */
    public String getLiveSource() {
        return liveSource;
    }

    /** The live plug-in's version; null while no plug-in is loaded. */
    public String getVersionName() {
        return null;
    }

    public int getStatus() {
        return 0;
    }

    public boolean isLiveAd(AdModel ad) {
        return false;
    }

    /** A show of a live-room ad, for the plug-in's own report. */
    public void report(String tag, AdModel ad, long duration) {
    }

    public void refresh() {
    }

    public void onAdEvent(AdModel ad) {
    }

    /** 1 when live-room ads are switched on (the live plug-in's settings); no plug-in here, so 0. */
    public int getEnableStatus() {
        return 0;
    }

    /** How live-ad status is answered: 2 = from the stored status, without asking the plug-in; no plug-in here, so 0. */
    public int getMode() {
        return 0;
    }

    /** The live plug-in's mode for the ad's own live room (2 = on); the plug-in isn't here: 0. */
    public int getPrimaryMode() {
        return 0;
    }

    /** The live plug-in's mode for rooms the ad links to (2 = on); the plug-in isn't here: 0. */
    public int getSecondaryMode() {
        return 0;
    }

    /**
     * Asks the live plug-in for an activity's status; its later answer goes to the listener. With
     * no plug-in here nobody answers and the status now is -1 (unknown).
     */
    public int requestStatus(com.bytedance.sdk.openadsdk.core.live.adapter.LiveEvent listener, boolean fetchNewData) {
        return -1;
    }

    /** The stored live status of an activity (the plug-in's; 0, not started, without it). */
    public int getStatus(String activityKey) {
        return getStatus();
    }
}
