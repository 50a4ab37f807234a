package com.bytedance.sdk.openadsdk.core.bridge2;

/** A named store of values that CacheManager2 routes reads and writes to. */
public interface CacheHandler {
    String getValue(String key);

    void setValue(String key, String value);

    String getName();
}
