/*
 * Static facade over the log service that DeviceInfo supplies. The service is fetched on first use
 * and cached. Each method returns early while it is null (initWithConfig returns false), and
 * otherwise passes its arguments straight to one of the service's methods. initialize is the entry
 * point: it checks for the service and hands the model to LogInitializer.init, which calls
 * initWithConfig, setConfig, setAppId and uploadLogs back here.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.content.Context;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.DeviceInfo;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.pl;

import org.json.JSONObject;

public class LogFacade {

    /**
     * Cached service. It stays null, and each call asks DeviceInfo again, until getLogService
     * returns a non-null value.
     */
    private static pl logger;

    /**
     * Once a non-null service is cached it is returned from then on, because nothing here clears
     * the field.
     */
    private static pl getLogger() {
        if (logger == null) {
            logger = DeviceInfo.getInstance().getLogService();
        }
        return logger;
    }

    /**
     * Logs one debug line on either path. Only when the service exists does it call
     * LogInitializer.init, which may still skip setup depending on the model.
     */
    public static void initialize(ConfigModel model) {
        pl logger = getLogger();
        String tag = decrypt_string.decrypt(new int[]{47194, 27, 25, 22});
        if (logger == null) {
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{11956, 199, 209, 198, 194, 221, 215, 209, 148, 221, 199, 148, 218, 193, 216, 216}));
            return;
        }
        Logger2.debug(tag, decrypt_string.decrypt(new int[]{60810, 249, 239, 248, 252, 227, 233, 239, 170, 227, 249, 170, 228, 229, 254, 170, 228, 255, 230, 230}));
        LogInitializer.init(model);
    }

    /**
     * Used by LogInitializer.init on a repeat call whose model is null or disabled.
     */
    public static void flush() {
        pl ilgLogger = getLogger();
        if (ilgLogger == null) {
            return;
        }
        ilgLogger.a();
    }

    /**
     * LogInitializer.init passes the model's getDelay() value here once the system is already
     * initialized.
     */
    public static void setLevel(int level) {
        pl ilgLogger = getLogger();
        if (ilgLogger == null) {
            return;
        }
        ilgLogger.a(level);
    }

    public static void logVerbose(String tag, String log) {
        pl ilgLogger = getLogger();
        if (ilgLogger == null) {
            return;
        }
        ilgLogger.a(tag, log);
    }

    public static void logDebug(String tag, String log) {
        pl ilgLogger = getLogger();
        if (ilgLogger == null) {
            return;
        }
        ilgLogger.b(tag, log);
    }

    public static void logInfo(String tag, String log) {
        pl ilgLogger = getLogger();
        if (ilgLogger == null) {
            return;
        }
        ilgLogger.c(tag, log);
    }

    public static void logWarn(String tag, String log) {
        pl ilgLogger = getLogger();
        if (ilgLogger == null) {
            return;
        }
        ilgLogger.d(tag, log);
    }

    public static void logVerboseThrowable(String tag, String log, Throwable throwable) {
        pl ilgLogger = getLogger();
        if (ilgLogger == null) {
            return;
        }
        ilgLogger.a(tag, log, throwable);
    }

    public static void logError(String tag, String log) {
        pl ilgLogger = getLogger();
        if (ilgLogger == null) {
            return;
        }
        ilgLogger.e(tag, log);
    }

    public static void logDebugThrowable(String tag, String log, Throwable throwable) {
        pl ilgLogger = getLogger();
        if (ilgLogger == null) {
            return;
        }
        ilgLogger.b(tag, log, throwable);
    }

    public static void logErrorThrowable(String tag, Throwable throwable) {
        pl ilgLogger = getLogger();
        if (ilgLogger == null) {
            return;
        }
        ilgLogger.b(tag, throwable);
    }

    /**
     * Reached from LogInitializer through a background task posted five seconds after a repeat
     * init with an enabled model.
     */
    public static void release() {
        pl ilgLogger = getLogger();
        if (ilgLogger == null) {
            return;
        }
        ilgLogger.c();
    }

    /**
     * Returns whether the service existed and was given the config. LogInitializer treats true as
     * the signal to finish setup and mark itself initialized.
     */
    public static boolean initWithConfig(Context context, JSONObject obj) {
        pl ilgLogger = getLogger();
        if (ilgLogger == null) {
            return false;
        }
        ilgLogger.a(context, obj);
        return true;
    }

    public static void setConfig(Context context, String key, String value) {
        pl ilgLogger = getLogger();
        if (ilgLogger == null) {
            return;
        }
        ilgLogger.a(context, key, value);
    }

    public static void setAppId(String appId) {
        pl ilgLogger = getLogger();
        if (ilgLogger == null) {
            return;
        }
        ilgLogger.a(appId);
    }
    /**
     * Called by LogInitializer right after setup succeeds.
     */
    public static void uploadLogs() {
        pl ilgLogger = getLogger();
        if (ilgLogger == null) {
            return;
        }
        ilgLogger.b();
    }
}
