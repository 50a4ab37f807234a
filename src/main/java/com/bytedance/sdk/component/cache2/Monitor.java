package com.bytedance.sdk.component.cache2;

/** Counts bridge calls: completed ones, and failed ones with a reason code. */
public interface Monitor {
    void report(String bridgeName, String function);

    void report(String bridgeName, String function, int code);
}
