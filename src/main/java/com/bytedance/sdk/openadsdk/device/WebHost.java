package com.bytedance.sdk.openadsdk.device;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * The ad page that a SensorJsBridge serves: it answers the page's queries, takes its actions and
 * receives the events the bridge pushes to the page.
 */
public interface WebHost {
    Context getContext();

    void sendEvent(String event, JSONObject data);

    NativeBridge getNativeBridge();

    JSONObject getMaterialMeta();

    String getDeviceId();

    String getNetworkType();

    String getSdkVersion();

    String getAppName();

    String getAppVersion();

    Map<String, String> getExtraParams();

    boolean isViewVisible();

    boolean isMuted();

    JSONObject getPlayState();

    JSONObject getTemplateData();

    JSONObject getViewInfo();

    JSONObject getCurrentVideoState();

    JSONObject getClickInfo();

    JSONObject getMediaResult();

    JSONObject getSettings();

    JSONObject queryPermission(JSONObject args);

    JSONObject checkPermission(JSONObject args);

    void closeView();

    void reportEvent(String eventName, JSONObject params);

    void onRenderResult(JSONObject args);

    void onClick(JSONObject args);

    void handleDownload(JSONObject args);

    void skipVideo();

    void changeVideoState(JSONObject args);

    void handleOpenApp(JSONObject args);

    void handlePageStatus(JSONObject args);

    void handleWebViewEvent(JSONObject args);

    void handleTouchEvent(JSONObject args);

    void onPageClose();

    void handleInteraction(JSONObject args);

    void onEnd();

    void showFinishPage();

    void onLoadFinished();

    void onPageShown();

    void handleDismiss(JSONObject args);

    void handleAdShow(JSONObject args);

    void onRewardVerified();

    void onSkip();

    void onClose();

    void handleMuteChange(JSONObject args);

    void onVideoComplete();

    void handleProgress(JSONObject args);

    void onBackPressed();

    void handleCustomEvent(JSONObject args);
}
