package com.bytedance.sdk.component.loader;

/** What a cache key is made from: an image request's URL and decode settings. */
public interface RequestInfo2 {
    String getUrl();

    int getWidth();

    int getHeight();

    Object getScaleType();

    Object getConfig();
}
