package com.efs.sdk.base.core.util;

import android.content.Context;

import java.io.File;

/** Where the SDK keeps its files: one folder under the app's files dir. */
public final class FileUtil2 {
    private FileUtil2() {
    }

    public static File getStorageDir(Context context) {
        return new File(context.getFilesDir(), "efs");
    }

    public static File getFlowLimitFile(Context context, String appId) {
        return new File(getStorageDir(context), "flow_" + appId);
    }
}
