package com.valtevio.rhsdk.utils;

/**
 * Array helpers of the SDK.
 */
public class Arrays {

    /**
     * Whether the array holds a value equal to the given one; a null array holds nothing.
     */
    public static boolean contain(String[] values, String value) {
        if (values == null) {
            return false;
        }
        for (String item : values) {
            if (item == null ? value == null : item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
