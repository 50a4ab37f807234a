package com.xiaomi.onetrack.util;

import android.text.TextUtils;

public class StringUtil {
    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }
}
