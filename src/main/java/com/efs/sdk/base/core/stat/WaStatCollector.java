/*
 * Counts events by category, action and trimmed label, then sends each non-zero tally as one stat
 * event through the inherited reporter. countEvent can run on several threads: entries sit in a
 * concurrent map and each tally is an atomic integer, so flush can read and subtract while new
 * counts arrive. flush sends nothing unless a reporter is set and the global environment enables
 * this stat type.
 */
package com.efs.sdk.base.core.stat;

import com.common.decrypt_string;
import com.efs.sdk.base.core.controller.ControllerCenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class WaStatCollector extends StatBase {

    /**
     * Maps each composite key to its running tally. Entries are never removed, so a key whose
     * count falls back to zero stays in the map and is skipped by flush.
     */
    private ConcurrentHashMap<String, Entry> entries = new ConcurrentHashMap<>(10);

    /**
     * One aggregated event. The key uses the trimmed label but this keeps the label as first
     * passed, so labels that differ only by surrounding whitespace share one entry and report the
     * first label seen.
     */
    static final class Entry {
        String action;
        String category;
        AtomicInteger count;
        String label;

        Entry(String category, String action, String label) {
            this.count = new AtomicInteger(0);
            this.category = category;
            this.action = action;
            this.label = label;
        }
    }

    final void countEvent(String category, String action, String label) {
        String separator = decrypt_string.decrypt(new int[]{42020, 123});
        // The three parts are joined with a decrypted separator. For example, category "a", action
        // "b" and label " c " give "a", separator, "b", separator, "c". label must be non-null
        // because trim is called on it.
        String key = category + separator + action + separator + label.trim();
        if (!this.entries.containsKey(key) || this.entries.get(key) == null) {
            // putIfAbsent keeps the first entry if another thread inserted one between the check
            // and the put, so all counts for a key go to one shared entry.
            this.entries.putIfAbsent(key, new Entry(category, action, label));
        }
        this.entries.get(key).count.incrementAndGet();
    }

    @Override
    public final void flush() {
        try {
            if (this.reporter != null) {
                if (ControllerCenter.getGlobalEnvStruct().isEnableWaStat()) {
                    for (Map.Entry<String, Entry> mapEntry : this.entries.entrySet()) {
                        Entry value = mapEntry.getValue();
                        // A snapshot of the count at this moment. Increments made after it are
                        // left for the next flush.
                        int count = value.count.get();
                        if (count > 0) {
                            ControllerCenter controller = this.reporter;
                            String category = value.category;
                            String action = value.action;
                            String label = value.label;
                            String appKey = ReportCenter.Holder.getInstance().config.appKey;
                            // The event is built from two decrypted constants and the app key in
                            // the report center's configuration.
                            StatEvent statEvent = new StatEvent(decrypt_string.decrypt(new int[]{9465, 156, 159, 138, 166, 154, 150, 139, 156}), decrypt_string.decrypt(new int[]{
                                    2843, 105, 126, 106, 68, 104, 110, 120, 120, 68, 105,
                                    122, 111, 126}), appKey);
                            statEvent.put(decrypt_string.decrypt(new int[]{5736, 26, 13, 24, 55, 11, 7, 12, 13}), category);
                            statEvent.put(decrypt_string.decrypt(new int[]{
                                    36272, 192, 200, 239, 211, 223, 212, 213}), action);
                            statEvent.put(decrypt_string.decrypt(new int[]{59423, 111, 126, 107, 119}), label);
                            statEvent.put(decrypt_string.decrypt(new int[]{42055, 36, 41, 51}), count);
                            controller.send(statEvent);
                            // Subtracting the snapshot instead of setting the count to zero keeps
                            // increments that arrive during send. For example, if 5 is read and 2
                            // more arrive while sending, 2 remain afterwards.
                            value.count.addAndGet(count * -1);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
            // a failed report leaves the remaining counts for the next flush
        }
    }
}
