package com.bytedance.sdk.openadsdk.core.network;

import com.bytedance.sdk.component.network.NetworkClient2;

import java.util.concurrent.TimeUnit;

/** Hands out the SDK's network client. Minimal: only the client the file downloads use; its GET responses feed SpeedMonitor. */
public class ServiceProvider {
    private static final ServiceProvider INSTANCE = new ServiceProvider();
    private volatile NetworkClient2 client;

    public static ServiceProvider getInstance() {
        return INSTANCE;
    }

    public NetworkClient2 getNetwork() {
        return getNetworkClient();
    }

    public NetworkClient2 getNetworkClient() {
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    client = new NetworkClient2.ClientBuilder()
                            .connectTimeoutOf(10, TimeUnit.SECONDS)
                            .readTimeoutOf(10, TimeUnit.SECONDS)
                            .writeTimeoutOf(10, TimeUnit.SECONDS)
                            .addInterceptor(new SpeedMonitor.SpeedInterceptor())
                            .build();
                }
            }
        }
        return client;
    }
}
