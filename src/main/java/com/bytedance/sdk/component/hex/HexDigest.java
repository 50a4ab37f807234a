/*
 * Turns strings into hex digests and byte arrays into lowercase hex text, two characters per byte,
 * high nibble first.
 */
package com.bytedance.sdk.component.hex;

import com.common.decrypt_string;

import java.security.MessageDigest;
import java.util.Objects;

public class HexDigest {
    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Hashes the string's encoded bytes and hex-encodes the digest; returns null for null or empty
     * input and for any exception from the digest or encoding lookup.
     */
    public static String digestToHex(String str) {
        if (str != null) {
            try {
                if (str.length() != 0) {
                    MessageDigest messageDigest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{32521, 68, 77, 60}));
                    messageDigest.update(str.getBytes(decrypt_string.decrypt(new int[]{37108, 161, 160, 178, 217, 204})));
                    return toHex(messageDigest.digest());
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static String toHex(byte[] bytes) {
        Objects.requireNonNull(bytes, decrypt_string.decrypt(new int[]{16348, 190, 165, 168, 185, 175, 252, 181, 175, 252, 178, 169, 176, 176}));
        return toHex(bytes, 0, bytes.length);
    }

    public static String toHex(byte[] bytes, int offset, int length) {
        Objects.requireNonNull(bytes, decrypt_string.decrypt(new int[]{46492, 254, 229, 232, 249, 239, 188, 245, 239, 188, 242, 233, 240, 240}));
        int charCount = length * 2;
        // Rejects a negative offset or a range running past the end of the array.
        if (offset < 0 || offset + length > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        char[] chars = new char[charCount];
        int charIndex = 0;
        for (int i = 0; i < length; i++) {
            // Masking with 255 maps a signed byte into 0..255: byte -1 becomes 255, written as 'f'
            // then 'f', and 0x3a is written as '3' then 'a'.
            int value = bytes[i + offset] & 255;
            int nextIndex = charIndex + 1;
            char[] digits = hexDigits;
            chars[charIndex] = digits[value >> 4];
            charIndex = nextIndex + 1;
            chars[nextIndex] = digits[value & 15];
        }
        return new String(chars, 0, charCount);
    }
}
