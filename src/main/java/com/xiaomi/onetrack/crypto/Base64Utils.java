package com.xiaomi.onetrack.crypto;

import android.util.Base64;

public class Base64Utils {
    /** Base64 without line breaks; null stays null. */
    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return data == null ? null : Base64.decode(data, Base64.NO_WRAP);
    }
}
