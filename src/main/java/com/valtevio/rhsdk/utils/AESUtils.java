/*
 * Encrypts and decrypts text with a text key, using AES/ECB/PKCS5Padding and Base64 for the
 * ciphertext's text form. Both methods catch every exception and return an encoded fallback string
 * instead of throwing.
 */
package com.valtevio.rhsdk.utils;

import com.common.decrypt_string;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    private static String transformation = "AES/ECB/PKCS5Padding";
    public static String encrypt(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            // The key's UTF-8 bytes are used as-is, so they must total 16, 24 or 32 bytes.
            // Otherwise init fails and the fallback is returned.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), decrypt_string.decrypt(new int[]{52204,173,169,191}));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            // Padding rounds the output up to whole 16-byte blocks. For example, a 5-byte input
            // gives 16 bytes, which Base64 shows as 24 characters.
            return Base64.encode((cipher.doFinal(data.getBytes(StandardCharsets.UTF_8))) );

        }catch(Exception e){
            e.printStackTrace();
        }
        return decrypt_string.decrypt(new int[]{53358});
    }

    public static String decrypt(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), decrypt_string.decrypt(new int[]{9381,228,224,246}));
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            // A wrong key or altered data usually fails during padding removal in doFinal, which
            // leads to the fallback.
            return new String(cipher.doFinal(Base64.decode(data)), StandardCharsets.UTF_8);
        }catch(Exception e){
            e.printStackTrace();
        }
        return decrypt_string.decrypt(new int[]{62393});
    }
}
