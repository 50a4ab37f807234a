package com.tencent.mm.opensdk.utils;

/**
 * Text checks.
 */
public final class d {

    private d() {
    }

    /** True for a null or empty string. */
    public static boolean b(String s) {
        return s == null || s.length() <= 0;
    }
}
