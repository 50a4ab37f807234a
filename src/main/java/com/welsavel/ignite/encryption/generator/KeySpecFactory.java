/*
 * Describes the key that CryptoManager generates: an alias, encrypt and decrypt purposes, a block
 * mode and a padding, each taken from a decoded string. Below API 23 it returns null, and
 * CryptoManager.initKey returns before using the spec on those versions.
 */
package com.welsavel.ignite.encryption.generator;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.logger.AppLogger;

import java.security.spec.AlgorithmParameterSpec;

public final class KeySpecFactory {

    public AlgorithmParameterSpec createKeySpec() {
        AppLogger.debug(
                decrypt_string.decrypt(new int[]{21087, 122, 44, 127, 101, 127, 60, 45, 58, 62, 43, 58, 127, 44, 47, 58, 60, 44}),
                decrypt_string.decrypt(new int[]{2879, 116, 90, 70, 120, 90, 81, 90, 77, 94, 75, 80, 77, 108, 79, 90, 92, 124, 77, 90, 94, 75, 80, 77}));
        // KeyGenParameterSpec and KeyProperties exist only from API 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The alias must match the one CryptoManager looks up, or the generated key would not
            // be found afterwards.
            return new KeyGenParameterSpec.Builder(
                    decrypt_string.decrypt(new int[]{7715, 71, 87, 91, 124, 74, 68, 77, 74, 87, 70, 124, 80, 70, 81, 85, 74, 64, 70, 124, 80, 87, 76, 81, 66, 68, 70}),
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(decrypt_string.decrypt(new int[]{52516, 99, 103, 105}))
                    .setEncryptionPaddings(decrypt_string.decrypt(new int[]{12658, 60, 29, 34, 19, 22, 22, 27, 28, 21}))
                    .setRandomizedEncryptionRequired(false)
                    .build();
        }
        return null;
    }
}
