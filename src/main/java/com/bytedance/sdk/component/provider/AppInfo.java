/*
 * Holds the host package name and a content URI built from it, both recomputed from any available
 * application Context when the class loads.
 */
package com.bytedance.sdk.component.provider;

import android.content.Context;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.common.decrypt_string;

public class AppInfo {
    public static String packageName = "com.bytedance.openadsdk";
    /**
     * Built as prefix + packageName + suffix; refreshPackageName rebuilds it whenever it changes
     * packageName.
     */
    public static String contentUri =
            decrypt_string.decrypt(new int[]{1792, 99, 111, 110, 116, 101, 110, 116, 58, 47, 47}) + packageName + decrypt_string.decrypt(new int[]{19359, 177, 203, 203, 210, 234, 243, 235, 246, 207, 237, 240, 233, 246, 251, 250, 237});

    /**
     * Prefers the ProviderPrefs context and falls back to AppContextHolder; if neither is
     * available, the values above stay as they are.
     */
    public static void refreshPackageName() {
        Context context = ProviderPrefs.getContext();
        if (context == null) {
            context = AppContextHolder.getContext();
        }

        if (context != null) {
            packageName = context.getPackageName();
            contentUri = decrypt_string.decrypt(new int[]{51899, 216, 212, 213, 207, 222, 213, 207, 129, 148, 148}) + packageName + decrypt_string.decrypt(new int[]{59148, 34, 88, 88, 65, 121, 96, 120, 101, 92, 126, 99, 122, 101, 104, 105, 126});
        }
    }

    static {
        // Runs after the field initializers above, so a context found here replaces the default
        // values at class load.
        refreshPackageName();
    }
}
