package com.bytedance.sdk.openadsdk.core.live.bridge;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.live.adapter.LiveEvent;

import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK's side of the live-room plug-in: what the SDK asks of it (show or open a live ad, play a
 * room, pass on events and state) and the plug-in's state as the SDK sees it.
 */
public interface LiveEventListener {
    void setBridge(Bridge bridge);

    void onEvent(String event, AdModel ad, long adId);

    void onClose();

    boolean isSupportedAdType(String mid, int adType);

    int showAd(Context context, AdModel ad, Map<String, Object> extra);

    int openLive(Context context, AdModel ad, Map<String, Object> extra);

    boolean isAdAvailable(AdModel ad);

    String getLiveUrl();

    int playLive(String url);

    void notifyStatusChanged(String event, boolean visible);

    @Deprecated
    int getLegacyType(AdModel ad);

    int getDefaultCode(AdModel ad);

    int handleCallback(LiveEvent event, boolean flag);

    int getState();

    void refresh();

    int getStatus();

    boolean isReady();

    JSONObject getExtraInfo();
}
