package com.bytedance.sdk.openadsdk.core.config2;

import android.util.Log;

import com.bytedance.sdk.component.utils.Logger2;

/** Hands the SDK's own log lines to the log service once LogInitializer has set it up. */
class AppConfig implements Logger2.Delegate {
    @Override
    public void log(int priority, String tag, String msg) {
        switch (priority) {
            case Log.ERROR:
                LogInitializer.logError(tag, msg);
                break;
            case Log.WARN:
                LogInitializer.logWarn(tag, msg);
                break;
            case Log.INFO:
                LogInitializer.logInfo(tag, msg);
                break;
            case Log.DEBUG:
                LogInitializer.logDebug(tag, msg);
                break;
            default:
                LogInitializer.logVerbose(tag, msg);
        }
    }
}
