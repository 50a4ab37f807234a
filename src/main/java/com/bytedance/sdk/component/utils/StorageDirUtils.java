package com.bytedance.sdk.component.utils;

import android.content.Context;

import java.io.File;

/**
 * The directories the SDK keeps its caches in: the primary one in the app's external cache
 * storage (the internal cache when there is none), the secondary one in the internal cache. In
 * multi-process mode each process gets a directory of its own.
 */
public class StorageDirUtils {
    private static File dir(File base, boolean multiProcess, String name) {
        String dirName = multiProcess ? name + "_" + android.os.Process.myPid() : name;
        return new File(base, dirName);
    }

    public static File getPrimaryDir(Context context, boolean multiProcess, String name) {
        File base = context.getExternalCacheDir();
        return dir(base != null ? base : context.getCacheDir(), multiProcess, name);
    }

    public static File getSecondaryDir(Context context, boolean multiProcess, String name) {
        return dir(context.getCacheDir(), multiProcess, name);
    }
}
