/*
 * Hashes a string with a MessageDigest whose algorithm name comes from a decoded string, then
 * renders the digest as lowercase hexadecimal. The two public entry points differ only in the
 * algorithm name they pass to the shared private encrypt method. That method returns null for null
 * or blank content and for any failure during hashing.
 */
package com.valtevio.ydtxcore.util;

import com.common.decrypt_string;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class EncryptUtil {
    public static String md5(final String content) {
        return encrypt(content, decrypt_string.decrypt(new int[]{20070, 11, 2, 83}));
    }

    public static String sha(final String content) {
        return encrypt(content, decrypt_string.decrypt(new int[]{16345, 170, 177, 184}));
    }

    private static String encrypt(String content, String algorithm) {
        if (content == null || content.trim().length() == 0) {
            return null;
        }
        // A null or blank algorithm name falls back to a decoded default, so a caller passing null
        // still gets a digest.
        if (algorithm == null || algorithm.trim().length() == 0) {
            algorithm = decrypt_string.decrypt(new int[]{49195, 102, 111, 30});
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.reset();
            digest.update(content.getBytes(Charset.forName(decrypt_string.decrypt(new int[]{11027, 70, 71, 85, 62, 43}))));
            return hex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String hex(byte[] hash) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < hash.length; i++) {
            // OR-ing 0x100 forces exactly three hex digits and substring(1, 3) keeps the low two,
            // so byte 0x0A becomes 10a and then 0a, which preserves the leading zero.
            result.append(Integer.toHexString((hash[i] & 0xFF) | 0x100).substring(1, 3));
        }
        return result.toString();
    }

}
