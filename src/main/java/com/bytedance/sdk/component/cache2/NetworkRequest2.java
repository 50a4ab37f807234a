package com.bytedance.sdk.component.cache2;

/** A JS bridge on a WebView: bridge functions are added by name, release ends it. */
public class NetworkRequest2 {
    private final WebViewRequest request;

    NetworkRequest2(RequestBuilder builder) {
        UrlRouter router = new UrlRouter(builder.appId, builder.cacheSize, builder.store, null, builder.routing);
        request = new WebViewRequest();
        request.init(builder, router);
    }

    public NetworkRequest2 addHandler(String name, Handler2<?, ?> handler) {
        request.handler.register(name, handler);
        return this;
    }

    public NetworkRequest2 addHandler(String name, OneShotTask.Factory factory) {
        request.handler.register(name, factory);
        return this;
    }

    /** Sends a named event with its data to the page. */
    public <T> void sendEvent(String name, T data) {
        request.logAndDispatch(name, data);
    }

    public void release() {
        request.release();
    }
}
