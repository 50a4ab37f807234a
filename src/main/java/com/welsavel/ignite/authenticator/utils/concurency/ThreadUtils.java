package com.welsavel.ignite.authenticator.utils.concurency;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The main thread's handler, and the SDK's worker thread.
 */
public final class ThreadUtils {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ExecutorService worker = Executors.newSingleThreadExecutor(new NamedThreadFactory());

    private ThreadUtils() {
    }
}
