package com.bytedance.sdk.component.thread3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Static entry points to the shared pools of ThreadPoolConfig. execute and submit run a
 * NamedRunnable by its priority on the common pool; the dynamic core size of ScalingThreadPool
 * is on until a pool fails to start a thread.
 */
public class Constants {
    public static final int CPU_COUNT = Math.max(1, Runtime.getRuntime().availableProcessors());
    public static final int MAX_CORE_POOL_SIZE = Math.max(CPU_COUNT * 2, 8);
    private static volatile boolean dynamicCoreSize = true;

    public static boolean isDynamicCoreSizeEnabled() {
        return dynamicCoreSize && ThreadPoolConfig.INSTANCE.isDynamicEnabled();
    }

    public static void setEnabled(boolean enabled) {
        dynamicCoreSize = enabled;
    }

    public static ExecutorService getExecutor() {
        return ThreadPoolConfig.INSTANCE.getDefaultExecutor();
    }

    public static ExecutorService get() {
        return getExecutor();
    }

    public static ScheduledExecutorService getScheduler() {
        return ThreadPoolConfig.INSTANCE.getScheduledExecutor();
    }

    public static void execute(NamedRunnable runnable) {
        getExecutor().execute(runnable);
    }

    public static void execute(NamedRunnable runnable, int priority) {
        runnable.setPriority(priority);
        execute(runnable);
    }

    public static Future<?> submit(NamedRunnable runnable) {
        return getExecutor().submit(runnable);
    }

    public static Future<?> submit(NamedRunnable runnable, int priority) {
        runnable.setPriority(priority);
        return submit(runnable);
    }
}
