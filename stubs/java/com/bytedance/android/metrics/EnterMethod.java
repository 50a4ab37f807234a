package com.bytedance.android.metrics;

/** Stand-in for the maker's metrics library (outside code): how a live room was entered. */
public enum EnterMethod {
    LIVE_CELL,
    LIVE_CARD,
    NO_VALUE;

    /** The constant's name in lower case, as the metrics carry it. */
    public String lowerName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
