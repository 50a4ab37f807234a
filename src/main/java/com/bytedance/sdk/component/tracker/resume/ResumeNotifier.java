package com.bytedance.sdk.component.tracker.resume;

import android.content.Context;
import android.os.SystemClock;
import android.util.SparseArray;

/** Keeps, per app id, when an activity of the app last resumed (on the elapsed-realtime clock). */
public class ResumeNotifier {
    private static final SparseArray<Long> LAST_RESUMED = new SparseArray<>();

    public static void notifyResumed(Context context, int appId) {
        synchronized (LAST_RESUMED) {
            LAST_RESUMED.put(appId, SystemClock.elapsedRealtime());
        }
    }
}
