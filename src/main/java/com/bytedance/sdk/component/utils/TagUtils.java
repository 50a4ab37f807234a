package com.bytedance.sdk.component.utils;

/** Builds log tags with a common prefix so the SDK's lines can be filtered together. */
public class TagUtils {
    private static final String PREFIX = "TTAD.";

    public static String buildTag(String tag) {
        return tag == null ? PREFIX : PREFIX + tag;
    }
}
