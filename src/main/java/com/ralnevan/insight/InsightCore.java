package com.ralnevan.insight;

import android.app.Application;
import android.content.Context;

import com.common.decrypt_string;
import com.ralnevan.insight.collect.RuntimeInfoCollector;
import com.ralnevan.insight.crash2.CrashHandler;
import com.ralnevan.insight.crash2.JavaCrashReporter;
import com.ralnevan.insight.device.LaunchCrashReporter;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.dispatch.ConfigHolder;
import com.ralnevan.insight.upload.ReportQueue;

import java.util.HashSet;
import java.util.Set;

/**
 * The SDK's core state: the application context, the host's config, the process start and init
 * times and the names of crash directories. init installs the Java crash handler with its two
 * crash callbacks and starts the timed flush of the report queue; the other jobs start from their
 * own entry points.
 */
public final class InsightCore {
    private static Context context;
    private static Config config = new Config();
    private static final long startTime = System.currentTimeMillis();
    private static long initTime = -1;
    private static volatile boolean crashed;

    /** The host's settings. The upload server defaults to this machine. */
    public static final class Config {
        private String id = "0";
        private String serverUrl = "http://127.0.0.1:8080";
        private long launchCrashInterval = 8000L;
        private boolean apmExists;
        private boolean debugMode;
        private boolean stopUpload;
        private boolean logCollect = true;
        private boolean processInfo = true;
        private boolean hookMainLooper = true;
        private final Set<String> ignoredDigests = new HashSet<>();

        public Config setId(String id) { this.id = id; return this; }
        public Config setServerUrl(String url) { this.serverUrl = url; return this; }
        public Config setLaunchCrashInterval(long ms) { this.launchCrashInterval = ms; return this; }
        public Config setDebugMode(boolean debug) { this.debugMode = debug; return this; }

        public String getId() { return id; }
        public String getServerUrl() { return serverUrl; }
        public String getConfigUrl() { return serverUrl + "/config"; }
        public long getLaunchCrashInterval() { return launchCrashInterval; }
        public boolean isApmExists() { return apmExists; }
        public boolean isDebugMode() { return debugMode; }
        public boolean isStopUpload() { return stopUpload; }
        public boolean isCrashIgnored(String digest) { return ignoredDigests.contains(digest); }
    }

    /**
     * Starts the SDK: keeps the context and config, follows the activity lifecycle and installs the
     * crash handler with the Java and launch crash reporters.
     */
    public static synchronized void init(Context ctx, Config cfg) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (cfg != null) {
            config = cfg;
        }
        if (initTime > 0) {
            return;
        }
        initTime = System.currentTimeMillis();
        if (context instanceof Application) {
            ConfigHolder.getInstance().register((Application) context);
        }
        CrashHandler handler = CrashHandler.getInstance();
        handler.setJavaCallback(new JavaCrashReporter(context));
        handler.setLaunchCallback(new LaunchCrashReporter(context));
        CallbackRegistry.getInstance().setReady();
        ReportQueue.getInstance().scheduleNext();
    }

    public static Context getContext() { return context; }
    public static Context getApplicationContext() { return context; }
    public static Context getAppInfo() { return context; }
    public static Config getConfig() { return config; }
    public static CallbackRegistry getCallbackCenter() { return CallbackRegistry.getInstance(); }
    public static long getStartTime() { return startTime; }
    public static long getInitTime() { return initTime; }
    public static boolean isDebugMode() { return config.isDebugMode(); }
    public static boolean isLogCollectEnabled() { return config.logCollect; }
    public static boolean isProcessInfoEnabled() { return config.processInfo; }
    public static boolean shouldHookMainLooper() { return config.hookMainLooper; }
    public static boolean hasCrashed() { return crashed; }
    public static void notifyCrash() { crashed = true; }

    /** True once an activity has been started in this process. */
    public static boolean hasAppStarted() { return ConfigHolder.getCount() > 0; }

    /** 1 while an activity is in the foreground, 0 otherwise. */
    public static int getAppState() { return ConfigHolder.getInstance().isForeground() ? 1 : 0; }

    public static com.ralnevan.insight.utils.ParamsProvider getCommonParams() {
        return com.ralnevan.insight.utils.ParamsProvider.getInstance();
    }

    public static com.ralnevan.insight.runtime.RuntimeStore getDeviceIdCache() {
        return com.ralnevan.insight.runtime.RuntimeStore.getInstance();
    }

    /**
     * A crash directory name: time, kind, process, memory mark, start time and ignore mark joined
     * by the separator CrashUploader splits on, then the suffix it looks for.
     */
    public static String buildCrashFileName(long time, CrashType type, boolean oom, boolean ignored) {
        String sep = decrypt_string.decrypt(new int[]{5653, 74});
        StringBuilder name = new StringBuilder().append(time).append(sep).append(type.getName()).append(sep)
                .append(RuntimeInfoCollector.getProcessName().replace(sep, "")).append(sep)
                .append(oom ? "oom" : "normal").append(sep).append(startTime).append(sep)
                .append(ignored ? decrypt_string.decrypt(new int[]{13441, 232, 230, 239, 238, 243, 228}) : "kept");
        return name.append(decrypt_string.decrypt(new int[]{55388, 27})).toString();
    }

    public static String getCrashFileName(long time, CrashType type, boolean oom, boolean ignored) {
        return buildCrashFileName(time, type, oom, ignored);
    }

    public static String getCrashInfo(long time, CrashType type, boolean oom, boolean ignored) {
        return buildCrashFileName(time, type, oom, ignored);
    }

    /** The per-run directory name of this process. */
    public static String getCurrentDirName() { return String.valueOf(startTime); }

    public static String getFileNameTag() { return String.valueOf(startTime); }

    /** The process name made safe for a directory name. */
    public static String getDirNameTag() {
        return RuntimeInfoCollector.getProcessName().replace(':', '_').replace('/', '_');
    }
}
