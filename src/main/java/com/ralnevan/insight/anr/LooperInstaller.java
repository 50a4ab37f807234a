/*
 * Installs one Printer, PrinterDispatcher, as the main looper's message-logging printer and fans
 * each logged line out to a list of printers. install finds any existing main-looper printer by
 * reflection and puts it first, so it keeps receiving lines. addPrinter only queues a printer.
 * Queued printers join the active list at the next line starting with '>', so a new printer joins
 * at a message start. install must run before addPrinter, which dereferences the dispatcher that
 * install creates.
 */
package com.ralnevan.insight.anr;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Printer;

import com.ralnevan.insight.InsightCore;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class LooperInstaller {
    private static boolean installed;
    private static Printer mainPrinter;
    private static PrinterDispatcher dispatcher;
    /**
     * Above this many active printers, every line logs an error, but all printers are still
     * called.
     */
    private static int queueLimit = 5;

    public static void install() {
        if (!installed) {
            installed = true;
            dispatcher = new PrinterDispatcher();
            mainPrinter = findMainPrinter();
            if (mainPrinter != null) {
                dispatcher.printers.add(mainPrinter);
            }
            // Without this permission the dispatcher is built but never attached to the looper.
            if (InsightCore.shouldHookMainLooper()) {
                Looper.getMainLooper().setMessageLogging(dispatcher);
            }
        }
    }

    public static void addPrinter(Printer printer) {
        // A printer already queued is ignored. One already active is skipped when the queue is
        // flushed.
        if (printer == null || dispatcher.queued.contains(printer)) {
            return;
        }
        dispatcher.queued.add(printer);
        dispatcher.flushPending = true;
    }

    /**
     * Reads a private field of the main Looper by reflection. Any failure, such as the field being
     * absent, yields null and no earlier printer is kept.
     */
    private static Printer findMainPrinter() {
        try {
            Class<?> loggingClass = Class.forName(decrypt_string.decrypt(new int[]{
                    12799, 158, 145, 155, 141, 144, 150, 155, 209, 144, 140, 209, 179, 144, 144, 143,
                    154, 141}));
            Field printerField = loggingClass.getDeclaredField(decrypt_string.decrypt(new int[]{
                    23280, 157, 188, 159, 151, 151, 153, 158, 151}));
            printerField.setAccessible(true);
            return (Printer) printerField.get(Looper.getMainLooper());
        } catch (Exception ignored) {
            return null;
        }
    }

    static final class PrinterDispatcher implements Printer {
        List<Printer> printers = new ArrayList<>();
        private List<Printer> pending = new ArrayList<>();
        List<Printer> queued = new ArrayList<>();
        private boolean enabled = false;
        boolean flushPending = false;

        @Override
        public final void println(String message) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            // The queue is flushed only on a line starting with '>', and each printer is added at
            // most once.
            if (message.charAt(0) == '>' && flushPending) {
                for (Printer pendingPrinter : queued) {
                    if (!printers.contains(pendingPrinter)) {
                        printers.add(pendingPrinter);
                    }
                }
                queued.clear();
                flushPending = false;
            }
            if (printers.size() > queueLimit) {
                Log.e(decrypt_string.decrypt(new int[]{46953, 37, 6, 6, 25, 12, 27, 57, 27, 0, 7, 29, 12, 27, 60, 29, 0, 5, 26}),
                        decrypt_string.decrypt(new int[]{31848, 31, 26, 9, 24, 24, 13, 26, 72, 11, 7, 6, 28, 9, 1, 6, 27, 72,
                                28, 7, 7, 72, 5, 9, 6, 17, 72, 24, 26, 1, 6, 28, 13, 26, 68, 24, 4, 13, 9, 27, 13, 72, 11, 0, 13, 11,
                                3, 72, 1, 14, 72, 28, 0, 13, 72, 29, 27, 13, 4, 13, 27, 27, 72, 24, 26, 1, 6, 28, 13, 26, 72, 0, 9, 30,
                                13, 72, 10, 13, 13, 6, 72, 26, 13, 5, 7, 30, 13, 12}));
            }
            // Null entries are skipped. Every line, including the trigger line, reaches the newly
            // added printers.
            for (Printer printer : printers) {
                if (printer != null) {
                    printer.println(message);
                }
            }
        }
    }

    public interface Hook {
    }


}
