package com.ss.android.socialbase.appdownloader.envcheck;

import android.text.TextUtils;

/** Reads values of the install-route configs. */
public class ConfigReader {

    /** The first of the configured package names that is set. */
    public static String readPackageName(String first, String second) {
        return !TextUtils.isEmpty(first) ? first : second;
    }
}
