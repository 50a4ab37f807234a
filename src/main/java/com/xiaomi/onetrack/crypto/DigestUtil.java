/*
 * Thin helpers over MessageDigest. Three digest algorithms, named through decrypt_string, can be
 * applied to raw bytes or to a String encoded with a named charset. Results come back as raw bytes
 * or as lowercase hex built by encodeHex. getDigest creates a new MessageDigest on every call, so
 * calls and threads never share digest state. formatDigestHex and hashStringOrEmpty produce text
 * through BigInteger and String.format instead, and log errors rather than throwing them.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {

    private static final String TAG = "DigestUtil";

    private static final char[] LOWER_HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    private static final char[] UPPER_HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked exception into a RuntimeException so callers need no throws
            // clause. Only the message is kept, not the cause.
            throw new RuntimeException(e.getMessage());
        }
    }

    private static MessageDigest getDefaultDigest() {
        return getDigest(decrypt_string.decrypt(new int[]{384, 205, 196, 181}));
    }

    public static byte[] defaultDigest(byte[] bytes) {
        return getDefaultDigest().digest(bytes);
    }

    public static byte[] hashStringBytes(String string) {
        // The string is encoded with the named charset before hashing. If getBytes returns null,
        // that null goes straight to digest.
        return defaultDigest(getBytes(string, decrypt_string.decrypt(new int[]{53145, 204, 205, 223, 180, 161})));
    }

    public static String defaultDigestHex(byte[] bytes) {
        return toHexString(defaultDigest(bytes), true);
    }

    public static String hashStringHex(String string) {
        return toHexString(hashStringBytes(string), true);
    }

    private static MessageDigest getSecondaryDigest() {
        return getDigest(decrypt_string.decrypt(new int[]{41219, 80, 75, 66, 46, 49, 54, 53}));
    }

    private static MessageDigest getTertiaryDigest() {
        return getDigest(decrypt_string.decrypt(new int[]{64230, 181, 174, 167, 215}));
    }

    public static String tertiaryDigestHex(String string) {
        return toHexString(tertiaryDigestOfString(string), true);
    }

    public static String secondaryDigestHex(String string) {
        return toHexString(secondaryDigestOfString(string), true);
    }

    public static byte[] secondaryDigestOfString(String string) {
        return secondaryDigest(getBytes(string, decrypt_string.decrypt(new int[]{28885, 128, 129, 147, 248, 237})));
    }

    public static byte[] secondaryDigest(byte[] bytes) {
        return getSecondaryDigest().digest(bytes);
    }

    public static byte[] tertiaryDigestOfString(String string) {
        MessageDigest sDigest = getTertiaryDigest();
        byte[] sBytes = getBytes(string, decrypt_string.decrypt(new int[]{48367, 186, 187, 169, 194, 215}));
        return sDigest.digest(sBytes);
    }

    public static String secondaryDigestHexBytes(byte[] bytes) {
        return toHexString(secondaryDigest(bytes), true);
    }

    public static String toHexString(byte[] bytes, boolean lowerCase) {
        // The lowerCase flag picks the digit table; every public hex helper here passes true.
        return new String(encodeHex(bytes, lowerCase ? LOWER_HEX_DIGITS : UPPER_HEX_DIGITS));
    }

    /**
     * Writes two characters per byte, high nibble first, into an array twice as long as the input
     * (length << 1). Masking with 240 before the shift removes sign extension: byte -1 gives 15
     * and then 'f', so it encodes as "ff", and 0x3C encodes as "3c".
     */
    private static char[] encodeHex(byte[] bytes, char[] digits) {
        int i = 0;
        int length = bytes.length;
        char[] hexChars = new char[(length << 1)];
        int pos = 0;
        while (i < length) {
            int next = pos + 1;
            hexChars[pos] = digits[(bytes[i] & 240) >>> 4];
            pos = next + 1;
            hexChars[next] = digits[bytes[i] & 15];
            i++;
        }
        return hexChars;
    }

    /**
     * Returns null for a null string or an unknown charset name instead of throwing.
     */
    private static byte[] getBytes(String string, String charset) {
        if (string == null) {
            return null;
        }
        try {
            return string.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Computes the digest of bytes and turns it into text with String.format. If bytes is null or
     * anything fails, the starting value of digestData is returned. Either way, the result is
     * lowercased before it is returned.
     */
    public static String formatDigestHex(byte[] bytes) {
        String digestData = decrypt_string.decrypt(new int[]{21202});
        if (bytes != null) {
            String algorithm = decrypt_string.decrypt(new int[]{62432, 173, 164, 213});
            try {
                MessageDigest md = MessageDigest.getInstance(algorithm);
                md.update(bytes);
                // Signum 1 makes the BigInteger non-negative even when the first digest byte has
                // its top bit set, such as 0x80, so the formatted value never gets a minus sign.
                BigInteger bi = new BigInteger(1, md.digest());
                String digestFormat = decrypt_string.decrypt(new int[]{19369, 140, 152, 141, 153, 154, 155, 241});
                digestData = String.format(digestFormat, bi);
            } catch (Exception e) {
                Logger2.error(decrypt_string.decrypt(new int[]{56163, 39, 10, 4, 6, 16, 23, 54, 23, 10, 15}), decrypt_string.decrypt(new int[]{51970, 101, 103, 118, 79, 70, 55, 34, 103, 122, 97, 103, 114, 118, 107, 109, 108, 56, 34}) + e);
            }
        }
        return digestData.toLowerCase();
    }

    public static String hashStringOrEmpty(String string) {
        // TextUtils.isEmpty is true for both null and "", so both return the fixed value without
        // hashing.
        if (TextUtils.isEmpty(string)) {
            return decrypt_string.decrypt(new int[]{1280});
        } else {
            // Uses the platform default charset here, unlike the named-charset helpers above.
            return formatDigestHex(string.getBytes());
        }
    }
}
