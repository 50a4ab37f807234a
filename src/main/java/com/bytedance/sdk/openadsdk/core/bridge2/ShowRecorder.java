package com.bytedance.sdk.openadsdk.core.bridge2;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;

import java.util.concurrent.atomic.AtomicInteger;

/** Keeps which ad was shown last in this process and how many shows were reported. */
public class ShowRecorder {
    private static volatile AdModel lastShown;
    private static final AtomicInteger showCount = new AtomicInteger();

    /** Records one reported show of the ad; a null ad is not recorded. */
    public static void record(AdModel ad) {
        if (ad == null) {
            return;
        }
        lastShown = ad;
        showCount.incrementAndGet();
    }
}
