package com.uc.crashsdk.util;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Collects the stat counts taken out of the stats files and posts them to the crash-rate server,
 * one line "section key count" each. Counts stay until a post gets a reply.
 */
public final class CommandHandler {
    private static final Map<String, Integer> entries = new TreeMap<>();
    private static volatile boolean active;

    private CommandHandler() {
    }

    public static void saveEntry(String section, int key, int count) {
        synchronized (entries) {
            entries.merge(section + ' ' + key, count, Integer::sum);
        }
    }

    public static boolean isActive() {
        return active;
    }

    /** Non-urgent work waits while a post is running. */
    public static boolean isSkipped(boolean urgent, String what) {
        if (!urgent && active) {
            Logger2.logDebug("skip " + what + ": upload running");
            return true;
        }
        return false;
    }

    /** Posts the collected counts: at once when urgent, else on the SDK's worker thread. */
    public static void process(boolean urgent) {
        if (urgent) {
            send();
        } else {
            com.uc.crashsdk.a.f.a(1, CommandHandler::send);
        }
    }

    /** Queued behind the file tasks of the same check, so the counts they move go in this post. */
    public static void clearCommands(boolean urgent) {
        com.uc.crashsdk.a.f.a(1, CommandHandler::send);
    }

    /** The address is read again through ReportScheduler; collected counts are kept. */
    public static void onRegionChanged() {
        Logger2.logDebug("region changed, " + entries.size() + " counts kept");
    }

    static synchronized void send() {
        String url = ReportScheduler.getUploadUrl();
        StringBuilder body = new StringBuilder();
        Map<String, Integer> sent;
        synchronized (entries) {
            if (entries.isEmpty() || FileUtil2.isEmpty(url)) {
                return;
            }
            sent = new TreeMap<>(entries);
        }
        for (Map.Entry<String, Integer> entry : sent.entrySet()) {
            body.append(entry.getKey()).append(' ').append(entry.getValue()).append('\n');
        }
        active = true;
        try {
            if (SecureUploader.postBytes(url, body.toString().getBytes(StandardCharsets.UTF_8)) != null) {
                synchronized (entries) {
                    for (Map.Entry<String, Integer> entry : sent.entrySet()) {
                        entries.merge(entry.getKey(), -entry.getValue(), (a, b) -> a + b == 0 ? null : a + b);
                    }
                }
            }
        } finally {
            active = false;
        }
    }
}
