package com.bytedance.sdk.component.network;

/** A load (of an image URL at a target size) as its listeners see it. */
public interface LoadRequest {
    String getUrl();

    int getWidth();

    int getHeight();

    /** Free text the loader attaches to the request (for a cache-key event, the key), or null. */
    String getExtraInfo();
}
