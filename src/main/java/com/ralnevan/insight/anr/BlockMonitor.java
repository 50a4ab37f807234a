/*
 * Records how long main-looper messages take, storing slow or accumulated spans in a fixed-size
 * ring of Entry objects. start() installs PrinterHook and registers a MessageListener whose
 * onStart and onEnd call tick with the timestamp that PrinterHook.dispatch sets just before them.
 * tick compares that time against slowThresholdMs and, when a gap is long enough, calls
 * recordEvent, which fills an Entry with wall-clock and thread-CPU spans and pushes it into the
 * ring. dumpEntries reads the ring oldest-first and turns each entry into JSON with a position
 * number. seq and dispatching are volatile so that the sampler Runnable can read what the looper
 * callbacks write.
 */
package com.ralnevan.insight.anr;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralnevan.insight.runtime.Scheduler;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BlockMonitor {
    /**
     * Minimum number of new unchanged-seq samples since the last stack capture before the sampler
     * captures the main thread's stack again.
     */
    private static int stackThreshold = 2;
    private final Scheduler handler;
    /**
     * lastMessage holds the previous dispatched message. curMessage holds the one now running, set
     * in onStart and replaced by a fixed placeholder in onEnd.
     */
    private String lastMessage;
    private String curMessage;
    private EntryRing ring;
    /**
     * Number of messages ended since the last recorded entry. onEnd increments it, recordEvent
     * copies it into Entry.source and then resets it to 0.
     */
    private int depth = 0;
    /**
     * Sixteen-bit counter bumped on every tick. If the sampler sees the same value twice, no
     * message started or ended in between.
     */
    private volatile int seq = 0;
    /**
     * End timestamp of the last recorded entry, or -1 until the first tick. Each new entry spans
     * from here to its own timestamp.
     */
    private long lastTs = -1;
    /**
     * Timestamp of the previous tick, whether or not that tick recorded anything.
     */
    private long lastStartTs = -1;
    private int tid = -1;
    /**
     * Thread CPU time at the last record made with sampling on. Used as the baseline for the next
     * Entry.cpuCost.
     */
    private long lastCpuTs = -1;
    private volatile boolean started = false;
    private int bufferSize = 100;
    private boolean inSection = false;
    /**
     * Default only. start() overwrites it with 300 before any tick can run.
     */
    private int slowThresholdMs = 200;
    private volatile boolean dispatching = false;
    private MessageListener printer;
    private Listener listener;
    private Runnable sampler;

    /**
     * Builds a detached entry from the current state without touching the ring. cpuTime is the
     * time since the previous tick, and cpuCost is the thread CPU used since the last sampled
     * record.
     */
    public final Entry newEntry(long now) {
        Entry entry = new Entry();
        entry.message = curMessage;
        entry.tag = lastMessage;
        entry.cpuTime = now - lastStartTs;
        entry.cpuCost = SystemClock.currentThreadTimeMillis() - lastCpuTs;
        entry.source = depth;
        return entry;
    }

    public BlockMonitor() {
        this((byte) 0);
    }

    /**
     * Only builds the sampler and an empty listener. ring stays null until start(), so recordEvent
     * and dumpEntries depend on start() having run.
     */
    private BlockMonitor(byte ignored) {
        BlockMonitor monitor = BlockMonitor.this;
        // Each run checks whether seq has changed since the last run, and repeat counts
        // consecutive runs with no change. Example with stackThreshold 2, runs every 300 ms and
        // seq stuck from the run at t=0: at 300 repeat is 1, at 600 repeat is 2 but only 600 ms
        // have passed, and at 900 repeat is 3, 3-0>=2 and 900>700, so the stack is captured and
        // reportedRepeat becomes 3. The next capture needs repeat 5.
        sampler = new Runnable() {
            private long lastMs = 0;
            private long startMs;
            private int repeat = 0;
            private int lastSeqSeen = -1;
            private int  reportedRepeat= 0;

            @Override
            public final void run() {
                long now = SystemClock.uptimeMillis();
                if (collector().sample != null) {
                    throw null;
                }
                Sample sample = new Sample();
                if (lastSeqSeen != monitor.seq) {
                    repeat = 0;
                    reportedRepeat = 0;
                    startMs = now;
                } else {
                    repeat++;
                }
                lastSeqSeen = monitor.seq;
                // A capture also requires lastMs to be nonzero, meaning not the first run, and a
                // message to be mid-dispatch.
                if (repeat > 0 && repeat - reportedRepeat >= stackThreshold && 0 != lastMs && now - startMs > 700 && monitor.dispatching) {
                    sample.stack = Looper.getMainLooper().getThread().getStackTrace();
                    reportedRepeat = repeat;
                }
                sample.inMain = monitor.dispatching;
                // Lateness against the 300 ms schedule. If the previous run finished at 1000 and
                // this one starts at 1350, gapMs is 50.
                sample.gapMs = now - lastMs - 300;
                sample.timestamp = now;
                lastMs = SystemClock.uptimeMillis();
                // Time spent inside this run, from its start to lastMs.
                sample.costMs = lastMs - now;
                sample.seq = monitor.seq;
                scheduler().postDelayed(monitor.sampler, 300);
                collector().add(sample);
            }
        };
        listener = new Listener() {
        };
        this.handler = null;
    }

    static Collector collector() {
        return null;
    }

    static Scheduler scheduler() {
        return null;
    }

    public static final class Marker {
    }

    static final class Collector {
        Sample sample;
        private int count;

        final void add(Sample next) {
            throw null;
        }
    }

    static final class Sample {
        StackTraceElement[] stack;
        int seq;
        long costMs;
        long timestamp;
        boolean inMain;
        long gapMs;
        Sample() {
        }
    }

    /**
     * One ring record. startTs is the previous record's end, endTs is this record's time, baseTs
     * is the previous tick, and type is the event code passed to obtain.
     */
    @SuppressWarnings("unused")
    public static final class Entry {
        public long startTs;
        public String tag;
        String message;
        long endTs;
        long baseTs;
        int source;
        @SuppressWarnings("unused")
        private String extra;
        @SuppressWarnings("unused")
        private Marker stackInfo;
        int type;
        long cpuTime;
        long cpuCost;

        /**
         * Clears an entry that push has displaced, before it becomes the ring's spare. The
         * timestamps and cpuCost are not cleared here, but recordEvent overwrites every field it
         * relies on.
         */
        final void reset() {
            type = -1;
            source = -1;
            message = null;
            extra = null;
            cpuTime = -1;
            stackInfo = null;
            tag = null;
        }

        /**
         * Keys come from decrypt_string at runtime. The message goes through cleanName first. A
         * JSONException is printed and the object filled so far is still returned.
         */
        public final JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                String encryptedKey = decrypt_string.decrypt(new int[]{61140, 185, 167, 179});
                json.put(encryptedKey, cleanName(this.message));

                encryptedKey = decrypt_string.decrypt(new int[]{20382, 253, 238, 235, 218, 235, 236, 255, 234, 247, 241, 240});
                json.put(encryptedKey, this.cpuCost);

                encryptedKey = decrypt_string.decrypt(new int[]{47106, 102, 119, 112, 99, 118, 107, 109, 108});
                json.put(encryptedKey, this.cpuTime);

                encryptedKey = decrypt_string.decrypt(new int[]{60167, 115, 126, 119, 98});
                json.put(encryptedKey, this.type);

                encryptedKey = decrypt_string.decrypt(new int[]{39164, 159, 147, 137, 146, 136});
                json.put(encryptedKey, this.source);

                encryptedKey = decrypt_string.decrypt(new int[]{14715, 22, 30, 8, 8, 26, 28, 30, 56, 20, 14, 21, 15});
                json.put(encryptedKey, this.source);

                encryptedKey = decrypt_string.decrypt(new int[]{34500, 168, 165, 183, 176, 128, 177, 182, 165, 176, 173, 171, 170});
                // Span from the previous tick to this record's time.
                json.put(encryptedKey, this.endTs - this.baseTs);

                encryptedKey = decrypt_string.decrypt(new int[]{62251, 88, 95, 74, 89, 95});
                json.put(encryptedKey, this.startTs);

                encryptedKey = decrypt_string.decrypt(new int[]{26310, 163, 168, 162});
                json.put(encryptedKey, this.endTs);

                encryptedKey = decrypt_string.decrypt(new int[]{52775, 69, 75, 72, 68, 76, 120, 82, 82, 78, 67});
                json.put(encryptedKey, (Object) null);

                encryptedKey = decrypt_string.decrypt(new int[]{24179, 0, 17, 31, 28, 16, 24, 44, 6, 6, 26, 23});
                json.put(encryptedKey, (Object) null);

                encryptedKey = decrypt_string.decrypt(new int[]{58564, 166, 161, 168, 171, 170, 163, 155, 162, 182, 165, 169, 161});
                json.put(encryptedKey, false);

            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return json;
        }
    }

    public interface Listener {
    }

    // Called at the start and at the end of every main looper message.
    static void tick(BlockMonitor monitor,
                     boolean tick,
                     long calculatedTick) {
        // The mask wraps the counter at 65536, so 65535 becomes 0.
        monitor.seq = (monitor.seq + 1) & 65535;
        // Cleared on every tick. recordEvent sets it back to true, so it shows whether the latest
        // tick recorded anything.
        monitor.inSection = false;
        // On the first tick both baselines start at the current time, so no span is recorded from
        // an unset -1.
        if (monitor.lastTs < 0) {
            monitor.lastTs = calculatedTick;
        }
        if (monitor.lastStartTs < 0) {
            monitor.lastStartTs = calculatedTick;
        }
        // Thread id and the CPU baseline are captured once, on the first tick.
        if (monitor.tid < 0) {
            monitor.tid = android.os.Process.myTid();
            monitor.lastCpuTs = SystemClock.currentThreadTimeMillis();
        }
        long lastTs = monitor.lastTs;
        int threshold = monitor.slowThresholdMs;
        // Nothing is recorded until the time since the last record exceeds the threshold. Example
        // with threshold 300: lastTs=1000, lastStartTs=1250, tick at 1400. 400>300 but 150 is not,
        // so one type 9 entry covers 1000..1400 for the short messages in between.
        if (calculatedTick - lastTs > threshold) {
            long lastStartTs = monitor.lastStartTs;
            // The interval since the previous tick is itself long. Example: lastTs=1000,
            // lastStartTs=1050, end tick at 1500. Messages since 1000 are closed with a type 9
            // ending at 1050, then the long message gets a type 8 entry spanning 1050..1500.
            if (calculatedTick - lastStartTs > threshold) {
                // On a start tick the long interval was time between messages. Earlier pending
                // messages are closed first, then the gap is recorded as type 1 with a fixed
                // message.
                if (tick) {
                    if (monitor.depth == 0) {
                        monitor.recordEvent(1, calculatedTick, decrypt_string.decrypt(new int[]{
                                32676, 202, 203, 132, 201, 193, 215, 215, 197, 195, 193, 132, 214, 209, 202, 202,
                                205, 202, 195}));
                    } else {
                        monitor.recordEvent(9, lastStartTs, monitor.lastMessage);
                        monitor.recordEvent(1, calculatedTick,
                                decrypt_string.decrypt(new int[]{65083, 85, 84, 27, 86, 94, 72, 72, 90, 92, 94, 27,
                                        73, 78, 85, 85, 82, 85, 92}), false);
                    }
                } else {
                    if (monitor.depth == 0) {
                        monitor.recordEvent(8, calculatedTick, monitor.curMessage, true);
                    } else {
                        monitor.recordEvent(9, lastStartTs, monitor.lastMessage, false);
                        monitor.recordEvent(8, calculatedTick, monitor.curMessage, true);
                    }
                }
            } else {
                monitor.recordEvent(9, calculatedTick, monitor.curMessage);
            }
        }
        // Updated on every tick, so the inner check always measures time since the previous tick.
        monitor.lastStartTs = calculatedTick;
    }

    private void recordEvent(int eventType, long cpuTime, String message) {
        recordEvent(eventType, cpuTime, message, true);
    }

    /**
     * The cpuTime argument is the event's timestamp. The entry covers lastTs to that time, and
     * afterwards lastTs moves to it so the next entry starts where this one ends.
     */
    private void recordEvent(int eventType, long cpuTime, String message, boolean sample) {
        inSection = true;
        Entry entry = ring.obtain(eventType);
        entry.cpuTime = cpuTime - lastTs;
        // With sampling off, cpuCost is -1 and lastCpuTs stays put, so the next sampled record's
        // cost also includes this span.
        if (sample) {
            long sysSpan = SystemClock.currentThreadTimeMillis();
            entry.cpuCost = sysSpan - lastCpuTs;
            lastCpuTs = sysSpan;
        } else {
            entry.cpuCost = -1;
        }
        entry.source = depth;
        entry.message = message;
        entry.tag = lastMessage;
        entry.startTs = lastTs;
        entry.endTs = cpuTime;
        entry.baseTs = lastStartTs;
        ring.push(entry);
        depth = 0;
        lastTs = cpuTime;
    }

    /**
     * Fixed-capacity ring. The list grows until capacity, then the oldest slot is overwritten and
     * the displaced entry is kept as the single spare that obtain reuses.
     */
    static final class EntryRing {
        private Entry spare;
        private int capacity;
        private int head;
        private List<Entry> entries = new ArrayList<>();

        @SuppressWarnings("all")
        EntryRing(int capacity) {
            this.capacity = capacity;
        }


        @SuppressWarnings("unused")
        final Entry obtain(int type) {
            Entry entry;
            // Reusing the spare avoids creating a new Entry for each record once the ring is full.
            if (spare != null) {
                spare.type = type;
                entry = spare;
                spare = null;
            } else {
                entry = new Entry();
                entry.type = type;
            }
            return entry;
        }

        final void push(Entry entry) {
            // While filling, head equals the list size, so when the list first becomes full head
            // equals capacity.
            if (entries.size() < capacity) {
                entries.add(entry);
                head = entries.size();
                return;
            }
            // Example with capacity 3: after three adds head is 3. The fourth push wraps head to
            // 0, replaces slot 0, and leaves head at 1, so the oldest entry is then at index 1.
            head %= capacity;
            Entry old = entries.set(head, entry);
            old.reset();
            spare = old;
            head++;
        }

        /**
         * Copies references only. A listed entry can still be reset and reused by a later push.
         */
        final List<Entry> snapshot() {
            List<Entry> result = new ArrayList<>();
            // When full, reads from head to the end, then from index 0 up to but not including
            // head.
            if (entries.size() == capacity) {
                for (int i = head; i < entries.size(); i++) {
                    result.add(entries.get(i));
                }
                int j = 0;
                while (j < head) {
                    result.add(entries.get(j));
                    j++;
                }
            } else {
                // Before the ring wraps, list order is already oldest-first.
                for (int k = 0; k < entries.size(); k++) {
                    result.add(entries.get(k));
                }
            }
            return result;
        }
    }

    @SuppressWarnings("all")
    public final void start() {
        // Repeated calls do nothing. The ring is created before the listener is registered,
        // because the callbacks reach recordEvent and ring.push.
        if (!started) {
            started = true;
            bufferSize = 100;
            slowThresholdMs = 300;
            ring = new EntryRing(bufferSize);
            BlockMonitor monitor = BlockMonitor.this;

            // onStart marks dispatching and stores the message before tick. onEnd increments depth
            // before tick so that the ending message counts as pending, then shifts curMessage
            // into lastMessage.
            printer = new MessageListener() {
                @Override
                public final void onStart(String msg) {
                    dispatching = true;
                    curMessage = msg;
                    super.onStart(msg);
                    tick(monitor, true, MessageListener.nowMs);
                }

                @Override
                public final boolean isEnabled() {
                    return true;
                }

                @Override
                public final void onEnd(String msg) {
                    super.onEnd(msg);
                    depth++;
                    tick(monitor, false, MessageListener.nowMs);
                    lastMessage = curMessage;
                    curMessage = decrypt_string.decrypt(new int[]{42660, 202, 203, 132, 201, 193, 215, 215, 197,
                            195, 193, 132, 214, 209, 202, 202, 205, 202, 195});
                    dispatching = false;
                }
            };

            PrinterHook.install();
            // Message callbacks begin only after this registration. PrinterHook.install has
            // already set up the looper printer.
            PrinterHook.addListener(printer);
            LooperTracker.start(LooperTracker.current());
        }
    }

    /**
     * If start() has not run, ring is null and the swallowed exception yields an empty array. A
     * failure partway through keeps the entries already added.
     */
    public final JSONArray dumpEntries() {
        JSONArray result = new JSONArray();
        try {
            List<Entry> entries = ring.snapshot();
            int logPosition = 0;
            for (Entry e : entries) {
                if (e == null) {
                    continue;
                }
                // Positions are 1-based and count only non-null entries, so the oldest entry gets
                // 1.
                logPosition++;
                JSONObject out = e.toJson();
                String encryptedKey = decrypt_string.decrypt(new int[]{7308, 229, 232});
                result.put(out.put(encryptedKey, logPosition));
            }
        } catch (Throwable ignore) {
        }
        return result;
    }

    /**
     * Shortens a looper message into a name: empty or null input gives a fixed string. Otherwise
     * the text after one separator becomes a suffix, several substring trims are applied, and the
     * suffix is appended. Any exception returns the fallback.
     */
    public static String cleanName(String messageName) {
        String encryptedSubstring = decrypt_string.decrypt(new int[]{33802, 35});
        String encryptedDispatch = decrypt_string.decrypt(new int[]{31717, 197});
        String encryptedArrow = decrypt_string.decrypt(new int[]{811, 107});
        String defaultSuffix;
        if (TextUtils.isEmpty(messageName)) {
            return decrypt_string.decrypt(new int[]{50875, 206, 213, 208, 213, 212, 204, 213, 155, 214, 222,
                    200, 200, 218, 220, 222});
        }
        String dbMessageName;
        // Returned when a later step fails.
        String fallback = messageName;
        try {
            String[] parts = messageName.split(decrypt_string.decrypt(new int[]{54726, 252}));
            int numParts = parts.length;
            defaultSuffix = decrypt_string.decrypt(new int[]{34466});
            String part;
            // A suffix is taken only when the split gives exactly two parts. Otherwise the default
            // suffix is used.
            if (numParts == 2) {
                part = parts[1];
            } else {
                part = defaultSuffix;
            }
            if (messageName.contains(decrypt_string.decrypt(new int[]{50101, 206}))) {
                if (messageName.contains(decrypt_string.decrypt(new int[]{32831, 66}))) {
                    // fallback becomes this prefix, so a later failure returns the prefix instead
                    // of the whole message.
                    fallback = messageName.split(decrypt_string.decrypt(new int[]{53528, 68, 99}))[0];
                    dbMessageName = fallback + messageName.split(decrypt_string.decrypt(new int[]{52322, 62, 31}))[1];
                } else {
                    dbMessageName = messageName;
                }
            } else {
                dbMessageName = messageName;
            }
            if (dbMessageName.contains(encryptedArrow)) {
                String[] split = dbMessageName.split(decrypt_string.decrypt(new int[]{811, 107}));
                // The text before the marker is kept only when the split produces more than one
                // piece.
                if (split.length > 1) {
                    dbMessageName = split[0];
                }
            }
            if (dbMessageName.contains(decrypt_string.decrypt(new int[]{16273, 185}))) {
                if (dbMessageName.contains(encryptedSubstring) && !dbMessageName.endsWith(decrypt_string.decrypt(new int[]{42092, 76, 2, 25, 0, 0}))) {
                        String[] split = dbMessageName.split(decrypt_string.decrypt(new int[]{34939, 39, 83}));
                        if (split.length > 1) {
                            dbMessageName = split[1];
                        }
                        dbMessageName = dbMessageName.replace(encryptedSubstring, defaultSuffix);
                    }
            }
            if (dbMessageName.startsWith(encryptedDispatch)) {
                dbMessageName = dbMessageName.replace(encryptedDispatch, defaultSuffix);
            }
            // The suffix is appended last, after all the trims.
            dbMessageName = dbMessageName + part;
        } catch (Throwable inner) {
            dbMessageName = fallback;
        }
        return dbMessageName;
    }
}
