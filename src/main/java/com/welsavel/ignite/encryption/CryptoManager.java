/*
 * Holds one secret key from the platform key store and routes encrypt and decrypt requests through
 * it. The constructor builds the key-generation spec. initKey must run before encrypt or decrypt,
 * because it loads or creates the key under a fixed alias and only then sets secretKey, encryptor
 * and decryptor. Until then, or when the stored key is not a SecretKey, encrypt and decrypt return
 * null instead of throwing.
 */
package com.welsavel.ignite.encryption;

import android.os.Build;
import android.util.Pair;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.logger.AppLogger;
import com.welsavel.ignite.encryption.generator.KeySpecFactory;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public final class CryptoManager {

    /**
     * KeySpecFactory returns null below API 23, but initKey returns early on those versions before
     * the spec is used.
     */
    public final AlgorithmParameterSpec paramSpec;

    public SecretKey secretKey = null;
    public Encryptor encryptor;
    public Decryptor decryptor;

    public CryptoManager() {
        paramSpec = new KeySpecFactory().createKeySpec();
    }

    public void initKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        AppLogger.debug(
                decrypt_string.decrypt(new int[]{43121, 84, 2, 81, 75, 81, 24, 31, 24, 5}),
                decrypt_string.decrypt(new int[]{59278, 203, 224, 237, 252, 247, 254, 250, 231, 225, 224, 195, 239, 224, 239, 233, 235, 252})
        );
        // Below API 23 (M) nothing is set up, so the manager stays in its null-returning state.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AppLogger.debug(
                    decrypt_string.decrypt(new int[]{32573, 24, 78, 29, 7, 29, 84, 83, 84, 73, 29, 91, 92, 84, 81, 88, 89, 29, 81, 82, 74, 29, 92, 83, 89, 79, 82, 84, 89, 29, 75, 88, 79, 78, 84, 82, 83}),
                    decrypt_string.decrypt(new int[]{59278, 203, 224, 237, 252, 247, 254, 250, 231, 225, 224, 195, 239, 224, 239, 233, 235, 252}));
            return;
        }
        final KeyStore keyStore = KeyStore.getInstance(decrypt_string.decrypt(new int[]{62955, 170, 133, 143, 153, 132, 130, 143, 160, 142, 146, 184, 159, 132, 153, 142}));
        // load(null) initializes the store without an input stream. containsAlias and getKey would
        // throw KeyStoreException on a store that has not been loaded.
        keyStore.load(null);

        final String alias = decrypt_string.decrypt(new int[]{30071, 19, 3, 15, 40, 30, 16, 25, 30, 3, 18, 40, 4, 18, 5, 1, 30, 20, 18, 40, 4, 3, 24, 5, 22, 16, 18});

        // A key is generated only when the alias is absent, so repeated calls reuse the key
        // already in the store.
        if (!keyStore.containsAlias(alias)) {
            final KeyGenerator keyGenerator = KeyGenerator.getInstance(decrypt_string.decrypt(new int[]{17064, 233, 237, 251}), decrypt_string.decrypt(new int[]{62955, 170, 133, 143, 153, 132, 130, 143, 160, 142, 146, 184, 159, 132, 153, 142}));
            keyGenerator.init(paramSpec);
            keyGenerator.generateKey();
        }

        // The generated key object is not kept. The key is read back from keyStore by alias
        // instead, with a null password.
        final Key key = keyStore.getKey(alias, null);
        if (key instanceof SecretKey) {
            secretKey = (SecretKey) key;
            encryptor = new Encryptor();
            decryptor = new Decryptor();
        }
    }

    public Pair<String, String> encrypt(String text) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        // A non-null encryptor only marks that initKey found a SecretKey. The static
        // Encryptor.encrypt does the actual work with secretKey.
        if (encryptor != null) {
            return Encryptor.encrypt(secretKey, text);
        } else {
            return null;
        }
    }

    public String decrypt(String plainText, byte[] iv) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        // Despite its name, plainText carries the Base64 ciphertext. iv must be the raw bytes that
        // Encryptor produced for that ciphertext.
        if (decryptor != null) {
            return CipherUtils.decryptData(CipherUtils.createCipher(Cipher.DECRYPT_MODE, iv, secretKey), plainText);
        } else {
            return null;
        }
    }
}
