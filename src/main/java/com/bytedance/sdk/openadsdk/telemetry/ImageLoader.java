package com.bytedance.sdk.openadsdk.telemetry;

import android.text.TextUtils;

import com.bytedance.sdk.component.image.core.Request2;
import com.bytedance.sdk.component.image.core.RequestManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;

import java.io.InputStream;

/** The SDK's one image loader: load(url) starts a request on a loader shared by the whole SDK. */
public final class ImageLoader {
    private static volatile RequestManager manager;

    private ImageLoader() {
    }

    public static Request2 load(String url) {
        if (manager == null) {
            synchronized (ImageLoader.class) {
                if (manager == null) {
                    manager = new RequestManager(SdkContext.getContext(), null, null);
                }
            }
        }
        return manager.load(url);
    }

    /**
     * The image's bytes from the loader's disk cache: under imageKey when one is given, else under
     * the loader's key of url; null when the cache holds none. The caller closes the stream.
     */
    public static InputStream openStream(String url, String imageKey) {
        Request2 request = load(url);
        String key = !TextUtils.isEmpty(imageKey) ? imageKey : manager.getKeyGenerator().generateUrlKey(request);
        return key == null ? null : manager.getDiskCache(request.getCacheConfig()).openStream(key);
    }
}
