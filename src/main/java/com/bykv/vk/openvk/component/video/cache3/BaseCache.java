package com.bykv.vk.openvk.component.video.cache3;

import java.io.File;

/** A directory of cached videos by key; retain/release mark a file as in use. */
public abstract class BaseCache {
    /** The file a key is written to. */
    public abstract File obtainFile(String key);

    /** The file a key is read from. */
    public abstract File getCachedFile(String key);

    public void retain(String key) {
    }

    public void release(String key) {
    }
}
