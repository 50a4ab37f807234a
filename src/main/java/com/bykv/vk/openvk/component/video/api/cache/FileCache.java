package com.bykv.vk.openvk.component.video.api.cache;

import com.bykv.vk.openvk.component.video.api.model.VideoParams;

/** The player's file cache: its directories, what is cached, and trimming. */
public interface FileCache {
    void setRootDir(String rootDir);

    String getTmpDir();

    String getMediaDir();

    String getAltDir();

    String getCacheDir();

    void trimOldFiles();

    boolean isCached(VideoParams params);

    long getCachedSize(VideoParams params);

    /** Creates the cache directories under the root. */
    default void init() {
        getMediaDir();
        getAltDir();
        getCacheDir();
        getTmpDir();
    }

    /** Releases the cache when the player goes: the old files are trimmed. */
    default void clear() {
        trimOldFiles();
    }
}
