package com.ss.android.download.api.config;

/** The host's handling of download clicks that need room on the device: it may free space, wait, or take the click over. */
public interface ClickHandler {
    void handleClick(long adId);

    void recordAdId(long adId);

    /** True when the host takes over a download that lacks the given number of bytes. */
    boolean interceptDownload(int downloadId, String url, boolean retry, long neededBytes);

    boolean handleInsufficientSpace(int downloadId, String url, boolean retry, long neededBytes);

    boolean isHandled();

    boolean isWaiting();

    void cancelWaiting();

    long getDelay();

    void beforeCleanup();

    void onCleanup();
}
