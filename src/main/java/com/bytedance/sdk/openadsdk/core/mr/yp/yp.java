/*
 * Carries one listener callback as a runnable. The nested builder p collects a listener, an event
 * name, two longs and two strings, and its p() copies them into a new task and hands it to
 * yp(Runnable). That helper runs the task at once when already on the main looper, and otherwise
 * posts it through the handler from MainHandlerHolder. run then compares the event name against
 * fixed names and calls the one listener method that matches, passing only the fields that method
 * takes.
 */
package com.bytedance.sdk.openadsdk.core.mr.yp;

import android.os.Looper;

import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.MainHandlerHolder;
import com.common.decrypt_string;

// Delivers one event to a listener on the main thread
public class yp extends NamedRunnable {
    private String fileName;
    private String appName;
    /**
     * Set by the builder's p(long). For the three-argument event it carries total; for the
     * four-argument events it carries current, with total in secondLong.
     */
    private long firstLong;
    private long secondLong;
    private String eventName;
    private com.bytedance.sdk.openadsdk.core.mr.yp.p listener;

    public yp(String name) {
        super(name);
    }

    @Override
    public void run() {
        // A task built without a listener does nothing, and a name that matches none of the
        // branches below is dropped silently.
        if (listener == null) {
            return;
        }

        // route the event name to the matching listener method
        if (eventName.equals(decrypt_string.decrypt(new int[]{21973, 186, 187, 156, 177, 185, 176}))) {
            listener.p();
        } else if (eventName.equals(decrypt_string.decrypt(new int[]{13127, 40, 41, 14, 41, 52, 51, 38, 43, 43, 34, 35}))) {
            listener.p(fileName, appName);
        } else if (eventName.equals(decrypt_string.decrypt(new int[]{52067, 12, 13, 39, 12, 20, 13, 15, 12, 2, 7, 34, 0, 23, 10, 21, 6}))) {
            listener.p(firstLong, secondLong, fileName, appName);
        } else if (eventName.equals(decrypt_string.decrypt(new int[]{40147, 188, 189, 151, 188, 164, 189, 191, 188, 178, 183, 149, 178, 186, 191, 182, 183}))) {
            listener.e(firstLong, secondLong, fileName, appName);
        } else if (eventName.equals(decrypt_string.decrypt(new int[]{37308, 211, 210, 248, 211, 203, 210, 208, 211, 221, 216, 236, 221, 201, 207, 217, 216}))) {
            listener.yp(firstLong, secondLong, fileName, appName);
        } else if (eventName.equals(decrypt_string.decrypt(new int[]{28128, 143, 142, 164, 143, 151, 142, 140, 143, 129, 132, 166, 137, 142, 137, 147, 136, 133, 132}))) {
            listener.p(firstLong, fileName, appName);
        }
    }

    private static void yp(Runnable runnable) {
        // Off the main looper the task is posted to the main handler. On the main thread it runs
        // inline, so the listener is called before the builder's p() returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandlerHolder.getHandler().post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * The constructor is package-private, so only this package creates builders. Unset longs stay
     * 0 and unset strings stay null. Each p() call builds and dispatches a fresh task, so one
     * builder can be fired more than once.
     */
    public static class p {
        private com.bytedance.sdk.openadsdk.core.mr.yp.p listener;
        private long firstLong;
        private long secondLong;
        private String fileName;
        private String appName;
        private String eventName;

        p() {}

        public p p(String name) {
            this.eventName = name;
            return this;
        }

        public p p(com.bytedance.sdk.openadsdk.core.mr.yp.p listener) {
            this.listener = listener;
            return this;
        }

        public p p(long value) {
            this.firstLong = value;
            return this;
        }

        public p yp(long value) {
            this.secondLong = value;
            return this;
        }

        public p yp(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public p e(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * A new task object is made per call, so changing the builder afterwards does not alter a
         * task already posted.
         */
        public void p() {
            yp eventTask = new yp(decrypt_string.decrypt(new int[]{44525, 153, 153, 178, 142, 158, 135, 178, 137, 130, 154, 131, 129, 130, 140, 137, 178, 153, 133, 159, 136, 140, 137}));
            eventTask.appName = appName;
            eventTask.fileName = fileName;
            eventTask.secondLong = secondLong;
            eventTask.firstLong = firstLong;
            eventTask.eventName = eventName;
            eventTask.listener = listener;
            yp.yp(eventTask);
        }
    }
}
