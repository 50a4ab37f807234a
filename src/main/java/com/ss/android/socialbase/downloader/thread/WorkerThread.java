package com.ss.android.socialbase.downloader.thread;

import android.os.Handler;
import android.os.HandlerThread;

/** One background thread with a looper, to which work is posted. */
public class WorkerThread {
    private final HandlerThread thread;
    private Handler handler;

    public WorkerThread(String name) {
        this.thread = new HandlerThread(name);
    }

    public synchronized void start() {
        if (handler == null) {
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public synchronized void post(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public synchronized void postDelayed(Runnable runnable, long delayMillis) {
        if (handler != null) {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    /** Runs what was already posted, then ends the thread. */
    public synchronized void shutdown() {
        thread.quitSafely();
        handler = null;
    }
}
