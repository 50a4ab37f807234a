/*
 * Holds a pair of integer bounds and checks them when built, so max is never below min. The fields
 * have no setters, and the constructor is package-private, so code outside this package gets
 * instances only through the two static factories.
 */
package com.bytedance.sdk.component.eventlog.impl.event.config;

import com.common.decrypt_string;

public class RangeConfig {
    private int min;
    private int max;

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    // 第三个参数未被使用
    RangeConfig(int min, int max, long expireTime) {
        // Equal bounds pass this check. For example, of(5, 3) throws IllegalStateException here
        // before either field is set.
        if (max < min) {
            throw new IllegalStateException(decrypt_string.decrypt(new int[]{64828, 93, 72, 113, 83, 79, 72, 126, 93, 72, 95, 84, 111, 89, 82, 88, 127, 83, 73, 82, 72, 28, 79, 84, 83, 73, 80, 88, 28, 81, 89, 89, 72, 28, 93, 28, 95, 83, 82, 88, 85, 72, 85, 83, 82, 28, 20, 93, 72, 113, 83, 79, 72, 126, 93, 72, 95, 84, 111, 89, 82, 88, 127, 83, 73, 82, 72, 28, 2, 1, 28, 81, 93, 68, 127, 93, 95, 84, 89, 127, 83, 73, 82, 72, 21}));
        }
        this.min = min;
        this.max = max;
    }

    /**
     * Rejects reversed bounds through the constructor check instead of swapping them.
     */
    public static RangeConfig of(int min, int max) {
        return new RangeConfig(min, max, 172800000L);
    }

    /**
     * Fixed bounds of 1 and 100.
     */
    public static RangeConfig defaults() {
        return new RangeConfig(1,100, 172800000L);
    }
}
