package com.ralnevan.insight.anr;

import android.os.Looper;

/** The looper whose messages are timed: the main looper. */
final class LooperTracker {
    private static volatile Looper tracked;

    static Looper current() {
        return Looper.getMainLooper();
    }

    /** Starts timing the looper's messages: its log lines now go through LooperInstaller. */
    static void start(Looper looper) {
        if (tracked == null && looper == Looper.getMainLooper()) {
            tracked = looper;
            LooperInstaller.install();
        }
    }

    static Looper getTracked() {
        return tracked;
    }
}
