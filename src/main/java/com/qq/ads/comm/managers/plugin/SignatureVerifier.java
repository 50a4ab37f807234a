/*
 * Checks a file against a signed digest. verifyFile hashes the file's contents, and verify
 * decrypts a Base64 signature with a built-in public key and compares the recovered text with that
 * hash. The key is parsed once, in the private constructor, and the instance is shared through
 * InstanceHolder. If that parse fails, every later verify call returns false.
 */
package com.qq.ads.comm.managers.plugin;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class SignatureVerifier {

    private PublicKey publicKey;
    /**
     * False when the built-in key could not be parsed; verify checks it before doing any work.
     */
    private final boolean keyReady;

    private SignatureVerifier() {
        String str = decrypt_string.decrypt(new int[] { 7599, 226, 230, 232, 201, 226, 238, 159, 232, 236, 252, 222, 232, 252, 230, 205, 156, 235, 254, 234, 237, 238, 254, 250, 238, 238, 155, 232, 225, 238, 235, 236, 237, 198, 254, 228, 237, 200, 254, 235, 228, 219, 206, 157, 205, 154, 249, 216, 154, 246, 196, 248, 231, 236, 238, 197, 155, 221, 229, 236, 216, 252, 157, 157, 152, 162, 128, 156, 154, 233, 245, 157, 150, 202, 155, 230, 153, 223, 252, 157, 237, 151, 213, 252, 222, 157, 253, 200, 237, 223, 247, 250, 218, 226, 200, 152, 192, 245, 233, 158, 254, 219, 156, 215, 159, 198, 214, 200, 151, 255, 202, 214, 205, 195, 214, 225, 202, 236, 253, 237, 153, 200, 230, 226, 202, 199, 233, 251, 199, 202, 162, 158, 246, 152, 194, 158, 233, 206, 254, 214, 206, 245, 223, 132, 236, 229, 246, 224, 251, 227, 226, 155, 128, 251, 231, 228, 223, 150, 250, 193, 203, 221, 234, 200, 229, 128, 154, 206, 151, 156, 217, 255, 158, 156, 152, 154, 246, 236, 249, 157, 195, 226, 217, 248, 238, 253, 221, 225, 195, 237, 202, 223, 155, 253, 225, 162, 193, 234, 252, 250, 229, 199, 254, 213, 154, 151, 232, 221, 128, 233, 156, 150, 251, 216, 230, 235, 238, 254, 238, 237 });
        boolean z = true;
        try {
            // Any parse error is caught, so creating the singleton never throws; it only turns
            // verification off.
            this.publicKey = parsePublicKey(str);
        } catch (Throwable unused) {
            z = false;
        }
        this.keyReady = z;
    }

    /**
     * str is the Base64 signature and str2 the expected text. An empty expected value or an
     * unusable key returns false straight away.
     */
    public boolean verify(String str, String str2) {
        String str3 = decrypt_string.decrypt(new int[] { 7303, 210, 211, 193, 170, 191 });
        if (TextUtils.isEmpty(str2)) {
            return false;
        }
        if (!this.keyReady) {
            return false;
        }
        String str4 = null;
        PublicKey publicKey = this.publicKey;
        if (publicKey != null) {
            // Decoding happens outside the try, so malformed Base64 reaches the caller as an
            // exception instead of a false result.
            byte[] decode = Base64.decode(str, 0);
            try {
                Cipher instance = Cipher.getInstance(new String(new byte[] { 82, 83, 65, 47, 69, 67, 66, 47, 80, 75, 67, 83, 49, 80, 97, 100, 100, 105, 110, 103 }, str3));
                // Mode 2 is Cipher.DECRYPT_MODE; with the public key this recovers text that was
                // encrypted with the matching private key.
                instance.init(2, this.publicKey);
                // Surrounding whitespace is trimmed before comparing. If decryption throws, str4
                // stays null, and the comparison below is false because str2 is non-empty.
                str4 = new String(instance.doFinal(decode), str3).trim();
            } catch (Throwable unused) {
                GDTLogger.d(decrypt_string.decrypt(new int[] { 35854, 75, 124, 124, 97, 124, 89, 102, 103, 98, 107, 88, 107, 124, 103, 104, 119, 93, 103, 105, 64, 111, 122, 123, 124, 107 }));
            }
        }
        boolean equals = str2.equals(str4);
        // Logs the outcome together with both the expected and the recovered values.
        GDTLogger.d(decrypt_string.decrypt(new int[] { 22212, 146, 161, 182, 173, 162, 189, 228, 150, 161, 183, 177, 168, 176 }) + equals + decrypt_string.decrypt(new int[] { 54006, 133, 132, 149, 203 }) + str2 + decrypt_string.decrypt(new int[] { 9533, 29, 27, 29, 73, 92, 79, 90, 88, 73, 0 }) + str4);
        return equals;
    }

    /**
     * A null or missing file returns false. Any read or hashing error replaces the digest with a
     * constant fallback string, which is then passed to verify like a real digest instead of
     * throwing.
     */
    public boolean verifyFile(String str, File file) {
        if (file != null && file.exists()) {
            String str2;
            if (file.exists()) {
                FileInputStream fileInputStream = null;
                String algorithm = decrypt_string.decrypt(new int[] { 11164, 209, 216, 169 });
                try {
                    MessageDigest instance = MessageDigest.getInstance(algorithm);
                    fileInputStream = new FileInputStream(file);
                    // Hashes in 16 KB chunks, so the whole plugin never has to fit in memory.
                    byte[] bArr = new byte[16384];
                    while (true) {
                        int read = fileInputStream.read(bArr);
                        if (read <= 0) {
                            break;
                        }
                        instance.update(bArr, 0, read);
                    }
                    str2 = HexUtils.toHexString(instance.digest());
                } catch (Exception unused) {
                    str2 = decrypt_string.decrypt(new int[] { 56501 });
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (Exception unused) {
                        }
                    }
                }
            } else {
                str2 = decrypt_string.decrypt(new int[] { 56501 });
            }
            return verify(str, str2);
        }
        return false;
    }

    /**
     * Expects Base64 of an X.509-encoded public key. Three failure types are rethrown as plain
     * Exceptions with their own messages; any other error propagates as it is.
     */
    private PublicKey parsePublicKey(String str) throws Exception {
        try {
            return KeyFactory.getInstance(decrypt_string.decrypt(new int[] { 53333, 7, 6, 20 })).generatePublic(new X509EncodedKeySpec(Base64.decode(str, 0)));
        } catch (NoSuchAlgorithmException unused) {
            throw new Exception(decrypt_string.decrypt(new int[] { 27976, 67752, 67116, 71391, 65949 }));
        } catch (InvalidKeySpecException unused2) {
            throw new Exception(decrypt_string.decrypt(new int[] { 21028, 66376, 116353, 116090, 81649 }));
        } catch (NullPointerException unused3) {
            throw new Exception(decrypt_string.decrypt(new int[] { 27909, 81001, 129440, 67701, 69227, 74559, 71551 }));
        }
    }

    /**
     * INSTANCE is built on the first access to this holder class, and class initialization runs
     * that constructor only once.
     */
    public static final class InstanceHolder {
        public static final SignatureVerifier INSTANCE = new SignatureVerifier();
    }
}
