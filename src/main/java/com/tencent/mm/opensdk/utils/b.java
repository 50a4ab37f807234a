package com.tencent.mm.opensdk.utils;

import java.security.MessageDigest;

/**
 * Digests.
 */
public final class b {

    private b() {
    }

    /** Lower-case hex MD5 of the bytes, or null when the digest is unavailable. */
    public static String c(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(Character.forDigit((x >> 4) & 0xf, 16)).append(Character.forDigit(x & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
