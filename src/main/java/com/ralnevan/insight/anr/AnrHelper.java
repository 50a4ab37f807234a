/*
 * Builds a one-time text report when the system lists an error state for the current process, and
 * otherwise hands out text captured by a file observer. collectProcessState is limited to one pass
 * per 5000 ms window. It reports each new state once and answers a repeat of the same state with
 * any pending observer text through takePendingInfo. watchForFiles installs the observer whose
 * listener summary fills pendingInfo. clearErrorState forgets the last state so an identical one
 * counts as new, and dumpMainThreadStack separately packs the main thread's stack into JSON.
 */
package com.ralnevan.insight.anr;

import android.app.ActivityManager.ProcessErrorStateInfo;
import android.content.Context;
import android.os.FileObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralnevan.insight.ErrorCollector;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.collect.RuntimeInfoCollector;
import com.ralnevan.insight.collect.StackTraces;
import com.ralnevan.insight.runtime.ExceptionLogger;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnrHelper {
    /**
     * Uptime in milliseconds of the last new-state report or pending-text handoff;
     * collectProcessState measures its 5000 ms window from it.
     */
    private static long lastCheckTime = -1;
    /**
     * Only one observer is kept, because watchForFiles stops the previous one before replacing it.
     */
    private static FileObserver observer = null;
    /**
     * Set when takePendingInfo hands out text and cleared when a new error state is recorded; read
     * through isReported.
     */
    private static boolean reported = false;
    /**
     * Last state seen for this process, used to tell a repeat from a new state.
     */
    private static ProcessErrorStateInfo lastErrorState = null;
    /**
     * Latest listener summary from the file observer, waiting to be handed out; recording a new
     * error state discards it.
     */
    private static String pendingInfo = null;

    /**
     * Returns null inside the window: with lastCheckTime 10000, a call at 14000 gives 4000 < 5000
     * and returns null, while a call at 15000 goes on.
     */
    static String collectProcessState(Context context) {
        // Appended after every field value in the report below.
        String nl =
                decrypt_string.decrypt(new int[]{4309,223});
        // The start value of -1 lets the first call through. A repeated identical state with no
        // observer text returns before this timestamp is refreshed.
        if (SystemClock.uptimeMillis() - lastCheckTime < 5000) {
            return null;
        }
        try {

            ProcessErrorStateInfo errorStateInfo =
                    RuntimeInfoCollector.findErrorProcess(context);
            // States belonging to other processes are skipped and lead to the pending-text
            // fallback.
            if (errorStateInfo != null && android.os.Process.myPid() == errorStateInfo.pid) {
                if (lastErrorState != null) {

                    // Comparing through String.valueOf lets a null field match a null field
                    // without a NullPointerException, and the int pid and uid are compared the
                    // same way.
                    boolean ok = String.valueOf(lastErrorState.condition).equals(String.valueOf(errorStateInfo.condition)) &&
                            String.valueOf(lastErrorState.processName).equals(String.valueOf(errorStateInfo.processName)) &&
                            String.valueOf(lastErrorState.pid).equals(String.valueOf(errorStateInfo.pid)) &&
                            String.valueOf(lastErrorState.uid).equals(String.valueOf(errorStateInfo.uid)) &&
                            String.valueOf(lastErrorState.tag).equals(String.valueOf(errorStateInfo.tag)) &&
                            String.valueOf(lastErrorState.shortMsg).equals(String.valueOf(errorStateInfo.shortMsg)) &&
                            String.valueOf(lastErrorState.longMsg).equals(String.valueOf(errorStateInfo.longMsg));

                    // same error state as last time: already handled, but pending observer text
                    // is still handed out once
                    if(ok){
                        return takePendingInfo();
                    }
                }
                // A new state restarts the window, clears reported and discards pending text, so
                // older observer text is never paired with this state.
                lastErrorState = errorStateInfo;
                pendingInfo = null;
                lastCheckTime = SystemClock.uptimeMillis();
                reported = false;


                if (InsightCore.isProcessInfoEnabled()) {
                    // Each field is written as a label, its value and nl, between a header line
                    // and a footer line.
                    StringBuilder builder = new StringBuilder();
                    builder.append(decrypt_string.decrypt(new int[]{16711, 59, 106, 106, 106, 106, 106, 106, 106, 106, 106,
                                    106, 106, 106, 106, 103, 55, 53, 40, 36, 34, 52, 52, 2, 53, 53, 40, 53, 20, 51, 38, 51, 34,
                                    14, 41, 33, 40, 106, 106, 106, 106, 106, 106, 106, 106, 106, 106, 106, 106, 106, 106, 59,
                                    77}))
                            .append(new StringBuilder(decrypt_string.decrypt(new int[]{37717, 54, 58, 59, 49, 60, 33, 60, 58, 59, 111, 117})).append(errorStateInfo.condition).append(nl).toString())
                            .append(new StringBuilder(decrypt_string.decrypt(new int[]{65017, 137, 139, 150, 154, 156, 138, 138, 183, 152,
                                    148, 156, 195, 217})).append(errorStateInfo.processName).append(nl).toString())
                            .append(new StringBuilder(decrypt_string.decrypt(new int[]{3679, 47, 54, 59, 101, 127})).append(errorStateInfo.pid).append(nl).toString())
                            .append(new StringBuilder(decrypt_string.decrypt(new int[]{29650, 167, 187, 182, 232, 242})).append(errorStateInfo.uid).append(nl).toString())
                            .append(new StringBuilder(decrypt_string.decrypt(new int[]{25266, 198, 211, 213, 136, 146})).append(errorStateInfo.tag).append(nl).toString())
                            .append(new StringBuilder(decrypt_string.decrypt(new int[]{19670, 165, 190, 185, 164, 162, 155, 165, 177, 246,
                                    236, 246})).append(errorStateInfo.shortMsg).append(nl).toString())
                            .append(new StringBuilder(decrypt_string.decrypt(new int[]{39119, 163, 160, 161, 168, 130, 188, 168, 239, 245,
                                    239})).append(errorStateInfo.longMsg).append(nl).toString())
                            .append(decrypt_string.decrypt(new int[]{27289, 180, 180, 180, 180, 180, 180, 180, 180, 180,
                                    180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 252, 247, 253, 180,
                                    180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180,
                                    180, 180, 180, 180, 180, 180, 180, 180, 180}));
                    return builder.toString();

                }
                // With process info disabled, a fixed text without any field values is returned,
                // though the state is still recorded as handled.
                return decrypt_string.decrypt(new int[]{5658, 102, 55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 58,
                        106, 104, 117, 121, 127, 105, 105, 95, 104, 104, 117, 104, 73, 110, 123, 110, 127, 83, 116, 124,
                        117, 55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 102, 16, 126, 115, 105, 123, 120, 118,
                        127, 58, 123, 116, 104, 58, 115, 116, 124, 117, 16, 56, 55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 55,
                        55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 127, 116, 126, 55, 55, 55, 55, 55, 55, 55, 55, 55,
                        55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 55, 56});
            }
        } catch (Throwable ignored) {
            // errors fall through to the info captured by the file observer
        }
        // Reached when there is no new state for this process or the lookup threw.
        return takePendingInfo();
    }

    /** Observer text is handed out once, then cleared. */
    private static String takePendingInfo() {
        // When nothing is pending, neither reported nor lastCheckTime changes, so the throttle
        // window is not restarted by an empty call.
        String info = pendingInfo;
        if (info != null) {
            reported = true;
            pendingInfo = null;
            lastCheckTime = SystemClock.uptimeMillis();
        }
        return info;
    }

    /**
     * Reads the stack of the main Looper's thread from whatever thread calls this, and stores an
     * integer 1 plus the formatted stack. Any Throwable is logged and turns into a null return, so
     * callers must handle null as well as the declared JSONException.
     */
    public static JSONObject dumpMainThreadStack()  throws JSONException{
        try {
            StackTraceElement[] mst = Looper.getMainLooper().getThread().getStackTrace();
            JSONObject json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{15146,94,66,88,79,75,78,117,68,95,71,72,79,88}), 1);
            json.put(decrypt_string.decrypt(new int[]{6075,214,218,210,213,232,207,218,216,208,253,201,212,214,239,201,218,216,222}), StackTraces.formatStackTrace(mst));
            return json;
        } catch (Throwable e) {
            ErrorCollector.getInstance();
            ExceptionLogger.log(e, decrypt_string.decrypt(new int[]{64372,58,36,32,60,43,55,53,32,55,60}));
            return null;
        }
    }

    /**
     * Android delivers FileObserver events on the observer's own thread, not the caller's. Every
     * event overwrites pendingInfo, so only the latest summary survives until takePendingInfo
     * runs.
     */
    public static void watchForFiles(String rootPath, PrinterHook.LogListener listener) {
        if (!(observer == null)) {
            observer.stopWatching();
        }
        // 136 = CLOSE_WRITE | MOVED_TO
        (observer = new FileObserver(rootPath, 136) {
            @Override
            public final void onEvent(int event, String path) {
                // Events without a path name are ignored.
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                try {
                    // If the listener throws, the failure is logged and the previous pendingInfo
                    // stays in place.
                    pendingInfo = listener.getSummary();
                } catch (Throwable e) {
                    ErrorCollector.getInstance();
                    ExceptionLogger.log(e, decrypt_string.decrypt(new int[]{28250,20,10,14,18,5,25,27,14,25,18}));
                }
            }
        }).startWatching();
    }

    /**
     * True from the moment pending text is handed out until the next new error state is recorded.
     */
    public static boolean isReported() {
        return reported;
    }

    /**
     * The next state is treated as new and reported again, once the 5000 ms window has passed.
     */
    public static void clearErrorState() {
        lastErrorState = null;
    }
}
