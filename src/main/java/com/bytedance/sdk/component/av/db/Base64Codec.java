/*
 * Wraps Android's Base64 to encode and decode strings, returning a fixed string when the input is
 * null or empty.
 */
package com.bytedance.sdk.component.av.db;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;

public class Base64Codec {
    public static String encode(String val) {
        if (TextUtils.isEmpty(val)) {
            return decrypt_string.decrypt(new int[]{23821});
        }
        // Flag 10 is NO_WRAP plus URL_SAFE, so the output has no line breaks and uses '-' and '_';
        // decode uses the same flags.
        return Base64.encodeToString(val.getBytes(), 10);
    }

    public static String decode(String enc) {
        if (TextUtils.isEmpty(enc)) {
            return decrypt_string.decrypt(new int[]{13696});
        }
        byte[] decodedBytes = Base64.decode(enc, 10);
        return new String(decodedBytes);
    }
}
