package com.bytedance.sdk.openadsdk.core.eventqueue;

/** The reward-progress events a reward listener receives on the main thread. */
public interface EventListener2 {
    void onRewardVerified();

    void onRewardStart(long extra, long timestamp, String taskId, String data);

    void onRewardProgress(long extra, long timestamp, String taskId, String data);

    void onRewardEnd(long extra, long timestamp, String taskId, String data);

    void onRewardError(long status, String type, String message);

    void onRewardResult(String verify, String amount);
}
