package com.bytedance.sdk.component.image;

import java.io.InputStream;

/** A key/value store of image bytes (memory or disk). */
public interface Cache {
    Object get(Object key);

    boolean hasKey(Object key);

    InputStream openStream(String key);

    boolean put(String key, byte[] bytes);

    void resize(double percent);
}
