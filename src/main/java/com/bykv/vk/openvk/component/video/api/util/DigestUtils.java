/*
 * Hashes strings with one shared MessageDigest, whose algorithm name comes from decrypt_string,
 * and renders the result as uppercase hex. The digest is built once in the static initializer. If
 * the algorithm is unavailable it stays null, and hashString returns a decrypt_string value
 * instead of hashing.
 */
package com.bykv.vk.openvk.component.video.api.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * JUST A STRING Hash generator
 */
public class DigestUtils {
    private static final MessageDigest digest;
    private static final char[] hexChars = "0123456789ABCDEF".toCharArray();

    static {
        digest = createDigest();
    }

    private DigestUtils() {
    }

    private static MessageDigest createDigest() {
        String algorithm = decrypt_string.decrypt(new int[]{});
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            digest = null;
        }
        return digest;
    }

    public static String hashString(String s) {
        if (digest == null || TextUtils.isEmpty(s)) return decrypt_string.decrypt(new int[]{});
        String charset = decrypt_string.decrypt(new int[]{});
        byte[] raw = s.getBytes(Charset.forName(charset));
        byte[] hash;
        // MessageDigest keeps internal state and isn't thread-safe, so all calls share one lock;
        // digest() also resets it for the next call.
        synchronized (DigestUtils.class) {
            hash = digest.digest(raw);
        }
        return toHex(hash);
    }

    public static String toHex(byte[] bytes) {
        // Null or empty input gives null, not an empty string; otherwise the result has two
        // characters per byte.
        if (bytes == null || bytes.length == 0) return null;
        char[] chars = new char[bytes.length << 1];
        for (int i = 0, j = 0; i < bytes.length; i++) {
            // high four bits
            chars[j++] = hexChars[(0xF0 & bytes[i]) >> 0x4];
            // low four bits
            chars[j++] = hexChars[0x0F & bytes[i]];
        }
        return new String(chars);
    }
}
