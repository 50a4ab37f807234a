package com.bytedance.sdk.openadsdk.telemetry;

import com.bytedance.sdk.component.image.core.Request2;
import com.bytedance.sdk.component.image.core.RequestManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;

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
}
