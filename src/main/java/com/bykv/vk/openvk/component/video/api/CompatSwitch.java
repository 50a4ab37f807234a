package com.bykv.vk.openvk.component.video.api;

import android.content.Context;

import com.bytedance.sdk.component.yp.request.RequestConfig;

import java.util.concurrent.TimeUnit;

/**
 * Settings of the video component: its context (set by VideoInitializer), the compat mode, the
 * HTTP client for video fetches and an optional provider of request settings from the host.
 */
public class CompatSwitch {
    private static volatile Context context;
    private static volatile int compatMode;
    private static volatile NetworkProvider networkProvider;
    private static volatile RequestConfig httpClient;

    /** Lets the host SDK choose the request settings of video downloads. */
    public interface NetworkProvider {
        RequestConfig.RequestConfigBuilder createRequestConfigBuilder();
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static int getCompatMode() {
        return compatMode;
    }

    public static void setCompatMode(int mode) {
        compatMode = mode;
    }

    public static NetworkProvider getNetworkProvider() {
        return networkProvider;
    }

    public static void setNetworkProvider(NetworkProvider provider) {
        networkProvider = provider;
    }

    public static RequestConfig getHttpClient() {
        if (httpClient == null) {
            synchronized (CompatSwitch.class) {
                if (httpClient == null) {
                    RequestConfig.RequestConfigBuilder builder = networkProvider != null
                            ? networkProvider.createRequestConfigBuilder() : new RequestConfig.RequestConfigBuilder("video");
                    httpClient = builder.connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS).build();
                }
            }
        }
        return httpClient;
    }
}
