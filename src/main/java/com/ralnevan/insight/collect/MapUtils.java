package com.ralnevan.insight.collect;

import java.util.Map;

/** Sums the values of a usage map. */
public final class MapUtils {
    public static Float aggregate(Map<String, Float> values) {
        float sum = 0f;
        for (Float value : values.values()) {
            if (value != null && value > 0f) {
                sum += value;
            }
        }
        return sum;
    }
}
