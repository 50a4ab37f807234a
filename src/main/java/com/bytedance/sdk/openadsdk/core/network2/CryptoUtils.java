package com.bytedance.sdk.openadsdk.core.network2;

import android.util.Base64;

import com.bytedance.sdk.component.hex.HexDigest;
import com.common.decrypt_string;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    
    private static final byte[] iv = decrypt_string.decrypt(new int[]{50029,93,93,93,93,93,93,93,93,93,93,93,93,93,93,93,93}).getBytes();
    
    public static String macEncode(String content, String hashKey) {
        String algorithm = decrypt_string.decrypt(new int[]{60546,202,239,227,225,209,202,195,179});
        try {
            byte[] secretKeyBytes = hashKey.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKeyBytes, algorithm);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(secretKeySpec);
            byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
            byte[] doFinal = mac.doFinal(bytes);
            String hmac = HexDigest.toHex(doFinal);
            return hmac;
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
        }
        return null;
    }

    
    public static String rsaEncrypt(byte[] source, String rsaPubKeyBase64) {
        try {
            byte[] pubKeyBytes = android.util.Base64.decode(rsaPubKeyBase64, android.util.Base64.DEFAULT);
            RSAPublicKey pubKey;
            try {
                pubKey = (RSAPublicKey) KeyFactory.getInstance(decrypt_string.decrypt(new int[]{41009,99,98,112}))
                        .generatePublic(new X509EncodedKeySpec(pubKeyBytes));
            } catch (Exception e) {
                return null;
            }
            try {
                Cipher cipher = Cipher.getInstance(decrypt_string.decrypt(new int[]{16019,193,192,210,188,214,208,209,188,195,216,208,192,162,195,210,215,215,218,221,212}));
                cipher.init(Cipher.ENCRYPT_MODE, pubKey);
                byte[] payload = cipher.doFinal(source);
                return HexDigest.toHex(payload);
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        return null;
    }

    
    public static String symmetricCrypt(boolean encode, byte[] bContent, String key) {
        byte[] raw = key.getBytes();
        SecretKeySpec skeySpec;
        try {
            skeySpec = new SecretKeySpec(raw, decrypt_string.decrypt(new int[]{20,85,81,71}));
        } catch (Exception e) {
            return decrypt_string.decrypt(new int[]{2579});
        }
        try {
            Cipher cipher = Cipher.getInstance(decrypt_string.decrypt(new int[]{42568,9,13,27,103,11,10,11,103,24,3,11,27,125,24,41,44,44,33,38,47}));
            IvParameterSpec iv = new IvParameterSpec(CryptoUtils.iv);
            if (encode) {
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            }
            byte[] doFinal = cipher.doFinal(bContent);
            return encode ? HexDigest.toHex(doFinal) : new String(doFinal);
        } catch (Exception e) {
        }
        return decrypt_string.decrypt(new int[]{2579});
    }
}
