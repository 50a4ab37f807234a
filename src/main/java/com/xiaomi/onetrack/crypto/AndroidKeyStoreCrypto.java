/*
 * Keeps an RSA key pair in the platform key store under one alias. rsaEncrypt and rsaDecrypt each
 * load the store and call ensureKeyPair, which creates the pair on first use. They then encrypt
 * with the certificate's public key or decrypt with the private key, passing ciphertext around as
 * Base64 text. Key creation depends on the API level: below 18 nothing is created, from 18 up to M
 * KeyPairGeneratorSpec is used, and from M on the spec builder and generator are reached by
 * reflection. Both public methods are static synchronized, so they never overlap, and at most one
 * caller can reach key creation at a time. The static initializer sets DECODED_CONSTANT, which
 * AesCrypto.sortedDigest appends to its input.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.common.decrypt_string;
import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class AndroidKeyStoreCrypto {
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String ANDROID_KEY_STORE_PROVIDER = "AndroidKeyStore";
    private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String KEY_ALIAS = "RSA_KEY";
    /**
     * Final, so the static block must assign it exactly once on every path.
     */
    public static final String DECODED_CONSTANT;

    public static synchronized String rsaEncrypt(Context ctx, String message) throws Exception {
        String result = null;

        Cipher cipher = Cipher.getInstance(decrypt_string.decrypt(new int[]{36056, 138, 139, 153, 247, 157, 155, 154, 247, 136, 147, 155, 139, 233, 136, 185, 188, 188, 177, 182, 191}));
        KeyStore keyStore = KeyStore.getInstance(decrypt_string.decrypt(new int[]{28241, 16, 63, 53, 35, 62, 56, 53, 26, 52, 40, 2, 37, 62, 35, 52}));
        // The key store must be loaded before containsAlias, getCertificate or getKey can be used.
        // A null parameter loads the store without any protection argument.
        keyStore.load((KeyStore.LoadStoreParameter) null);
        ensureKeyPair(ctx, keyStore);

        Certificate cert = keyStore.getCertificate(decrypt_string.decrypt(new int[]{16106, 184, 185, 171, 181, 161, 175, 179}));
        // The certificate is null when no pair exists, for example below API 18 or after
        // ensureKeyPair logged a failure. In that case the method returns null instead of
        // throwing.
        if (cert != null) {
            PublicKey publicKey = cert.getPublicKey();

            /*
             * making sure the public key you use is corresponding with the private
             * key that you stored in system KeyStore.
             */
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] resultBytes = cipher.doFinal(message.getBytes(decrypt_string.decrypt(new int[]{8765, 104, 105, 123, 16, 5})));
            // Base64.DEFAULT inserts line breaks into long output; rsaDecrypt decodes with the
            // same flag, so the two methods must keep matching flags.
            result = Base64.encodeToString(resultBytes, Base64.DEFAULT);
        }
        return result;
    }

    public static synchronized String rsaDecrypt(Context ctx, String encrypted) throws Exception {
        String result = null;

        Cipher cipher = Cipher.getInstance(decrypt_string.decrypt(new int[]{13647, 29, 28, 14, 96, 10, 12, 13, 96, 31, 4, 12, 28, 126, 31, 46, 43, 43, 38, 33, 40}));
        KeyStore keyStore = KeyStore.getInstance(decrypt_string.decrypt(new int[]{8469, 84, 123, 113, 103, 122, 124, 113, 94, 112, 108, 70, 97, 122, 103, 112}));
        keyStore.load((KeyStore.LoadStoreParameter) null);
        // The pair must exist before getKey is called. If it still doesn't, nothing checks the key
        // for null, so the failure shows up as an exception from the Cipher, which reaches the
        // caller.
        ensureKeyPair(ctx, keyStore);
        cipher.init(Cipher.DECRYPT_MODE,
            (PrivateKey) keyStore.getKey(decrypt_string.decrypt(new int[]{27769, 43, 42, 56, 38, 50, 60, 32}), null));

        byte[] resultBytes = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        result = new String(resultBytes, decrypt_string.decrypt(new int[]{29993, 124, 125, 111, 4, 17}));

        return result;
    }

    /**
     * A pair is generated only when the alias is missing, so a pair already in the store is reused
     * on every later call. Every Throwable is caught, including LinkageError from the reflective
     * path and ClassNotFoundException. The caller then carries on, and the missing key appears as
     * a null certificate or key.
     */
    private static void ensureKeyPair(Context ctx, KeyStore keyStore) {
        try {
            if (!keyStore.containsAlias(decrypt_string.decrypt(new int[]{6524, 46, 47, 61, 35, 55, 57, 37}))) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    /*
                     * not supported OS version(lower than 4.3).
                     */
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    generateKeyPairPreM(ctx);
                } else {
                    generateKeyPairReflective();
                }
            }
        } catch (Throwable e) {
            Logger2.error(decrypt_string.decrypt(new int[]{3621, 100, 75, 65, 87, 74, 76, 65, 110, 64, 92, 118, 81, 74, 87, 64}), decrypt_string.decrypt(new int[]{50821, 230, 247, 224, 228, 241, 224, 206, 224, 252, 165, 224}), e);
        }
    }

    /**
     * Creates the pair with the pre-M KeyPairGeneratorSpec. The spec sets the certificate's
     * subject, a fixed serial number and a validity window. The generated KeyPair is not kept,
     * because generateKeyPair stores it in the key store under the spec's alias.
     */
    private static void generateKeyPairPreM(Context ctx) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        // The validity window runs from now until one year after creation.
        end.add(Calendar.YEAR, 1);

        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(ctx)

                .setAlias(decrypt_string.decrypt(new int[]{35519, 237, 236, 254, 224, 244, 250, 230}))

                .setSubject(new X500Principal(decrypt_string.decrypt(new int[]{32507, 184, 181, 198, 169, 168, 186, 164, 176, 190, 162})))

                .setSerialNumber(BigInteger.valueOf(1337))

                .setStartDate(start.getTime()).setEndDate(end.getTime())

                .build();

        KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance(decrypt_string.decrypt(new int[]{2331, 73, 72, 90}), decrypt_string.decrypt(new int[]{36529, 240, 223, 213, 195, 222, 216, 213, 250, 212, 200, 226, 197, 222, 195, 212}));

        // The spec must be passed to initialize before generateKeyPair, or the alias, subject and
        // dates are not applied.
        kpGenerator.initialize(spec);

        kpGenerator.generateKeyPair();
    }


    /**
     * Builds the key spec entirely through reflection. It looks up a builder class by name and
     * calls its (String, int) constructor with the alias and a combined purpose value. It calls
     * two builder methods, each taking a String[] filled from static fields of a second class, and
     * then builds the spec. Finally it gets a generator by name, initializes it with that spec and
     * generates the pair.
     */
    private static void generateKeyPairReflective() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class builderClass = Class.forName(decrypt_string.decrypt(new int[]{54497, 128, 143, 133, 147, 142, 136, 133, 207, 146, 132, 130, 148, 147, 136, 149, 152, 207, 138, 132, 152, 146, 149, 142, 147, 132, 207, 170, 132, 152, 166, 132, 143, 177, 128, 147, 128, 140, 132, 149, 132, 147, 178, 145, 132, 130, 197, 163, 148, 136, 141, 133, 132, 147}));
        if (builderClass != null) {
            Constructor builderConstructor = builderClass.getConstructor(String.class, Integer.TYPE);
            Class purposeClass = Class.forName(decrypt_string.decrypt(new int[]{24670, 63, 48, 58, 44, 49, 55, 58, 112, 45, 59, 61, 43, 44, 55, 42, 39, 112, 53, 59, 39, 45, 42, 49, 44, 59, 112, 21, 59, 39, 14, 44, 49, 46, 59, 44, 42, 55, 59, 45}));
            // Reads a static int field through get(null) and unboxes it. The two purpose values
            // are ORed together below, so one key carries both flags.
            int purposeSign = ((Integer) purposeClass.getDeclaredField(decrypt_string.decrypt(new int[]{34063, 95, 90, 93, 95, 64, 92, 74, 80, 74, 65, 76, 93, 86, 95, 91})).get(null)).intValue();
            int purposeEncrypt = ((Integer) purposeClass.getDeclaredField(decrypt_string.decrypt(new int[]{9152, 144, 149, 146, 144, 143, 147, 133, 159, 132, 133, 131, 146, 153, 144, 148})).get(null)).intValue();
            Object builderObject = builderConstructor.newInstance(decrypt_string.decrypt(new int[]{41010, 96, 97, 115, 109, 121, 119, 107}), Integer.valueOf(purposeSign | purposeEncrypt));
            Class[] paramSetDigests = new Class[]{String[].class};
            Method setDigests = builderClass.getMethod(decrypt_string.decrypt(new int[]{60394, 153, 143, 158, 174, 131, 141, 143, 153, 158, 153}), paramSetDigests);
            // The String[] is wrapped in an Object[] so that invoke passes it as the method's
            // single argument. Without the wrapper, the strings would be spread out as separate
            // arguments.
            Object[] nameSetDigests = new Object[]{new String[]{(String) purposeClass.getDeclaredField(decrypt_string.decrypt(new int[]{7496, 12, 1, 15, 13, 27, 28, 23, 27, 0, 9, 122, 125, 126})).get(null), (String) purposeClass.getDeclaredField(decrypt_string.decrypt(new int[]{65117, 25, 20, 26, 24, 14, 9, 2, 14, 21, 28, 104, 108, 111})).get(null)}};
            setDigests.invoke(builderObject, nameSetDigests);
            Class[] paramSetBlockModes = new Class[]{String[].class};
            Method setBlockModes = builderClass.getMethod(decrypt_string.decrypt(new int[]{40020, 39, 49, 32, 17, 58, 55, 38, 45, 36, 32, 61, 59, 58, 4, 53, 48, 48, 61, 58, 51, 39}), paramSetBlockModes);
            Object[] nameBlockModes = new Object[]{new String[]{(String) purposeClass.getDeclaredField(decrypt_string.decrypt(new int[]{47117, 72, 67, 78, 95, 84, 93, 89, 68, 66, 67, 82, 93, 76, 73, 73, 68, 67, 74, 82, 95, 94, 76, 82, 93, 70, 78, 94, 60})).get(null)}};
            setBlockModes.invoke(builderObject, nameBlockModes);
            Method build = builderClass.getMethod(decrypt_string.decrypt(new int[]{5352, 138, 157, 129, 132, 140}), new Class[0]);
            // build takes no arguments, so invoke gets an empty array. The spec stays typed as
            // Object and is only ever passed on through reflection.
            Object spec = build.invoke(builderObject, new Object[0]);
            Class generatorClass = Class.forName(decrypt_string.decrypt(new int[]{36841, 131, 136, 159, 136, 199, 154, 140, 138, 156, 155, 128, 157, 144, 199, 162, 140, 144, 185, 136, 128, 155, 174, 140, 135, 140, 155, 136, 157, 134, 155}));
            if (generatorClass != null) {
                Class[] paramsGetInstance = new Class[]{String.class, String.class};
                Method getInstance = generatorClass.getMethod(decrypt_string.decrypt(new int[]{10845, 58, 56, 41, 20, 51, 46, 41, 60, 51, 62, 56}), paramsGetInstance);
                // getInstance is static, so invoke gets a null receiver. The result is cast to
                // KeyPairGenerator, which lets generateKeyPair be called directly at the end.
                KeyPairGenerator kpGenerator = (KeyPairGenerator) getInstance.invoke(null, new Object[]{decrypt_string.decrypt(new int[]{4589, 191, 190, 172}), decrypt_string.decrypt(new int[]{20711, 166, 137, 131, 149, 136, 142, 131, 172, 130, 158, 180, 147, 136, 149, 130})});
                Class[] paramsInit = new Class[]{AlgorithmParameterSpec.class};
                Method init = generatorClass.getMethod(decrypt_string.decrypt(new int[]{30163, 186, 189, 186, 167, 186, 178, 191, 186, 169, 182}), paramsInit);
                // init here is the method fetched by name with an AlgorithmParameterSpec
                // parameter, and it runs before generateKeyPair so the built spec applies.
                init.invoke(kpGenerator, new Object[]{spec});
                kpGenerator.generateKeyPair();
            }
        }
    }

    static {
        // salt appended to the input of AesCrypto.sortedDigest
        byte[] bytes_decoded = new byte[]{'S', 'A', 'L', 'T', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'};
        // A local variable is used so that each branch can set a value before the final field is
        // assigned once below.
        String result_decoded;
        try
        {
            // The charset name is given as a String, so this constructor can throw
            // UnsupportedEncodingException. That is why the decoding sits inside the try.
            result_decoded = new String(bytes_decoded, decrypt_string.decrypt(new int[]{54965, 224, 225, 243, 152, 141}));
        }
        catch (Exception e) {
            String message = e.getMessage();
            Logger2.error(decrypt_string.decrypt(new int[]{51219, 82, 125, 119, 97, 124, 122, 119, 88, 118, 106, 64, 103, 124, 97, 118}), message);
            // If decoding fails, a fallback value is used so that DECODED_CONSTANT is still
            // assigned and class initialization still completes.
            result_decoded = decrypt_string.decrypt(new int[]{10745});
        }
        DECODED_CONSTANT = result_decoded;
    }
}
