package com.bytedance.sdk.component.utils;

import com.bytedance.sdk.component.hex.HexDigest;

/** Cache keys made from text: the hex digest of HexDigest. */
public class HashUtils {
    public static String hash(String text) {
        return HexDigest.digestToHex(text);
    }
}
