package com.bytedance.sdk.component.utils;

/** Argument checks: a missing value or a failed condition is refused with the given message. */
public class a {
    public static void p(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void p(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
