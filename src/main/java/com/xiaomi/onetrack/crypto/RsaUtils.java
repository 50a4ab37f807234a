/*
 * Encrypts bytes with an RSA public key through javax.crypto. The key is either built-in key text
 * or encoded key bytes passed in by the caller. encrypt turns its key text into a key through
 * decodePublicKey, which picks a KeyFactory by Android API level, and then runs a Cipher in
 * encrypt mode over the whole input. encryptWithKey does the same through createPublicKey, which
 * parses raw X.509 bytes. Nothing is kept between calls: each call builds a new KeyFactory and
 * Cipher, and key or cipher failures come back as a logged null, not as an exception.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.common.decrypt_string;
import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
    private static final String TAG = "RsaUtils";
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiH0r18h2G+lOzZz0mSZT9liZY\r" +
            "6ibWUv/biAioduf0zuRbWUYGb3pHobyCOaw2LpVnlf8CeCYtbRJhxL9skOyoU1Qa\r" +
            "wGtoJzvVR4GbCo1MBTmZ8XThMprr0unRfzsu9GNV4+twciOdS2cNJB7INcwAYBFQ\r" +
            "9vKpgXFoEjWRhIgwMwIDAQAB\r";
    private static final String PROVIDER = "BC";
    private static final String ALGORITHM = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Returns the ciphertext of originData, or null if decoding the key or encrypting fails. A
     * single doFinal means the input must fit in one RSA block, so it only suits short data such
     * as the AES key sent by SecretKeyManager.
     */
    public static byte[] encrypt(byte[] originData) throws Exception {
        // The key text is built by decrypt_string before the try block, so a failure at this step
        // reaches the caller instead of becoming null.
        String encodedKey = decrypt_string.decrypt(new int[]{14633, 100, 96, 110, 79, 100, 104, 25, 110, 106, 122, 88,
                110, 122, 96, 75, 26, 109, 120, 108, 107, 104, 120, 124, 104, 104, 29, 110, 103, 104, 109, 106, 107, 64,
                120, 98, 107, 78, 120, 106, 64, 97, 25, 91, 24, 17, 65, 27, 110, 2, 69, 102, 83, 115, 83, 25, 68, 122,
                115, 125, 16, 69, 64, 115, 112, 36, 31, 64, 75, 126, 124, 95, 6, 75, 64, 104, 64, 70, 77, 92, 79, 25,
                83, 92, 123, 75, 126, 124, 112, 110, 75, 26, 89, 97, 70, 75, 80, 106, 102, 72, 94, 27, 101, 89, 127, 71,
                69, 79, 17, 106, 76, 106, 112, 93, 75, 123, 99, 65, 81, 101, 16, 90, 66, 102, 80, 70, 124, 24, 120, 72,
                36, 94, 110, 93, 70, 99, 83, 95, 127, 123, 29, 110, 75, 106, 70, 24, 100, 107, 125, 68, 115, 17, 113,
                125, 65, 100, 89, 91, 91, 25, 92, 71, 123, 79, 83, 90, 92, 16, 110, 103, 127, 29, 2, 93, 94, 74, 64,
                102, 77, 122, 27, 74, 103, 99, 107, 30, 96, 103, 74, 94, 104, 112, 107, 111, 120, 36, 16, 95, 98, 89,
                78, 113, 111, 70, 108, 67, 126, 123, 65, 96, 78, 94, 100, 94, 96, 109, 104, 120, 104, 107, 36});
        try {
            RSAPublicKey publicKey = decodePublicKey(encodedKey);
            // Both the transformation and a provider name come from decrypt_string. Asking for a
            // named provider makes getInstance throw NoSuchProviderException when that provider is
            // not installed, and the catch turns that into null.
            Cipher cipher = Cipher.getInstance(
                    decrypt_string.decrypt(new int[]{27, 73, 72, 90, 52, 94, 88, 89, 52, 75, 80, 88, 72, 42, 75,
                            122, 127, 127, 114, 117, 124}),
                    decrypt_string.decrypt(new int[]{65508, 166, 167}));

            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // For RSA the output length equals the key modulus size in bytes, whatever the input
            // length.
            return cipher.doFinal(originData);
        } catch (Exception e) {
            Logger2.errorWithCause(Logger2.formatTag(decrypt_string.decrypt(new int[]{44960, 242, 211, 193, 245, 212,
                            201, 204, 211})),
                    decrypt_string.decrypt(new int[]{60674, 80, 113, 99, 87, 118, 107, 110, 113, 34, 103, 108, 97,
                            112, 123, 114, 118, 34, 103, 122, 97, 103, 114, 118, 107, 109, 108, 56}), e);
            // Callers must check for null, because the log call is the only trace of the failure.
            return null;
        }
    }


    /**
     * Base64-decodes the text into X.509 SubjectPublicKeyInfo bytes, parses them with the
     * KeyFactory and casts the result. A key that is not RSA fails the cast, and the catch in
     * encrypt handles that.
     */
    private static RSAPublicKey decodePublicKey(String base64Key) throws Exception {
        String algorithm = decrypt_string.decrypt(new int[]{45751, 229, 228, 246});
        KeyFactory keyFactory;
        // Before Android P the key factory comes from an explicit provider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyFactory = KeyFactory.getInstance(algorithm);
        } else {
            keyFactory = KeyFactory.getInstance(algorithm, decrypt_string.decrypt(new int[]{25111, 85, 84}));
        }
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64Utils.decode(base64Key));
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
        return publicKey;
    }

    /**
     * Works like encrypt, but takes DER-encoded X.509 key bytes directly and uses the
     * single-argument getInstance. The whole body is inside the try, so any failure is logged and
     * gives null.
     */
    public static byte[] encryptWithKey(byte[] key, byte[] originData) {
        try {
            RSAPublicKey publicKey = createPublicKey(key);
            Cipher cipher = Cipher.getInstance(decrypt_string.decrypt(new int[]{17335, 229, 228, 246, 152, 242, 244,
                    245, 152, 231, 252, 244, 228, 134, 231, 214, 211, 211, 222, 217, 208}));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(originData);
        } catch (Exception e) {
            Logger2.errorWithCause(decrypt_string.decrypt(new int[]{560, 98, 67, 81, 101, 68, 89, 92, 67}),
                    decrypt_string.decrypt(new int[]{1733, 151, 182, 164, 144, 177, 172, 169, 229, 160, 171, 166, 183,
                            188, 181, 177, 229, 160, 189, 166, 160, 181, 177, 172, 170, 171, 255}), e);
        }
        return null;
    }

    /**
     * No Base64 step and no API-level provider choice here, unlike decodePublicKey, so the bytes
     * must already be the encoded public key.
     */
    private static RSAPublicKey createPublicKey(byte[] key) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(decrypt_string.decrypt(new int[]{18803, 33, 32, 50}));
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(key);
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
        return publicKey;
    }

}
