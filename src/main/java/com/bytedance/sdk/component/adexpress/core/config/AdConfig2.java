package com.bytedance.sdk.component.adexpress.core.config;

/** Settings of the express-ad component: how many WebViews the pool and the spare list keep. */
public class AdConfig2 {
    private final int poolMaxSize = 10;
    private final int spareMaxSize = 10;

    public int getPoolMaxSize() {
        return poolMaxSize;
    }

    public int getSpareMaxSize() {
        return spareMaxSize;
    }
}
