package com.valtevio.rhsdk.utils;

/**
 * Base64 (standard alphabet, padded) for keys, signatures and encoded values.
 */
public class Base64 {
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
