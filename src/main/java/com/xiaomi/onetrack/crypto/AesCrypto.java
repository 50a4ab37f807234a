/*
 * Provides symmetric encryption helpers. A KeyGenerator, set up once in the static initializer,
 * makes random keys. encrypt and decrypt build a Cipher on every call, using algorithm and
 * transformation names returned by decrypt_string. The string wrappers turn message and key text
 * into bytes with the platform default charset. They then encode the ciphertext as hex or as
 * URL-safe Base64 with no line breaks, and the matching decode wrappers reverse that before
 * decrypting. Crypto failures are logged and returned as null rather than thrown. sortedDigest
 * sorts the characters of an ID joined with AndroidKeyStoreCrypto.DECODED_CONSTANT and hashes them
 * through DigestUtil.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.common.decrypt_string;
import com.xiaomi.onetrack.util.HexUtil;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    private static final String KEY_ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String ALGORITHM = "AES";
    /**
     * Shared by every generateKey call and assigned only in the static block below, so it stays
     * null if getInstance fails there.
     */
    private static KeyGenerator keyGenerator;
    static {
        String algorithm = decrypt_string.decrypt(new int[]{9018, 123, 127, 105});
        try {
            keyGenerator = KeyGenerator.getInstance(algorithm);
            // Every key from generateKey uses this 128-bit key size.
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(algorithm), decrypt_string.decrypt(new int[]{37702, 7, 35, 53, 19, 50, 47, 42, 102, 35}), e);
        }
    }

    public static byte[] generateKey() {
        // Has no null check, so it relies on the static initializer having set keyGenerator.
        SecretKey sk = keyGenerator.generateKey();
        return sk.getEncoded();
    }

    /**
     * The key bytes are used exactly as given. A null or empty array makes SecretKeySpec throw,
     * and a length the cipher rejects makes init throw. Both are caught, so the caller only ever
     * sees null.
     */
    public static byte[] encrypt(byte[] content, byte[] keyBytes) {
        String algorithm = decrypt_string.decrypt(new int[]{35114, 107, 111, 121});
        SecretKeySpec key = null;
        try {
            key = new SecretKeySpec(keyBytes, algorithm);
            Cipher cipher = Cipher.getInstance(decrypt_string.decrypt(new int[]{30487, 86, 82, 68, 56, 82, 84, 85, 56, 71, 92, 84, 68, 34, 71, 118, 115, 115, 126, 121, 112}));
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] result = cipher.doFinal(content);
            return result;
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(algorithm),decrypt_string.decrypt(new int[]{38747, 62, 53, 56, 41, 34, 43, 47, 123, 62, 35, 56, 62, 43, 47, 50, 52, 53, 97}), e);
        }

        return null;
    }

    /**
     * The password's default-charset bytes are the key itself, not something derived from it. A
     * 16-character ASCII password gives 16 key bytes, and any length the cipher won't accept makes
     * encrypt return null.
     */
    private static byte[] encryptString(String message,String password)
    {
        byte[] input = message.getBytes();
        byte[] key = password.getBytes();
        byte[] result = encrypt(input,key);
        return result;
    }

    /**
     * Mirrors decrypt but takes the key as text. keyToBytes turns a null key into null, which
     * SecretKeySpec rejects inside the try, so the result is null.
     */
    private static byte[] decryptWithKeyString(byte[] content,String key) {
        String algorithm = decrypt_string.decrypt(new int[]{53514, 75, 79, 89});
        SecretKeySpec secretKeySpec = null;
        try {
            byte[] keyBytes = keyToBytes(key);
            secretKeySpec = new SecretKeySpec(keyBytes, algorithm);
            Cipher cipher = Cipher.getInstance(decrypt_string.decrypt(new int[]{45915, 26, 30, 8, 116, 30, 24, 25, 116, 11, 16, 24, 8, 110, 11, 58, 63, 63, 50, 53, 60}));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] result = cipher.doFinal(content);
            return result;
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(algorithm),decrypt_string.decrypt(new int[]{56628, 80, 81, 87, 70, 77, 68, 64, 20, 81, 76, 87, 81, 68, 64, 93, 91, 90, 14}), e);
        }
        return null;
    }


    public static byte[] decrypt(byte[] content, byte[] keyBytes) {
        String algorithm = decrypt_string.decrypt(new int[]{5928, 105, 109, 123});
        SecretKeySpec key = null;
        try {
            key = new SecretKeySpec(keyBytes, algorithm);
            Cipher cipher = Cipher.getInstance(decrypt_string.decrypt(new int[]{9393, 240, 244, 226, 158, 244, 242, 243, 158, 225, 250, 242, 226, 132, 225, 208, 213, 213, 216, 223, 214}));
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] result = cipher.doFinal(content);
            return result;
        } catch (Exception e) {
            Logger2.error(algorithm, decrypt_string.decrypt(new int[]{6989, 41, 40, 46, 63, 52, 61, 57, 109, 40, 53, 46, 40, 61, 57, 36, 34, 35, 119}), e);
            // Logs the content and key lengths next to the failure, which helps spot a key of the
            // wrong size. This line reads content.length, so it needs a non-null content.
            Logger2.error(algorithm, decrypt_string.decrypt(new int[]{37965, 46, 34, 35, 57, 40, 35, 57, 109, 33, 40, 35, 112}) + content.length + decrypt_string.decrypt(new int[]{31455, 243, 255, 175, 190, 172, 172, 168, 187, 255, 179, 186, 177, 226}) + keyBytes.length);
        }
        return null;
    }

    private static byte[] keyToBytes(String key) {
        if (key != null) {
            return key.getBytes();
        }
        return null;
    }

    /**
     * Each pair of hex digits becomes one byte, high digit times 16 plus low digit: "4f" gives
     * 4*16+15=79. The loop runs length/2 times, so a trailing odd character is ignored. A non-hex
     * character throws NumberFormatException, which neither this method nor decryptHex catches.
     */
    private static byte[] hexToBytes(String hex) {
        if (hex != null && hex.length() >= 1) {
            byte[] keyBytes = new byte[hex.length() / 2];

            for(int i = 0; i < hex.length() / 2; ++i) {
                keyBytes[i] = (byte)(Integer.parseInt(hex.substring(2 * i, 2 * i + 1), 16) * 16 + Integer.parseInt(hex.substring(2 * i + 1, 2 * i + 2), 16));
            }

            return keyBytes;
        } else {
            return null;
        }

    }

    public static String encryptHex( String value,String key)
    {
        byte[] result = encryptString(value,key);
        String hexResult = HexUtil.bytesToHex(result);
        return hexResult;
    }

    public static String encryptBase64(String value,String key)
    {
        byte[] result = encryptString(value,key);
        // URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP adds no newlines;
        // decryptBase64 must decode with the same flags.
        String base64Result = Base64.encodeToString(result, Base64.URL_SAFE|Base64.NO_WRAP);
        return base64Result;
    }

    public static String decryptHex(String value,String key)
    {
        byte[] result = hexToBytes(value);
        result = decryptWithKeyString(result,key);
        // A failed decryption shows up as a null String, not an exception. The bytes are read back
        // with the default charset, matching encryptString.
        String resultString = result == null ? null : new String(result);
        return resultString;
    }

    public static String decryptBase64(String value,String key)
    {
        // Base64.decode throws IllegalArgumentException on malformed input, and that is not caught
        // here.
        byte[] result = Base64.decode(value, Base64.URL_SAFE|Base64.NO_WRAP);
        result = decryptWithKeyString(result,key);
        String resultString = result == null ? null : new String(result);
        return resultString;
    }

    public static String sortedDigest(String miuid) {
        // ret keeps this starting value if anything in the try block throws, and the catch also
        // logs it.
        String ret = decrypt_string.decrypt(new int[]{41374});
        try
        {
            // String concatenation turns a null miuid into the text "null", so a null ID still
            // produces a digest instead of an exception.
            char[] key = (miuid + AndroidKeyStoreCrypto.DECODED_CONSTANT).toCharArray();
            // An exchange sort that leaves the characters in ascending char order. Worked case
            // "bca": after the passes for ix=0, 1 and 2 the array reads "acb", "bca" and then
            // "abc". The inner bound of length-1 is enough, because the final ix pass compares
            // against every earlier position.
            for (int ix = 0; ix < key.length; ix += 1) {
                for (int iy = 0; iy < key.length - 1; iy += 1) {
                    if (key[ix] < key[iy]) {
                        char buffer = key[ix];
                        key[ix] = key[iy];
                        key[iy] = buffer;
                    }
                }
            }
            // Character order is lost before hashing, so anagrams such as "ab1" and "1ba" give the
            // same digest.
            ret = DigestUtil.hashStringOrEmpty(new String(key));
        } catch (Exception e) {
            String message = decrypt_string.decrypt(new int[]{41617, 244, 255, 242, 254, 245, 244, 215, 227, 254, 252, 194, 240, 253, 229, 177}) + ret;
            Logger2.error(decrypt_string.decrypt(new int[]{12231, 134, 130, 148}), message);
        }
        return ret;
    }
}
