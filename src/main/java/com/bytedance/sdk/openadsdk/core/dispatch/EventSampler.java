package com.bytedance.sdk.openadsdk.core.dispatch;

import java.util.concurrent.ThreadLocalRandom;

/** Decides whether an event is kept: a rate of 1 or more keeps all, 0 or less none. */
public class EventSampler {
    public static boolean shouldSample(String slotId, double rate) {
        return rate >= 1.0 || (rate > 0 && ThreadLocalRandom.current().nextDouble() < rate);
    }
}
