package com.ralnevan.insight.runtime;

import android.os.Handler;
import android.os.HandlerThread;

/** Runs tasks in order on one background thread of its own. */
public final class Scheduler {
    private final Handler handler;

    Scheduler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean post(Runnable task) {
        return handler.post(task);
    }

    public boolean postDelayed(Runnable task, long delayMs) {
        return handler.postDelayed(task, delayMs);
    }

    public void execute(Runnable task) {
        handler.post(task);
    }
}
