/*
 * Thin helpers for running work on the main thread or handing named tasks to the shared thread
 * pool.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.os.Looper;

import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.MainHandlerHolder;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

public class ThreadUtils {

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void runOnUiThread(Runnable runnable) {
        // Runs synchronously when already on the main looper; otherwise it posts to the main
        // handler. In that case the runnable runs later, after this call returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            MainHandlerHolder.getHandler().post(runnable);
        }
    }

    /**
     * submit and execute both forward to the same pool helper; which one to use depends on that
     * helper's semantics.
     */
    public static void submitRequest(NamedRunnable namedRunnable) {
        Constants.submit(namedRunnable);
    }

    public static void executeRequest(NamedRunnable namedRunnable) {
        Constants.execute(namedRunnable);
    }

    /**
     * When the settings flag is on, the runnable runs on the calling thread even if that is a
     * background thread. The flag value is logged on every call.
     */
    public static void runOnUiThreadWithLog(final Runnable runnable) {
        boolean runInline = SdkContext.getSettings().shouldRunInline();
        Logger2.logWithTag(decrypt_string.decrypt(new int[]{
            48202, 62, 34, 56, 47, 43, 46, 103, 58, 50, 56
        }), decrypt_string.decrypt(new int[]{
            19535, 44, 61, 42, 46, 59, 42, 111, 46, 43, 111, 6, 0, 111, 114, 111
        }) + runInline);
        if (runInline || Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            MainHandlerHolder.getHandler().post(runnable);
        }
    }

}
