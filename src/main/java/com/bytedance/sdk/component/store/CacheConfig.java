package com.bytedance.sdk.component.store;

import java.io.File;

/** Sizes and place of the memory and disk caches. */
public interface CacheConfig {
    boolean isEnabled();

    File getDirectory();

    long getDiskSize();

    boolean isDiskEnabled();

    int getMemorySize();

    boolean isMemoryEnabled();
}
