package com.bytedance.sdk.openadsdk.device;

import org.json.JSONObject;

/** The native video player behind an ad page, driven by the page through SensorJsBridge. */
public interface NativeBridge {
    void handleStart(JSONObject args);

    void handleStop(JSONObject args);

    void handlePause(JSONObject args);

    void handleResume(JSONObject args);

    void handleSeek(JSONObject args);

    void handleMute(JSONObject args);

    void release();
}
