package com.ralnevan.insight.task;

import android.os.Handler;

/** A task run on the given handler, after its delay, and again whenever it schedules itself. */
abstract class BaseTask implements Runnable {
    private final Handler handler;
    private final long delay;

    BaseTask(Handler handler, long delay) {
        this.handler = handler;
        this.delay = delay;
    }

    long getDelay() {
        return delay;
    }

    void start() {
        schedule(delay);
    }

    void schedule(long delayMs) {
        handler.postDelayed(this, delayMs);
    }
}
