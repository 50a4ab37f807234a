/*
 * Decides whether an uncaught throwable, or the main thread's current stack, involves the SDK by
 * passing stack traces to ReportInfoHelper.isFromAdSdkStack. For a matching throwable, the crash
 * report is queued as a named background task through Constants.execute and true is returned.
 * Every other case, including an exception thrown by the check itself, returns false.
 */
package com.bytedance.sdk.openadsdk.monitor;

import android.os.Looper;

import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.ThreadPoolConfig;
import com.bytedance.sdk.openadsdk.core.executor.ExecutorHolder;
import com.bytedance.sdk.openadsdk.core.util.CrashCacheManager;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.na;

public final class CrashHandler implements na {
    CrashHandler() {
    }

    @Override
    public boolean p(final Throwable throwable, final Thread thread) {
        try {
            // The executor is set before Constants schedules the report below.
            ThreadPoolConfig.INSTANCE.setExecutor(ExecutorHolder.DEFAULT);
            StackTraceElement[] stackTraces = throwable.getStackTrace();
            // Besides answering, the check may tag the shared AdStats custom data. Only a true
            // result queues the report and returns true.
            if (ReportInfoHelper.isFromAdSdkStack(stackTraces)) {
                Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{54734,186,186,145,173,188,175,189,166,145,166,175,160,170,162,171})) {
                    @Override
                    public void run() {
                        CrashCacheManager.getInstance().reportCrash(thread, throwable);
                    }
                });
                return true;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public boolean p() {
        try {
            // Samples the main thread's stack at the moment of the call rather than a throwable's,
            // so the answer reflects whatever that thread is running now.
            StackTraceElement[] stackTraces = Looper.getMainLooper().getThread().getStackTrace();
            if (ReportInfoHelper.isFromAdSdkStack(stackTraces)) {
                return true;
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }
}
