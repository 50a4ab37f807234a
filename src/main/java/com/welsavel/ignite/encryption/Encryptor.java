/*
 * Encrypts a string with a fresh 12-byte IV on each call and returns both as Base64 strings, IV
 * first and ciphertext second. The text bytes pass through a CipherOutputStream into an in-memory
 * buffer.
 */
package com.welsavel.ignite.encryption;

import android.util.Base64;
import android.util.Pair;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public final class Encryptor {

    public static Pair<String, String> encrypt(SecretKey secretKey, String text) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        SecureRandom secureRandom = new SecureRandom();
        // A new IV per call means two encryptions of the same text give different output.
        byte[] iv = secureRandom.generateSeed(12);

        final Cipher cipher = CipherUtils.createCipher(Cipher.ENCRYPT_MODE, iv, secretKey);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
        cipherOutputStream.write(text.getBytes(decrypt_string.decrypt(new int[]{4949, 0, 1, 19, 120, 109})));
        // Closing the cipher stream finishes the cipher, flushing the remaining output including
        // the GCM tag. Reading the buffer before this point would miss that output.
        cipherOutputStream.close();
        byte[] values = outputStream.toByteArray();
        outputStream.close();
        String cipherText = Base64.encodeToString(values, Base64.DEFAULT);
        String base64IV = Base64.encodeToString(iv, Base64.DEFAULT);
        return new Pair<>(base64IV, cipherText);
    }
}
