/*
 * Sets up the log service once from a ConfigModel and gates all logging on that success. init runs
 * doInit until the initialized flag is set. doInit checks its preconditions in order, builds a
 * JSON config from the app's cache and files directories and the model's values, and passes it to
 * LogFacade.initWithConfig. Only when that returns true does it install the Logger2 delegate,
 * register the app id, set the flag and start an upload. The log methods drop messages until then.
 * Later init calls adjust the level and schedule a release, or flush, instead.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.content.Context;

import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.AppUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ThreadUtils;
import com.bytedance.sdk.openadsdk.core.AppIdentity;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志管理类
 * 负责日志系统的初始化、刷新和日志输出
 */
public class LogInitializer {

    // 标识日志系统是否已初始化/true：已初始化
    private static volatile boolean initialized;

    /**
     * 初始化日志系统
     *
     * @param context       应用上下文
     * @param modelNullable 日志配置
     */
    private static void doInit(Context context, ConfigModel modelNullable) {
        // Suffix appended to both the cache directory path and the files directory path below.
        String pathSuffix = decrypt_string.decrypt(new int[]{61581, 162, 236, 236});
        String tag = decrypt_string.decrypt(new int[]{7001, 24, 26, 21});
        if (modelNullable == null) {
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{15554, 129, 142, 226, 172, 173, 182, 226, 171, 172, 171, 182, 226, 164, 173, 176, 226, 172, 173, 226, 177, 167, 182, 182, 171, 172, 165, 226, 161, 173, 172, 164, 171, 165}));
            return;
        }
        // An existing LogAdapter printer ends setup here, so the flag stays false and later init
        // calls go through these checks again.
        if (LogAdapter.printer != null) {
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{29195, 71, 100, 108, 43, 127, 100, 43, 127, 100, 100, 103, 120}));
            return;
        }
        // Availability is checked on SdkContext.getContext(), which is also what init passes in as
        // the context argument.
        if (!AppUtils.isAvailable(SdkContext.getContext())) {
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{38016, 239, 238, 236, 249, 160, 237, 225, 233, 238, 160, 240, 242, 239, 227, 229, 243, 243, 160, 233, 238, 233, 244, 160, 195, 204}));
            return;
        }
        if (!modelNullable.isEnabled()) {
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{16807, 212, 194, 211, 211, 206, 201, 192, 135, 201, 200, 211, 135, 200, 215, 194, 201, 135, 228, 235}));
            return;
        }
        // Reaching this point requires a non-null, enabled model, no existing printer and an
        // available context.
        String cachePath = context.getCacheDir().getPath();
        String filePath = context.getFilesDir().toString();
        try {
            JSONObject config = new JSONObject();
            // 缓存目录 + 后缀
            config.putOpt(decrypt_string.decrypt(new int[]{11022, 108, 123, 104, 104, 107, 124, 81, 106, 103, 124, 81, 126, 111, 122, 102}), cachePath + pathSuffix);
            // 文件目录 + 后缀
            config.putOpt(decrypt_string.decrypt(new int[]{56189, 17, 18, 26, 34, 25, 20, 15, 34, 13, 28, 9, 21}), filePath + pathSuffix);
            config.putOpt(decrypt_string.decrypt(new int[]{49689, 122, 118, 116, 105, 107, 124, 106, 106}), true);
            config.putOpt(decrypt_string.decrypt(new int[]{52873, 236, 231, 234, 251, 240, 249, 253}), true);
            // The model's getDelay() value is written here and is also what init later passes to
            // LogFacade.setLevel.
            config.putOpt(decrypt_string.decrypt(new int[]{5524, 248, 241, 226, 241, 248}), modelNullable.getDelay());
            // Two size entries follow, both in bytes. The first is the model's count times
            // 1024*1024 in int arithmetic: a count of 5 gives 5,242,880, and counts of 2048 or
            // more overflow. The second is a fixed 2,097,152.
            config.putOpt(decrypt_string.decrypt(new int[]{18397, 177, 178, 186, 130, 187, 180, 177, 184, 130, 184, 165, 173, 130, 185, 188, 164, 174}), modelNullable.getType());
            // MB 换算为字节
            config.putOpt(decrypt_string.decrypt(new int[]{54728, 165, 169, 176, 151, 172, 161, 186, 151, 187, 161, 178, 173}), modelNullable.getCount() * 1024 * 1024);
            // 2MB
            config.putOpt(decrypt_string.decrypt(new int[]{65107, 35, 54, 33, 12, 32, 58, 41, 54}), 1024 * 1024 * 2);
            config.putOpt(decrypt_string.decrypt(new int[]{42716, 179, 186, 186, 176, 179, 189, 184, 131, 177, 189, 181, 178, 131, 171, 174, 181, 168, 185}), true);
            // 使用配置初始化日志服务
            if (LogFacade.initWithConfig(context, config)) {
                // Setup continues only after the service has accepted the config.
                Logger2.setDelegate(new AppConfig());
                LogFacade.setConfig(context, decrypt_string.decrypt(new int[]{36037, 246, 253, 252, 247}), AppIdentity.getInstance().getAppId());
                LogFacade.setAppId(decrypt_string.decrypt(new int[]{32257, 108, 110, 111, 47, 123, 104, 107, 104, 100, 96, 113, 104, 47, 98, 110, 108}));
                // Set after the app id calls and before uploadLogs, so the log methods below start
                // forwarding only once the service is configured.
                initialized = true;
                LogFacade.uploadLogs();
            } else {
                // On refusal the flag stays false, so the next init call repeats the whole setup.
                Logger2.warn(tag, decrypt_string.decrypt(new int[]{2741, 220, 219, 220, 193, 149, 211, 212, 220, 217, 208, 209}));
            }
        } catch (JSONException e) {
            // A JSONException from putOpt also leaves the system uninitialized.
            Logger2.warn(tag, decrypt_string.decrypt(new int[]{64643, 234, 237, 234, 247, 163, 229, 226, 234, 239, 230, 231, 185}) + e.getMessage());
        }
    }

    /**
     * 初始化日志系统（如果尚未初始化）
     * 调用入口 从初始化配置 拿到日志配置model/初始化实例
     * @param modelNullable 配置对象
     */
    public static void init(ConfigModel modelNullable) {
        // First branch: try setup. Second branch: already set up with an enabled model, so apply
        // its getDelay() value as the level and release five seconds later. Otherwise, including a
        // null model, just flush.
        if (!initialized) {
            doInit(SdkContext.getContext(), modelNullable);
        } else if(modelNullable != null && modelNullable.isEnabled()){
            LogFacade.setLevel(modelNullable.getDelay());
            // The 5000 ms delay is posted on ThreadUtils' handler; the release itself then runs as
            // a task given to Constants.execute.
            ThreadUtils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    releaseLogsAsync();
                }
            }, 5000);
        }else {
            LogFacade.flush();
        }
    }

    /**
     * Wraps LogFacade.release in a NamedRunnable with a fixed name and hands it to
     * Constants.execute.
     */
    private static void releaseLogsAsync() {
        Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{15041, 167, 164, 181, 162, 169, 158, 173, 166, 158, 162, 174, 172, 172, 160, 175, 165})) {
            @Override
            public void run() {
                LogFacade.release();
            }
        });
    }

    /**
     * 详细日志输出
     *
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void logVerbose(String tag, String msg) {
        // Each log method returns silently until doInit has set the flag. After that it forwards
        // unchanged to the LogFacade method of the same level, which itself drops the call if the
        // service is null.
        if (!initialized) {
            return;
        }
        LogFacade.logVerbose(tag, msg);
    }

    /**
     * 信息日志输出
     *
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void logInfo(String tag, String msg) {
        if (!initialized) {
            return;
        }
        LogFacade.logInfo(tag, msg);
    }

    /**
     * 警告日志输出
     *
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void logWarn(String tag, String msg) {
        if (!initialized) {
            return;
        }
        LogFacade.logWarn(tag, msg);
    }

    /**
     * 调试日志输出
     *
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void logDebug(String tag, String msg) {
        if (!initialized) {
            return;
        }
        LogFacade.logDebug(tag, msg);
    }

    /**
     * 错误日志输出
     *
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void logError(String tag, String msg) {
        if (!initialized) {
            return;
        }
        LogFacade.logError(tag, msg);
    }

    /**
     * 详细日志输出（包含异常）
     *
     * @param tag    日志标签
     * @param msg    日志内容
     * @param thr    异常对象
     */
    public static void logVerboseThrowable(String tag, String msg, Throwable thr) {
        if (!initialized) {
            return;
        }
        LogFacade.logVerboseThrowable(tag, msg, thr);
    }

    /**
     * 调试日志输出（包含异常）
     *
     * @param tag    日志标签
     * @param msg    日志内容
     * @param thr    异常对象
     */
    public static void logDebugThrowable(String tag, String msg, Throwable thr) {
        if (!initialized) {
            return;
        }
        LogFacade.logDebugThrowable(tag, msg, thr);
    }

    /**
     * 错误日志输出（包含异常）
     *
     * @param tag 日志标签
     * @param thr 异常对象
     */
    public static void logErrorThrowable(String tag, Throwable thr) {
        if (!initialized) {
            return;
        }
        LogFacade.logErrorThrowable(tag, thr);
    }
}
