package com.bytedance.sdk.openadsdk.core.live;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.config3.AdExtraInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.feedback.action.ShowConfig;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveAdController;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveEventListener;
import com.bytedance.sdk.openadsdk.core.live.common.LiveSchemeChecker;
import com.common.decrypt_string;

import java.util.Map;

/**
 * The live-room plug-in as the SDK sees it: launches, status questions, shows and refreshes go to
 * its live bridge (a LiveAdController, which talks to the host's plug-in, BridgeManager bridge 2).
 * The plug-in's settings (enable status, modes, version, live source) have no source in this
 * program: they answer "none" (0/null).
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

    /** The live plug-in's status as its live bridge answers it (2: ready and live, 1: not). */
    public int getStatus() {
        return getLiveBridge().getStatus();
    }

    /** Whether the ad leads into a live room (its app link has a live scheme). */
    public boolean isLiveAd(AdModel ad) {
        return LiveSchemeChecker.isLiveAd(ad);
    }

    /** A show of a live-room ad, for the plug-in's own report (the live bridge's onEvent, as a video ad's show goes to VideoReportHelper). */
    public void report(String tag, AdModel ad, long duration) {
        getLiveBridge().onEvent(tag, ad, duration);
    }

    /** Lets the live plug-in refresh its state (through the live bridge, once the plug-in is ready). */
    public void refresh() {
        getLiveBridge().refresh();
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

    /** Whether the live plug-in matches the ad's research page and live price (a feed click is then left to the plug-in); no plug-in here. */
    public boolean isMatched(String researchUrl, int livePriceFen) {
        return false;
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
        return getLiveBridge().handleCallback(listener, fetchNewData);
    }

    /** The stored live status of an activity (the plug-in's; 0, not started, without it). */
    public int getStatus(String activityKey) {
        return getStatus();
    }

    private volatile LiveEventListener liveBridge;

    /**
     * The SDK's side of the host's live-room plug-in: a LiveAdController, made on first use (it
     * hands the plug-in, bridge 2 of BridgeManager, its LiveBridge).
     */
    public LiveEventListener getLiveBridge() {
        if (liveBridge == null) {
            synchronized (this) {
                if (liveBridge == null) {
                    liveBridge = new LiveAdController();
                }
            }
        }
        return liveBridge;
    }

    /**
     * 1 when a click on the ad is left to no handler: a live-room ad while live-room ads are not
     * switched on (getEnableStatus() != 1); else 0.
     */
    public int getSwitchState(AdModel ad) {
        return isLiveAd(ad) && getEnableStatus() != 1 ? 1 : 0;
    }

    /** The click's state for the live handling: low byte 1 when the click's handlers are set up and take clicks, 0 (ignore the click) else. */
    public int getClickState(ShowConfig config) {
        return config != null && config.isReady() && config.isClickEnabled() ? 1 : 0;
    }

    /**
     * Fills a live-room launch's parameters: the ad's live info as JSON (under the key the feed
     * video's extra params carry it) and the click's own parameters not set already.
     */
    public void fillParams(View view, AdExtraInfo liveInfo, Map<String, Object> params, Map<String, Object> clickArea) {
        if (params == null) {
            return;
        }
        if (liveInfo != null) {
            params.put(decrypt_string.decrypt(new int[]{34163, 20, 1, 28, 6, 3, 44, 26, 29, 21, 28}), liveInfo.toJson());
        }
        if (clickArea != null) {
            for (Map.Entry<String, Object> entry : clickArea.entrySet()) {
                if (!params.containsKey(entry.getKey())) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /** deeplink.ImpressionHandler's name for fillParams. */
    public void fillViewParams(View view, AdExtraInfo liveInfo, Map<String, Object> params, Map<String, Object> clickArea) {
        fillParams(view, liveInfo, params, clickArea);
    }

    /**
     * Opens the ad's live room through the live plug-in (LiveEventListener.showAd): low byte the
     * result (0 = opened), second byte the live type.
     */
    public int launch(Context context, AdModel ad, Map<String, Object> params) {
        return getLiveBridge().showAd(context, ad, params);
    }

    /** The click handlers' name for launch. */
    public int processClick(Context context, AdModel ad, Map<String, Object> params) {
        return launch(context, ad, params);
    }

    /** deeplink.ImpressionHandler's name for launch. */
    public int tryOpenLive(Context context, AdModel ad, Map<String, Object> params) {
        return launch(context, ad, params);
    }
}
