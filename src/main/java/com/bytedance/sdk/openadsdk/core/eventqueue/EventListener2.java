package com.bytedance.sdk.openadsdk.core.eventqueue;

/** The reward-progress events a reward listener receives on the main thread. */
public interface EventListener2 {
    default void onRewardVerified() {
        onIdle();
    }

    default void onRewardStart(long extra, long timestamp, String taskId, String data) {
        onProgress(extra, timestamp, taskId, data);
    }

    default void onRewardProgress(long extra, long timestamp, String taskId, String data) {
        onPaused(extra, timestamp, taskId, data);
    }

    default void onRewardEnd(long extra, long timestamp, String taskId, String data) {
        onFailed(extra, timestamp, taskId, data);
    }

    default void onRewardError(long status, String type, String message) {
        onFinished(status, type, message);
    }

    default void onRewardResult(String verify, String amount) {
        onCompleted(verify, amount);
    }

    // The first-commit names of the same six events, in the same order (NativeTemplateView's, BaseUgenoView's
    // and AdPreloadManager's, SplashPresenter's, RewardPageTracker's): each hands on to the next name unless a
    // listener overrides it.
    default void onIdle() {
        onStart();
    }

    default void onProgress(long total, long current, String name, String extra) {
        onDownloadActive(total, current, name, extra);
    }

    default void onPaused(long total, long current, String name, String extra) {
        onPause(total, current, name, extra);
    }

    default void onFailed(long total, long current, String name, String extra) {
        onResume(total, current, name, extra);
    }

    default void onFinished(long total, String name, String extra) {
        onComplete(total, name, extra);
    }

    default void onCompleted(String name, String extra) {
        onError(name, extra);
    }

    default void onStart() {
        onPlayStart();
    }

    default void onPause(long total, long current, String name, String extra) {
        onDownloadPaused(total, current, name, extra);
    }

    default void onResume(long total, long current, String name, String extra) {
        onDownloadFailed(total, current, name, extra);
    }

    default void onComplete(long total, String name, String extra) {
        onDownloadFinished(total, name, extra);
    }

    default void onError(String name, String extra) {
        onInstalled(name, extra);
    }

    default void onDownloadActive(long total, long current, String name, String extra) {
        onPlayContinue(total, current, name, extra);
    }

    default void onDownloadPaused(long total, long current, String name, String extra) {
        onPlayPause(total, current, name, extra);
    }

    default void onDownloadFailed(long total, long current, String name, String extra) {
        onPlayEnd(total, current, name, extra);
    }

    default void onDownloadFinished(long total, String name, String extra) {
        onPlayError(total, name, extra);
    }

    default void onInstalled(String name, String extra) {
        onClickAction(name, extra);
    }

    default void onPlayStart() {
    }

    default void onPlayContinue(long total, long current, String name, String extra) {
    }

    default void onPlayPause(long total, long current, String name, String extra) {
    }

    default void onPlayEnd(long total, long current, String name, String extra) {
    }

    default void onPlayError(long total, String name, String extra) {
    }

    default void onClickAction(String name, String extra) {
    }
}
