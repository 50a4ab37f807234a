package com.bytedance.sdk.openadsdk.core.track;

import android.text.TextUtils;

import com.bytedance.sdk.component.download.file.UrlRequest;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.core.CacheFactory;
import com.bytedance.sdk.component.tracking.internal.upload.CacheOperator;
import com.bytedance.sdk.openadsdk.core.dispatch.EventDispatcher;
import com.bytedance.sdk.openadsdk.core.network.ServiceProvider;

import java.util.List;
import java.util.Map;

/** Fires tracking URLs (an ad's win/loss notices): one GET each through the SDK's network client; the answer is not read. */
public class TrackSender {
    private static final TrackSender INSTANCE = new TrackSender();

    public static TrackSender getInstance() {
        return INSTANCE;
    }

    /** Sends the URL on the calling thread (callers are off the main thread). */
    public void sendUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        UrlRequest request = ServiceProvider.getInstance().getNetwork().newDownloader();
        request.setUrl(url);
        request.execute();
    }

    /**
     * Hands an ad's third-party tracking URLs to the tracking uploader of the SDK's event log, which
     * stores each until it is sent: id is what the URLs' id placeholder takes, useLocal also fills
     * their random/time placeholders, extras go with each request. Nothing is sent while the log
     * is not registered.
     */
    public static void send(String id, List<String> urls, boolean useLocal, Map<String, String> extras) {
        AdLogger logger = CacheFactory.getLogger(EventDispatcher.LOG_NAME);
        if (logger == null || urls == null || urls.isEmpty()) {
            return;
        }
        CacheOperator.getOperator(logger).upload(id, urls, useLocal, extras);
    }
}
