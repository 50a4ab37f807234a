/*
 * Generates 2048-bit RSA key pairs and signs or verifies text with them, passing keys and
 * signatures around as Base64 strings. generateKeys stores both keys in a map under names returned
 * by decrypt_string, and getPublicKey and getPrivateKey read them back under names decoded the
 * same way. Those getters Base64 the keys' standard encodings: X.509 for the public key, which
 * verify parses, and PKCS#8 for the private key, which sign parses. sign and verify both turn the
 * text into bytes with the caller's charset, so both sides must pass the same charset for a
 * signature to check out.
 */
package com.valtevio.rhsdk.utils;

import com.common.decrypt_string;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

public class RSAUtils {
    public static final String KEY_ALGORITHM = "RSA";
    private static final String PUBLIC_KEY = "RSAPublicKey";
    private static final String PRIVATE_KEY = "RSAPrivateKey";
    public static final String SIGNATURE_ALGORITHM = "MD5withRSA";

    /**
     * The map always holds exactly two entries, hence the initial capacity of 2. Callers are
     * expected to read the keys back through getPublicKey and getPrivateKey rather than by looking
     * up the map directly.
     */
    public static Map<String, Object> generateKeys() throws Exception {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(decrypt_string.decrypt(new int[]{14563, 177, 176, 162}));
        keyPairGenerator.initialize(2048);
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        RSAPublicKey rSAPublicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey rSAPrivateKey = (RSAPrivateKey) keyPair.getPrivate();
        Map<String, Object> keys = new HashMap<>(2);
        keys.put(decrypt_string.decrypt(new int[]{52107, 217, 216, 202, 219, 254, 233, 231, 226, 232, 192, 238, 242}),
                rSAPublicKey);
        keys.put(decrypt_string.decrypt(new int[]{9578, 56, 57, 43, 58, 24, 3, 28, 11, 30, 15, 33, 15, 19}), rSAPrivateKey);
        return keys;
    }

    /**
     * Never throws. It prints the stack trace and returns false on any failure, such as bad
     * Base64, a key that is not X.509-encoded, an unknown algorithm, an unsupported charset or a
     * signature of the wrong length. A signature that simply does not match also gives false.
     */
    public static boolean verify(String data, String sign, String publicKey, String charset) {
        String keyAlgorithm = decrypt_string.decrypt(new int[]{8263, 21, 20, 6});
        PublicKey key;
        Exception e;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
            byte[] keyBytes = Base64.decode(publicKey);
            key = keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
        String signatureAlgorithm = decrypt_string.decrypt(new int[]{33751, 154, 147, 226, 160, 190, 163, 191, 133, 132, 150});
        try {
            Signature instance = Signature.getInstance(signatureAlgorithm);
            instance.initVerify(key);
            // These bytes must equal the ones the signer hashed, so data and charset have to match
            // what was passed to sign.
            instance.update(data.getBytes(charset));
            return instance.verify(Base64.decode(sign));
        } catch (Exception e3) {
            e = e3;
        }
        e.printStackTrace();
        return false;
    }

    /**
     * Follows the same steps as verify but returns null on any failure, so callers must check the
     * result before using it.
     */
    public static String sign(String data, String privateKey, String charset) {
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec;
        Exception e2;
        try {
            pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String keyAlgorithm = decrypt_string.decrypt(new int[]{12769, 179, 178, 160});
        PrivateKey key;
        try {
            key = KeyFactory.getInstance(keyAlgorithm).generatePrivate(pkcs8EncodedKeySpec);
        } catch (Exception e22) {
            e22.printStackTrace();
            return null;
        }
        String signatureAlgorithm = decrypt_string.decrypt(new int[]{56192, 205, 196, 181, 247, 233, 244, 232, 210, 211, 193});
        try {
            Signature instance = Signature.getInstance(signatureAlgorithm);
            instance.initSign(key);
            instance.update(data.getBytes(charset));
            // The raw signature, 256 bytes for a key from generateKeys, is Base64-encoded so it
            // can travel as text.
            return Base64.encode(instance.sign());
        } catch (Exception e3) {
            e2 = e3;
        }
        e2.printStackTrace();
        return null;
    }

    /**
     * If the map has no entry under the decoded name, the null lookup result is dereferenced and a
     * NullPointerException is thrown. The Base64 PKCS#8 string it returns is what sign expects.
     */
    public static String getPrivateKey(Map<String, Object> map) throws Exception {
        return Base64.encode(((Key) map.get(decrypt_string.decrypt(new int[]{19321, 43, 42, 56, 41, 11, 16, 15, 24, 13,
                28, 50, 28, 0}))).getEncoded());
    }

    /**
     * Returns the Base64 X.509 form that verify parses. A missing entry fails the same way as in
     * getPrivateKey.
     */
    public static String getPublicKey(Map<String, Object> map) throws Exception {
        return Base64.encode(((Key) map.get(decrypt_string.decrypt(new int[]{45450, 216, 217, 203, 218, 255, 232, 230,
                227, 233, 193, 239, 243}))).getEncoded());
    }
}
