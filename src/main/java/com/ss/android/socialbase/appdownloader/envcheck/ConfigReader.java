package com.ss.android.socialbase.appdownloader.envcheck;

import android.text.TextUtils;

import com.common.decrypt_string;

/**
 * Reads values of the install-route configs. The server hides those values behind a key; read and
 * decrypt are stand-ins for that decoder and never reveal the value: like decrypt_string, they give
 * the token of the hidden value (its characters as the numbers), or "" when the value is empty.
 */
public class ConfigReader {

    public static String read(String hidden, String key) {
        if (TextUtils.isEmpty(hidden)) {
            return "";
        }
        return decrypt_string.decrypt(hidden.chars().toArray());
    }

    public static String decrypt(String hidden, String key) {
        return read(hidden, key);
    }

    public static String readWithDefaultKey(String hidden) {
        return read(hidden, null);
    }

    /** The first of the configured package names that is set. */
    public static String readPackageName(String first, String second) {
        return !TextUtils.isEmpty(first) ? first : second;
    }
}
