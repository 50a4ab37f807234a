package com.valtevio.rhsdk.utils;

import android.content.Context;

/**
 * Small settings kept by the SDK (flags and ids), in the same preferences file as StoreUtils.
 */
public class SimplePreference {

    public static boolean getBoolean(String key, boolean defValue, Context context) {
        return StoreUtils.getBoolean(context, key, defValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        StoreUtils.putBoolean(context, key, value);
    }

    public static String getString(String key, String defValue, Context context) {
        return StoreUtils.getSharedPreferences(context).getString(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        StoreUtils.putString(context, key, value);
    }
}
