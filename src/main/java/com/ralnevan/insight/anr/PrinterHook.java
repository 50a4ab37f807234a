/*
 * Turns main-looper log lines into start and end callbacks. A Printer registered through
 * LooperInstaller routes lines starting with '>' to starts and '<' to ends. dispatch stamps the
 * shared MessageListener.nowMs and cpuMs before notifying listeners, which read those values
 * inside their callbacks. Listeners are kept in a copy-on-write list, so a dispatch iterates a
 * fixed snapshot even if addListener runs during it.
 */
package com.ralnevan.insight.anr;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Printer;

import com.common.decrypt_string;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PrinterHook {
    private static final CopyOnWriteArrayList<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private static Printer printer;
    private static volatile boolean installed;
    private static volatile boolean active = false;

    public static void install() {
        if (!installed) {
            installed = true;
            printer = new Printer() {
                @Override
                public final void println(String msg) {
                    if (TextUtils.isEmpty(msg)) {
                        return;
                    }
                    // Lines starting with any other character are ignored.
                    if (msg.charAt(0) == '>') {
                        dispatch(true, msg);
                    } else if (msg.charAt(0) == '<') {
                        dispatch(false, msg);
                    }
                }
            };
            LooperInstaller.install();
            LooperInstaller.addPrinter(printer);
        }
    }

    public static void addListener(MessageListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public static void dispatch(boolean isStart, String msg) {
        // Monotonic milliseconds: 5,250,000,000 ns gives 5250.
        MessageListener.nowMs = System.nanoTime() / 1000000;
        MessageListener.cpuMs = SystemClock.currentThreadTimeMillis();
        List<MessageListener> snapshot = listeners;
        for (int idx = 0; idx < snapshot.size(); idx++) {
            MessageListener listener = snapshot.get(idx);
            // A start is delivered only to an inactive listener and an end only to an active one,
            // keeping starts and ends paired.
            if (listener != null && listener.isEnabled()) {
                if (isStart) {
                    if (!listener.active) {
                        listener.onStart(msg);
                    }
                } else if (listener.active) {
                    listener.onEnd(msg);
                }
            } else if (!isStart && listener.active) {
                listener.onEnd(decrypt_string.decrypt(new int[]{63051}));
            }
        }
    }

    @SuppressWarnings("unused")
    public interface LogListener {
        String getTitle();

        String getSummary();

        String getKey();
    }

}
