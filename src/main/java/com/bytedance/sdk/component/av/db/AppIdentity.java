/*
 * Keeps one process-wide log tag in static fields, built by joining a prefix, the host app's
 * package name and a suffix. It starts from a default package name, and getLogTag rebuilds it from
 * the logger's context.
 */
package com.bytedance.sdk.component.av.db;

import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.common.decrypt_string;

public class AppIdentity {
    private static String packageName = "com.bytedance.openadsdk";
    private static String logTag = decrypt_string.decrypt(new int[]{55686,229,233,232,242,227,232,242,188,169,169})
            + packageName + decrypt_string.decrypt(new int[]{7209,7,125,125,100,92,69,93,64,121,91,70,95,64,77,76,91});

    /**
     * Needs a non-null config; a null context keeps and returns the previous tag.
     */
    public static String getLogTag(AdLogger config) {
        if (config.getContext() != null) {
            packageName = config.getContext().getPackageName();
            logTag = decrypt_string.decrypt(new int[]{63091,16,28,29,7,22,29,7,73,92,92}) + packageName + decrypt_string.decrypt(new int[]{20339,93,39,39,62,6,31,7,26,35,1,28,5,26,23,22,1});
        }
        return logTag;
    }
}
