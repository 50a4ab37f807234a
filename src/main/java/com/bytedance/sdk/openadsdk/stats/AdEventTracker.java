package com.bytedance.sdk.openadsdk.stats;

import org.json.JSONObject;

/** An ad's lifecycle marks, collected and sent once as a count event (core.stats.AdEventReporter). */
public interface AdEventTracker {
    void reportStart();

    void reportShow();

    void reportStatus(int code, String content);

    void reportClose();

    void reportEvent(String key);

    void reportPlay(String key);

    void reportTrack(String key);

    void reportStatusCode(int code, String key);

    void reportLanding(String key);

    void reportFinish(String key);

    void reportFailure(int code, String key);

    void reportVideoState(int state);

    void reportInteraction();

    void reportPlayEnd();

    void reportResume();

    void reportDefault();

    void reportPlayProgress(String tag, long since, long to, int duration);

    void reportLoadProgress(String tag, long since, long to, int duration);

    void reportCustom(String tag);

    void reportMessage(String message);

    void reportPreload();

    void reportBack();

    void reportDislikeEvent();

    void mergeExtra(JSONObject merged);

    void markReady();

    void setForceSend(boolean send);

    void flushEvents();

    void recordStage(boolean result, int stageCode);

    void recordStatus(int brandSafetyAdPos, int code, String msg);

    void recordResult(boolean result);
}
