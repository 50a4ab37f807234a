/*
 * Reports whether the host app's package is flagged debuggable. The flag is read once from the
 * package manager and cached in a static.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

public class DebugUtils {

    private static Boolean debuggable;


    public static boolean isDebuggable() {
        if (debuggable != null) {
            return debuggable;
        }

        // Set to false before the lookup, so a failed lookup is cached as false and never retried.
        debuggable = false;
        try {
            Context context = SdkContext.getContext();
            PackageInfo pi = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // Any nonzero result of the mask test means the debuggable bit is set.
            debuggable = (0 != (pi.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            Logger2.e(decrypt_string.decrypt(new int[]{
                    33877, 6, 58, 25, 58, 52, 49, 48, 39, 0, 33, 60, 57
                }), new Object[]{e});
        }
        return debuggable;
    }

}
