package com.bytedance.sdk.openadsdk.core.multipro;

/**
 * Whether the SDK runs its ad pages in processes of their own. Minimal: only the member the cache
 * directories ask for; the SDK runtime decides it from its init config (single process here).
 */
public class MultiProcessUtils {
    private static volatile boolean multiProcess;

    public static boolean isMultiProcess() {
        return multiProcess;
    }
}
