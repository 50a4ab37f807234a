package com.bytedance.android.metrics;

/** Stand-in for the maker's metrics library (outside code): the kind of a user action. */
public enum ActionType {
    CLICK
}
