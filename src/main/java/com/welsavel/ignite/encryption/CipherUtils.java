/*
 * Builds ciphers from a key and an IV, and turns Base64 ciphertext back into a string with such a
 * cipher. createCipher serves both the encrypt path in Encryptor and the decrypt path in
 * CryptoManager. CryptoManager.decrypt hands decryptData a cipher set to DECRYPT_MODE.
 */
package com.welsavel.ignite.encryption;

import android.util.Base64;

import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public abstract class CipherUtils {

    public static Cipher createCipher(int mode, byte[] iv, final SecretKey secretKey)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(decrypt_string.decrypt(new int[]{37907, 82, 86, 64, 60, 84, 80, 94, 60, 93, 124, 67, 114, 119, 119, 122, 125, 116}));
        // 128 is the GCM authentication tag length in bits. iv must be the same bytes on encrypt
        // and decrypt, which is why the IV is stored next to the ciphertext.
        GCMParameterSpec spec = new GCMParameterSpec(128, iv);
        cipher.init(mode, secretKey, spec);
        return cipher;
    }

    public static String decryptData(final Cipher cipher, String cipherText) throws IOException {
        CipherInputStream cipherInputStream = new CipherInputStream(
                new ByteArrayInputStream(Base64.decode(cipherText, Base64.DEFAULT)), cipher);
        ArrayList<Byte> values = new ArrayList<>();
        int nextByte;
        // Bytes are read one at a time and boxed into a list until the stream returns -1, because
        // the plaintext length is not known in advance.
        while ((nextByte = cipherInputStream.read()) != -1) {
            values.add((byte) nextByte);
        }

        byte[] bytes = new byte[values.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = values.get(i);
        }
        // The collected bytes become text using the charset named by the decoded string.
        return new String(bytes, decrypt_string.decrypt(new int[]{2138, 15, 14, 28, 119, 98}));
    }

}
