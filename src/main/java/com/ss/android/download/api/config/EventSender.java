package com.ss.android.download.api.config;

import com.ss.android.download.api.model.DownloadModel2;

/** Sends the layer's ad events for the host. */
public interface EventSender {
    void sendImmediately(DownloadModel2 event);

    void sendDelayed(DownloadModel2 event);
}
