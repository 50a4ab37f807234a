package com.bytedance.android.metrics;

/** Stand-in for the maker's metrics library (outside code): which ad placement an entry came from. */
public enum EnterFromMerge {
    AD_UNION_EXCITATION,
    AD_UNION_INSERT,
    AD_UNION_FEED,
    AD_UNION_DRAW,
    NO_VALUE;

    /** The constant's name in lower case, as the metrics carry it. */
    public String lowerName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
