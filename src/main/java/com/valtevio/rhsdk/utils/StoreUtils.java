/*
 * Keeps key-value settings in one SharedPreferences file through static getters and setters for
 * int, boolean and String values. The file is opened on the first call and cached in a static
 * field, so every later call reuses it whatever Context is passed. Each setter writes with commit,
 * which blocks until the write is done.
 */
package com.valtevio.rhsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.decrypt_string;

public class StoreUtils {

    private static SharedPreferences preferences;

    public static SharedPreferences getSharedPreferences(Context context){
        if (preferences == null){
            // The file name is the package name plus a suffix returned by decrypt_string.decrypt,
            // and MODE_PRIVATE keeps it private to the app.
            preferences = context.getSharedPreferences(context.getPackageName()+ decrypt_string.decrypt(new int[]{5260, 245, 232, 248, 244, 211, 252, 254, 233, 234, 233, 254, 233, 226, 239, 233, 255}),Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /*
    保存int类型的值
     */
    public static int getInt(Context context, String key ,int defaultValue){
        return getSharedPreferences(context).getInt(key,defaultValue);
    }

    public static void  putInt(Context context, String key, int value){
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /*
    保存boolean类型的值
     */
    public static boolean getBoolean(Context context, String key, boolean defValue){
        return getSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /*
    保存String类型的值
     */
    public static String getString(Context context, String key) {
        // A key that is absent returns the default string from decrypt_string.decrypt, not null.
        return getSharedPreferences(context).getString(key, decrypt_string.decrypt(new int[]{4181}));
    }

    public static void putString(Context context, String key, String value) {
        // A null or empty key or value returns without writing, so this method cannot clear a
        // stored string.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putString(key, value);
        edit.commit();
    }
}
