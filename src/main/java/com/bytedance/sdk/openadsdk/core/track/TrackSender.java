package com.bytedance.sdk.openadsdk.core.track;

import android.text.TextUtils;

import com.bytedance.sdk.component.download.file.UrlRequest;
import com.bytedance.sdk.openadsdk.core.network.ServiceProvider;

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
}
