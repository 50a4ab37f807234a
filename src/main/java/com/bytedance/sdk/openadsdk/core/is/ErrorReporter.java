package com.bytedance.sdk.openadsdk.core.is;

import com.bytedance.sdk.component.utils.Logger2;

/** Reports how a plug-in install ended. Minimal: only the report the installer makes. */
public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(String packageName, int type, int versionCode, String url, int code, String message,
                       long duration) {
        Logger2.i("PluginReport", packageName, type, versionCode, url, code, message, duration);
    }
}
