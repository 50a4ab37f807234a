package com.ralnevan.insight.anr;

import android.os.Handler;
import android.os.Looper;

/**
 * Checks the main thread from a thread of its own: every CHECK_MS it posts a tick to the main
 * looper, and a tick left unrun for BLOCK_MS marks an ANR once. Each round also runs the
 * reporter, which sends a report when the system lists this process as not responding.
 */
final class Watchdog implements Runnable {
    static final long CHECK_MS = 500L;
    static final long BLOCK_MS = 5000L;
    private final AnrReporter reporter;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Thread thread;
    private volatile boolean running = true;
    private volatile long tickPosted = -1;
    private volatile boolean marked;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            tickPosted = -1;
            marked = false;
        }
    };

    Watchdog(AnrReporter reporter) {
        this.reporter = reporter;
        thread = new Thread(this, "insight-anr-watchdog");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        while (running) {
            check(System.nanoTime() / 1000000L);
            try {
                Thread.sleep(CHECK_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** One round: post a tick when none is waiting, mark an ANR when the one waiting is too old. */
    void check(long now) {
        if (tickPosted < 0) {
            tickPosted = now;
            main.post(tick);
        } else if (!marked && now - tickPosted >= BLOCK_MS) {
            marked = true;
            reporter.markAnr();
        }
        reporter.reportNow();
    }

    void stop() {
        running = false;
        main.removeCallbacks(tick);
    }

    /** Forgets a waiting tick, e.g. after the app was paused in a debugger. */
    void resume() {
        main.removeCallbacks(tick);
        tickPosted = -1;
        marked = false;
    }
}
