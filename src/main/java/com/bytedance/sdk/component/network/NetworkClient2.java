package com.bytedance.sdk.component.network;

import com.bytedance.sdk.component.download.file.FileDownloader;
import com.bytedance.sdk.component.download.file.PostRequest;
import com.bytedance.sdk.component.download.file.UrlRequest;
import com.bytedance.sdk.component.yp.request.Interceptor2;
import com.bytedance.sdk.component.yp.request.RequestConfig;

import java.util.concurrent.TimeUnit;

/** Makes the requests of download.file over one client with its timeouts. */
public class NetworkClient2 {
    private final RequestConfig config;

    private NetworkClient2(RequestConfig config) {
        this.config = config;
    }

    private static volatile boolean sdkDebug;

    /** Puts the network component in the SDK's debug mode (a debug start turns it on). */
    public static void initSdk() {
        sdkDebug = true;
    }

    public RequestConfig getClient() {
        return config;
    }

    public UrlRequest newDownloader() {
        return new UrlRequest(config);
    }

    public PostRequest createPostRequest() {
        return new PostRequest(config);
    }

    public FileDownloader newUploader() {
        return new FileDownloader(config);
    }

    /** A GET whose answer carries the body's bytes (NetResponse.getRawBody). */
    public com.bytedance.sdk.component.download.file.BinaryRequest newBinaryRequest() {
        return new com.bytedance.sdk.component.download.file.BinaryRequest(config);
    }

    public static class ClientBuilder {
        private final RequestConfig.RequestConfigBuilder builder = new RequestConfig.RequestConfigBuilder();

        public ClientBuilder connectTimeoutOf(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public ClientBuilder readTimeoutOf(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public ClientBuilder writeTimeoutOf(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public ClientBuilder addInterceptor(Interceptor2 interceptor) {
            builder.addInterceptor(interceptor);
            return this;
        }

        public NetworkClient2 build() {
            return new NetworkClient2(builder.build());
        }
    }
}
