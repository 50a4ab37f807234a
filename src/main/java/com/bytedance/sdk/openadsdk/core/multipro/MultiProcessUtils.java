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

    /** Whether this is the app's main process (its name is the package name). */
    public static boolean isMainProcess() {
        return com.bytedance.sdk.component.utils.AppUtils.isMainProcess(com.bytedance.sdk.openadsdk.core.SdkContext.getContext());
    }

    /** The process mode as reports carry it: 1 with ad pages in processes of their own, else 0. */
    public static int getProcessFlag() {
        return isMultiProcess() ? 1 : 0;
    }
}
