package com.bytedance.sdk.component.loader;

/** Makes cache keys for image requests. */
public interface KeyGenerator2 {
    String generateUrlKey(RequestInfo2 request);

    String generateKey(RequestInfo2 request);
}
