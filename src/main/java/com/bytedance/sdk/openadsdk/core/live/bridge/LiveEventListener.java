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
 * <p>
 * Its two implementations name most members differently (AbstractLiveBridge/LiveAdController:
 * showAd, openLive, ...; LiveBridgeAd: launch, preload, ...). Each such member stands here under
 * both names, each answering through the other, so every implementation answers under its own
 * names and callers use the first (an implementation overrides one name of each pair).
 */
public interface LiveEventListener {
    void setBridge(Bridge bridge);

    void onEvent(String event, AdModel ad, long adId);

    void onClose();

    boolean isSupportedAdType(String mid, int adType);

    int getStatus();

    /** Opens the ad's live room; low byte the result (0 = opened), second byte the live type. */
    default int showAd(Context context, AdModel ad, Map<String, Object> extra) {
        return launch(context, ad, extra);
    }

    default int launch(Context context, AdModel ad, Map<String, Object> extra) {
        return showAd(context, ad, extra);
    }

    default int openLive(Context context, AdModel ad, Map<String, Object> extra) {
        return preload(context, ad, extra);
    }

    default int preload(Context context, AdModel ad, Map<String, Object> extra) {
        return openLive(context, ad, extra);
    }

    default boolean isAdAvailable(AdModel ad) {
        return canHandle(ad);
    }

    default boolean canHandle(AdModel ad) {
        return isAdAvailable(ad);
    }

    default String getLiveUrl() {
        return getLiveToken();
    }

    default String getLiveToken() {
        return getLiveUrl();
    }

    default int playLive(String url) {
        return requestValue(url);
    }

    default int requestValue(String url) {
        return playLive(url);
    }

    default void notifyStatusChanged(String event, boolean visible) {
        onStateChanged(event, visible);
    }

    default void onStateChanged(String event, boolean visible) {
        notifyStatusChanged(event, visible);
    }

    @Deprecated
    default int getLegacyType(AdModel ad) {
        return queryDuration(ad);
    }

    default int queryDuration(AdModel ad) {
        return getLegacyType(ad);
    }

    default int getDefaultCode(AdModel ad) {
        return submitToken(ad);
    }

    default int submitToken(AdModel ad) {
        return getDefaultCode(ad);
    }

    default int handleCallback(LiveEvent event, boolean flag) {
        return checkAction(event, flag);
    }

    default int checkAction(LiveEvent event, boolean flag) {
        return handleCallback(event, flag);
    }

    default int getState() {
        return getLiveMode();
    }

    default int getLiveMode() {
        return getState();
    }

    default void refresh() {
        release();
    }

    default void release() {
        refresh();
    }

    default boolean isReady() {
        return isLive();
    }

    default boolean isLive() {
        return isReady();
    }

    default JSONObject getExtraInfo() {
        return getExtraJson();
    }

    default JSONObject getExtraJson() {
        return getExtraInfo();
    }
}
