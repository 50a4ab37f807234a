package com.xiaomi.onetrack.crypto;

import android.content.Context;

/**
 * Seals values kept in preferences (the server-issued key) with the platform key store, so they
 * are only readable on this device.
 */
class AppConfig {
    static String encrypt(Context context, String value) throws Exception {
        return AndroidKeyStoreCrypto.rsaEncrypt(context, value);
    }

    static String decrypt(Context context, String value) throws Exception {
        return AndroidKeyStoreCrypto.rsaDecrypt(context, value);
    }
}
