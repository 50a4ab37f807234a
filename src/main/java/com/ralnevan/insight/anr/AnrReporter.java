/*
 * Detects and reports application-not-responding events on Android: markAnr records that one has
 * been seen, and report(), run directly or through reportTask, gathers a process-state text,
 * captures a thread trace, builds a CrashEntity and hands it to CacheConfig, ReportSender and the
 * registered callbacks. saveTrace writes a timestamp file, asks NativeImpl to dump threads into
 * it, and parseLog splits the result into a main-thread entry, per-thread entries and the names of
 * the busiest threads. These results sit in instance fields (pendingReport, logLines, threads,
 * maxCpuKey and others) until report copies them into locals and clears them, so a capture and its
 * report are linked only through this shared state. A per-process count file, written by markAnr
 * and read by checkAnrCount, switches native detection off after repeated marks.
 */
package com.ralnevan.insight.anr;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ErrorCollector;
import com.ralnevan.insight.ExtendedCrashCallback;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.collect.DateFormatUtil;
import com.ralnevan.insight.collect.DeviceUtils;
import com.ralnevan.insight.collect.FileUtils;
import com.ralnevan.insight.collect.MapUtils;
import com.ralnevan.insight.collect.PathUtils;
import com.ralnevan.insight.collect.RuntimeInfoCollector;
import com.ralnevan.insight.collect.StackTraces;
import com.ralnevan.insight.entity.CacheConfig;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.EntityFormatter;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.event.CrashEvents;
import com.ralnevan.insight.marker.FileMarker;
import com.ralnevan.insight.nativecrash.NativeCrashScanner;
import com.ralnevan.insight.nativecrash.NativeCrashState;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.AppRuntimeUtils;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.ExceptionLogger;
import com.ralnevan.insight.runtime.ReportStore;
import com.ralnevan.insight.runtime.RuntimeState;
import com.ralnevan.insight.runtime.ThreadInfoUtils;
import com.ralnevan.insight.runtime.dispatch.ConfigHolder;
import com.ralnevan.insight.runtime.dispatch.CrashHandlerManager;
import com.ralnevan.insight.upload.ReportSender;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnrReporter {

    private static volatile boolean enabled = true;
    /**
     * Application context, used for the files and snapshot directories, the package name that
     * picks out app rows in the CPU table, and memory collection.
     */
    private final Context context;

    /**
     * Lines read back from the trace file; parseLog narrows it to the header lines when it finds
     * at least one non-main thread block, and report takes and clears it.
     */
    private JSONArray logLines;

    /**
     * Filled from LogCollector only when log collection is enabled in saveTrace, or by report's
     * fallback path; cleared by report after use.
     */
    private JSONArray logEntries;

    /**
     * Thread data collected for the current uptime; report copies and clears it together with
     * stackInfo.
     */
    private JSONArray threads;
    private JSONObject stackInfo;
    /**
     * Set by markAnr and cleared by checkTriggered or report; because it is volatile and written
     * after anrTime, a thread that reads true here also sees the new anrTime.
     */
    private volatile boolean triggered;
    /**
     * Keeps start and stop idempotent: a second start does not create another Watchdog, and stop
     * does nothing before start.
     */
    private volatile boolean started;

    private Watchdog watchdog;

    /**
     * Wall-clock time of the last trace capture, seeded with the SDK start time in start(); report
     * measures the age of a pending report against it (20 s and 2 s windows).
     */
    private long lastTimeMs = -1;

    private File lastFile = null;

    /**
     * Background state sampled when the trace is captured, not when the report is built.
     */
    private boolean background;

    /**
     * Taken at capture time as the negation of Npth.hasCrash and passed to ReportSender when the
     * report is saved.
     */
    private boolean noPriorCrash = true;

    /**
     * Thread-list summary built by parseLog only when non-main blocks exist; report does not clear
     * it, so it keeps the last parsed trace's list until the next parseLog resets it.
     */
    private JSONObject summary;

    /**
     * Main-thread entry for the next report: built by parseLog from the block named by the main
     * marker, or taken from AnrHelper.dumpMainThreadStack when parsing produced none.
     */
    private JSONObject pendingReport;

    /**
     * Memory information collected at capture time and attached to the entity as its base info.
     */
    private JSONObject baseInfo;

    /**
     * Names of the threads with the largest first value, second value and sum from parseTimes;
     * they reset to a fixed placeholder whenever parsing starts or a report consumes them.
     */
    private String maxCpuKey;

    private String maxIoKey;

    private String maxSumKey;

    /**
     * Starts as a fixed label and is replaced by the first element of the ignore configuration the
     * first time isIgnored loads it; report writes it into the filters.
     */
    private String header;

    /**
     * Counts thread blocks whose lines were shortened by IoUtils.filterLines; reset by parseLog
     * and report, and written to the filters only when positive.
     */
    private int mismatchCount;

    /**
     * reportTime is wall-clock time of the capture and becomes the report's time; anrTime is the
     * uptime of the last markAnr, or -1 when none is waiting.
     */
    private long reportTime;
    private long anrTime;

    /**
     * anrTime seen by the previous saveTrace; saveTrace compares it with the current anrTime to
     * pick its collection branch.
     */
    private long lastAnrTime;

    /**
     * In this class the lock is taken only by empty synchronized blocks, which wait for any
     * current holder to release it and order memory before the field reads that follow.
     */
    private final Object lock;

    /**
     * Runs report() and logs anything it throws instead of letting it escape to the caller;
     * reportNow runs it on the calling thread.
     */
    private final Runnable reportTask = new Runnable() {
        @Override
        public final void run() {
            try {
                AnrReporter.this.report();
            } catch (Throwable th) {
                ErrorCollector.getInstance();
                ExceptionLogger.log(th, decrypt_string.decrypt(new int[]{35169, 47, 49, 53, 41, 62, 34, 32, 53, 34, 41}));
            }
        }
    };
    /**
     * Count last read from the count file by checkAnrCount; markAnr writes this value plus one
     * without updating the field, so repeated marks in one process write the same number.
     */
    private int anrCount;

    /**
     * Thread-name patterns built lazily by isIgnored; once non-null the list is never rebuilt,
     * even if it is empty.
     */
    private List<Pattern> ignorePatterns;
    private Pattern splitPattern;
    private File anrDir;

    /**
     * All three busiest-thread keys start with the same placeholder, and every time field starts
     * at -1 or 0 so the first saveTrace sees lastAnrTime 0 against anrTime -1 and takes the full
     * branch.
     */
    public AnrReporter(Context context) {
        String initialKey = decrypt_string.decrypt(new int[]{2288, 133, 158, 155, 158, 159, 135, 158});
        this.maxCpuKey = initialKey;
        this.maxIoKey = initialKey;
        this.maxSumKey = initialKey;
        this.header = decrypt_string.decrypt(new int[]{2409, 7, 25, 29, 1, 54, 0, 7, 7, 12, 27, 54, 13, 12, 15, 8, 28, 5, 29});
        this.mismatchCount = 0;
        this.reportTime = -1L;
        this.lock = new Object();
        this.anrTime = -1L;
        this.lastAnrTime = 0L;
        this.anrCount = 0;
        this.ignorePatterns = null;
        this.splitPattern = null;
        this.anrDir = null;
        this.context = context;
    }

    /**
     * Maps a ratio to one of six labels using inclusive bounds 0, 0.1, 0.3, 0.6 and 0.9; for
     * example 0.25 fails the 0.1 test and passes the 0.3 test, while 1.4 falls through to the last
     * label, and any value at or below zero gets the first.
     */
    private static String toLevel(float ratio) {
        return ((double) ratio) <= 0.0d ? decrypt_string.decrypt(new int[]{1127, 87, 66}) : ratio <= 0.1f ? decrypt_string.decrypt(new int[]{18844, 172, 185, 188, 177, 188, 173, 172, 185}) : ratio <= 0.3f ? decrypt_string.decrypt(new int[]{33933, 188, 189, 168, 173, 160, 173, 190, 189, 168}) : ratio <= 0.6f ? decrypt_string.decrypt(new int[]{24173, 94, 93, 72, 77, 64, 77, 91, 93, 72}) : ratio <= 0.9f ? decrypt_string.decrypt(new int[]{1840, 6, 0, 21, 16, 29, 16, 9, 0, 21}) : decrypt_string.decrypt(new int[]{51080, 177, 184, 173, 168, 165, 168, 185, 184, 184, 173});
    }

    /**
     * With a positive total this is toLevel(part / total), for example 3 of 12 gives 0.25 and the
     * 0.3 label; with no total a positive part gets one fixed label and anything else another, so
     * division by zero never happens.
     */
    private static String ratioLevel(float part, float total) {
        return total > 0.0f ? toLevel(part / total) : part > 0.0f ? decrypt_string.decrypt(new int[]{27758, 95, 94, 94, 75}) : decrypt_string.decrypt(new int[]{53689, 137, 156});
    }

    /**
     * Converts a percentage to a ratio before bucketing, so 45 becomes 0.45 and lands in the 0.6
     * bucket, and 120 becomes 1.2 and gets the top label.
     */
    private static String percentLevel(float percent) {
        return toLevel(percent / 100.0F);
    }

    /**
     * Wraps one thread's filtered lines with its name; a JSONException makes it return null, which
     * parseLog then puts into the thread array as a null entry.
     */
    private JSONObject buildThreadEntry(String threadName, JSONArray lines) {
        JSONObject entry = new JSONObject();
        JSONArray filtered = IoUtils.filterLines(lines);
        if (filtered.length() != lines.length()) {
            this.mismatchCount++;
        }
        try {
            entry.put(decrypt_string.decrypt(new int[]{31784, 92, 64, 90, 77, 73, 76, 119, 70, 73, 69, 77}), threadName);
            entry.put(decrypt_string.decrypt(new int[]{9558, 34, 62, 36, 51, 55, 50, 9, 37, 34, 55, 53, 61}), filtered);
            return entry;
        } catch (JSONException unused) {
            return null;
        }
    }

    /**
     * Joins the filtered main-thread lines into one newline-terminated string and stores it with a
     * fixed flag of 1; a JSONException from either put or from getString makes the whole entry
     * null.
     */
    private JSONObject buildMainEntry(JSONArray lines) {
        JSONObject entry = new JSONObject();
        JSONArray filtered = IoUtils.filterLines(lines);
        if (filtered.length() != lines.length()) {
            this.mismatchCount++;
        }
        try {
            entry.put(decrypt_string.decrypt(new int[]{53506, 118, 106, 112, 103, 99, 102, 93, 108, 119, 111, 96, 103, 112}), 1);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < filtered.length(); i++) {
                builder.append(filtered.getString(i));
                builder.append('\n');
            }
            try {
                entry.put(decrypt_string.decrypt(new int[]{25780, 217, 213, 221, 218, 231, 192, 213, 215, 223, 242, 198, 219, 217, 224, 198, 213, 215, 209}), builder.toString());
            } catch (JSONException unused) {
                return null;
            }
        } catch (JSONException unused2) {
            return null;
        }
        return entry;
    }

    // Reads two numbers from the first matching line and returns them with their sum.
    private int[] parseTimes(JSONArray lines) throws IllegalArgumentException {
        // A line counts only when the marker occurs after position 0; an empty line or a marker at
        // the very start is skipped.
        for (int i = 0; i < lines.length(); i++) {
            String line = lines.optString(i);
            int start = (line == null || line.isEmpty()) ? -1 : line.indexOf(decrypt_string.decrypt(new int[]{14754, 215, 214, 207, 159}));
            if (start <= 0) {
                continue;
            }
            if (this.splitPattern == null) {
                // Compiled on first use and cached in the field for every later call and every
                // later trace.
                this.splitPattern = Pattern.compile(decrypt_string.decrypt(new int[]{18259, 8, 13, 99, 126, 106, 14, 120}));
            }
            // Splitting starts at the marker, so parts[0] is the marker text and the two numbers
            // are expected at parts[1] and parts[2].
            String[] parts = this.splitPattern.split(line.substring(start));
            if (parts == null || parts.length < 2) {
                // The first marker line with too few fields ends the search, and null is returned
                // without looking at later lines.
                break;
            }
            int first;
            int second;
            // Integer.decode also accepts 0x and # hex and a leading 0 as octal, so "010" decodes
            // to 8; any failure in this block is rethrown as IllegalArgumentException carrying the
            // line.
            try {
                first = Integer.decode(parts[1]);
                second = Integer.decode(parts[2]);
            } catch (Throwable th) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{27534, 203, 252, 252, 174, 253, 250, 239, 237, 229, 174, 226, 231, 224, 235, 180, 174}).concat(String.valueOf(line)));
            }
            // For example 12 and 30 give {12, 30, 42}; the sum is plain int addition and wraps on
            // overflow.
            return new int[]{first, second, first + second};
        }
        return null;
    }

    /**
     * Consumes the flag set by markAnr and captures a trace for it; the result is always false,
     * and report ignores it.
     */
    private boolean checkTriggered(long uptime) {
        if (this.triggered) {
            this.triggered = false;
            saveTrace(uptime);
        }
        return false;
    }

    /**
     * Captures the data for one report: memory, background state and, when enabled, logs, then a
     * thread trace written to a snapshot file and parsed by parseLog; errors in each stage are
     * logged or swallowed so later stages still run.
     */
    private void saveTrace(long uptime) {
        long lastAnr = this.lastAnrTime;
        long anr = this.anrTime;
        String storeKey = decrypt_string.decrypt(new int[]{59015, 230, 233, 245, 216, 243, 245, 230, 228, 226});
        String lineEnd = decrypt_string.decrypt(new int[]{29399, 221});
        String fileSuffix = decrypt_string.decrypt(new int[]{21537, 15, 85, 89, 85});
        String tag = decrypt_string.decrypt(new int[]{26940, 114, 108, 104, 116, 99, 127, 125, 104, 127, 116});
        // The -2 sentinel set at the end keeps lastAnrTime from matching the -1 "no mark" value,
        // so this full branch runs unless anrTime repeats the previous mark's exact value.
        if (lastAnr != anr) {
            try {
                this.reportTime = System.currentTimeMillis();
                // When log collection is off these fields keep their previous values, which are
                // null after a report has cleared them.
                if (InsightCore.isLogCollectEnabled()) {
                    this.logEntries = LogCollector.getInstance().getLogs();
                    this.threads = LogCollectorUtils.collect(uptime);
                    this.stackInfo = LogCollector.getInstance().getSnapshot(uptime).toJson();
                }
                JSONObject info = this.baseInfo = new JSONObject();
                RuntimeInfoCollector.collectMemory(this.context, info);
                this.background = isBackground();
                this.noPriorCrash = !Npth.hasCrash();
            } catch (Throwable unused) {
            }
            try {
                // The trace file is only written on API 21 and above; below that only the
                // main-stack fallback further down provides a report.
                if (Build.VERSION.SDK_INT >= 21) {
                    // report uses this time to decide whether a pending capture is fresh enough
                    // (20 s) to reuse.
                    this.lastTimeMs = this.reportTime;
                    String dirName = PathUtils.getVersionedName();
                    File dir = new File(PathUtils.getSnapshotDir(this.context), dirName);
                    // The file name embeds the process name with ':' replaced by '_', so a process
                    // "app:remote" yields "app_remote" between the fixed prefix and suffix.
                    File traceFile = new File(dir, decrypt_string.decrypt(new int[]{45880, 76, 74, 89, 91, 93, 103}) + RuntimeInfoCollector.getProcessName().replace(':', '_') + fileSuffix);
                    traceFile.getParentFile().mkdirs();
                    // Overwrites the file (append false) with a timestamp line before
                    // NativeImpl.dumpTrace is given the same path.
                    FileUtils.writeString(traceFile, DateFormatUtil.getDateFormat().format(new Date(System.currentTimeMillis())) + lineEnd, false);
                    ReportStore.put(storeKey, dirName);
                    NativeImpl.dumpTrace(traceFile.getAbsolutePath());
                    try {
                        // The assignment happens only when reading succeeds; an IOException leaves
                        // logLines unchanged and is silently ignored, while any other failure,
                        // including one from parseLog, is logged.
                        parseLog(this.logLines = FileUtils.readLinesByPath(traceFile.getAbsolutePath()));
                    } catch (IOException unused) {
                    } catch (Throwable th) {
                        ErrorCollector.getInstance();
                        ExceptionLogger.log(th, tag);
                    }
                }
                // Used when parseLog found no main-thread block or did not run, so report still
                // has a main stack.
                if (this.pendingReport == null) {
                    this.pendingReport = AnrHelper.dumpMainThreadStack();
                }
            } catch (Throwable th) {
                ErrorCollector.getInstance();
                ExceptionLogger.log(th, tag);
            }
            // Flushed only on this branch.
            IoUtils.flush();
        } else {
            // Same dump and parse as above without recollecting logs or memory; lastTimeMs is set
            // here before the API check, using the existing reportTime.
            try {
                this.lastTimeMs = this.reportTime;
                if (Build.VERSION.SDK_INT >= 21) {
                    String dirName = PathUtils.getVersionedName();
                    File dir = new File(PathUtils.getSnapshotDir(this.context), dirName);
                    File traceFile = new File(dir, decrypt_string.decrypt(new int[]{7648, 148, 146, 129, 131, 133}) + RuntimeInfoCollector.getProcessName().replace(':', '_') + fileSuffix);
                    traceFile.getParentFile().mkdirs();
                    FileUtils.writeString(traceFile, DateFormatUtil.getDateFormat().format(new Date(System.currentTimeMillis())) + lineEnd, false);
                    ReportStore.put(storeKey, dirName);
                    NativeImpl.dumpTrace(traceFile.getAbsolutePath());
                    try {
                        parseLog(this.logLines = FileUtils.readLinesByPath(traceFile.getAbsolutePath()));
                    } catch (IOException unused) {
                    } catch (Throwable th) {
                        ErrorCollector.getInstance();
                        ExceptionLogger.log(th, tag);
                    }
                }
                if (this.pendingReport == null) {
                    this.pendingReport = AnrHelper.dumpMainThreadStack();
                }
            } catch (Throwable th) {
                ErrorCollector.getInstance();
                ExceptionLogger.log(th, tag);
            }
        }
        // The current mark becomes the previous one and anrTime returns to -1, so a later call
        // without a new markAnr is not mistaken for the same mark.
        long previous = this.lastAnrTime = this.anrTime;
        this.anrTime = -1L;
        if (previous == -1L) {
            this.lastAnrTime = -2L;
        }
    }

    /**
     * Every registered callback receives the ANR type and state; extended callbacks also get the
     * parsed data, and one that throws is logged without stopping the rest.
     */
    private static void notifyCallbacks(String state, JSONArray data) {
        for (ICrashCallback callback : CallbackRegistry.getInstance().getCallbacks()) {
            try {
                if (callback instanceof ExtendedCrashCallback) {
                    ((ExtendedCrashCallback) callback).onCrash(CrashType.ANR, state, null, data);
                } else {
                    callback.onCrash(CrashType.ANR, state, null);
                }
            } catch (Throwable th) {
                ErrorCollector.getInstance();
                ExceptionLogger.log(th, decrypt_string.decrypt(new int[]{1126, 40, 54, 50, 46, 57, 37, 39, 50, 37, 46}));
            }
        }
    }

    // A short time after leaving the foreground does not yet count as background.
    private static boolean isBackground() {
        // Foreground gives false; not foreground gives false while the elapsed time is at most
        // 2000 ms, so 1500 ms is false and 2500 ms is true.
        boolean notForeground = !RuntimeInfoCollector.isForeground();
        return notForeground && ConfigHolder.getInstance().getBackgroundElapsed() <= 2000L ? false : notForeground;
    }

    /**
     * Count file under the app's files directory, named by a fixed prefix plus the process name
     * after a regex replacement; computed once and cached.
     */
    private File getAnrCountFile() {
        if (this.anrDir == null) {
            this.anrDir =
                    new File(this.context.getFilesDir(), new StringBuilder(decrypt_string.decrypt(new int[]{15582, 182, 191, 173, 129,
                            191, 176, 172, 129, 173, 183, 185, 176, 191, 178, 129}))
                            .append(RuntimeInfoCollector.getProcessName().replaceAll(decrypt_string.decrypt(new int[]{63887, 181}),
                                    decrypt_string.decrypt(new int[]{11314, 109}))).toString());
        }
        return this.anrDir;
    }

    /**
     * Creates the Watchdog with this reporter and seeds lastTimeMs with the SDK start time;
     * calling it again while started has no effect.
     */
    public final void start() {
        if (this.started) {
            return;
        }
        this.watchdog = new Watchdog(this);
        this.lastTimeMs = InsightCore.getStartTime();
        this.started = true;
    }

    /**
     * Clears started before stopping the Watchdog and drops the reference, so a later start builds
     * a new one.
     */
    public final void stop() {
        if (!this.started) {
            return;
        }
        this.started = false;
        Watchdog watchdog = this.watchdog;
        if (watchdog != null) {
            watchdog.stop();
        }
        this.watchdog = null;
    }

    /**
     * Has no effect when start has not run or stop has cleared the Watchdog.
     */
    public final void resume() {
        Watchdog watchdog = this.watchdog;
        if (watchdog != null) {
            watchdog.resume();
        }
    }

    /**
     * Waits for any holder of the lock, then runs the report synchronously on the calling thread
     * with its errors logged.
     */
    public final void reportNow() {
        synchronized (this.lock) {
        }
        this.reportTask.run();
    }

    /**
     * The count file is written only when the native layer is initialised; a write failure is
     * logged and the mark still proceeds.
     */
    public final void markAnr() {
        if (NativeImpl.isInited()) {
            try {
                FileUtils.writeString(getAnrCountFile(), String.valueOf(this.anrCount + 1), false);
            } catch (Throwable th) {
                ErrorCollector.getInstance();
                ExceptionLogger.log(th, decrypt_string.decrypt(new int[]{38908, 178, 172, 168, 180, 163, 191, 189, 168, 191, 180}));
            }
        }
        // anrTime is written before the volatile flag so that a reader seeing triggered true also
        // sees this uptime in saveTrace.
        this.anrTime = SystemClock.uptimeMillis();
        this.triggered = true;
    }

    /**
     * Reads the per-process count written by markAnr: a value of 2 or more switches native
     * detection off, a lower value or a missing file (IOException) switches it on, and an
     * unparsable file is deleted, leaving the setting unchanged.
     */
    public final void checkAnrCount() {
        File file = getAnrCountFile();
        try {
            String path = file.getAbsolutePath();
            if ((this.anrCount = Integer.decode(FileUtils.readFileByPath(path, decrypt_string.decrypt(new int[]{41621, 159})))) >= 2) {
                NativeImpl.setAnrEnabled(false);
                return;
            }
            NativeImpl.setAnrEnabled(true);
        } catch (IOException e) {
            NativeImpl.setAnrEnabled(true);
        } catch (Throwable th) {
            FileUtils.deleteRecursively(file);
        }
    }

    // Splits the trace into header lines and per-thread blocks and tracks the busiest threads.
    private void parseLog(JSONArray lines) {
        // A null input leaves all previous results untouched; otherwise every result field is
        // reset before parsing.
        if (lines == null) {
            return;
        }
        this.pendingReport = null;
        this.summary = null;
        this.mismatchCount = 0;

        JSONArray threadEntries = new JSONArray();
        JSONArray headLines = new JSONArray();
        JSONArray currentLines = new JSONArray();
        String noneKey = decrypt_string.decrypt(new int[]{37703, 50, 41, 44, 41, 40, 48, 41});
        this.maxCpuKey = noneKey;
        this.maxIoKey = noneKey;
        this.maxSumKey = noneKey;
        // Maxima start at 0, so a thread is named only when its value is strictly positive;
        // otherwise the placeholder stays.
        int[] maxValues = {0, 0, 0};
        String threadName = null;
        // 0 while reading header lines, 1 once a header line starts with one of three prefixes;
        // that line itself still goes to the header lines.
        int section = 0;
        for (int i = 0; i < lines.length(); i++) {
            String line = lines.optString(i);
            boolean empty = TextUtils.isEmpty(line);
            String tag = decrypt_string.decrypt(new int[]{43725, 131, 157, 153, 133, 146, 142, 140, 153, 142, 133});
            String mainName = decrypt_string.decrypt(new int[]{62609, 252, 240, 248, 255});
            // An empty line closes the current thread block; the same closing steps run below when
            // a new block starts without a blank line before it.
            if (empty) {
                if (currentLines.length() > 0 && !TextUtils.isEmpty(threadName)) {
                    // Only the first block named by the main marker becomes pendingReport; every
                    // other block, including a repeated main, is added to the thread entries.
                    if (this.pendingReport == null && mainName.equals(threadName)) {
                        this.pendingReport = buildMainEntry(currentLines);
                    } else {
                        threadEntries.put(buildThreadEntry(threadName, currentLines));
                    }
                    try {
                        if (!mainName.equals(threadName)) {
                            // Cuts the name at its first '(' and trims it; with no '(' indexOf
                            // gives -1, substring throws and the full name is kept.
                            threadName = threadName.substring(0, threadName.indexOf(40)).trim();
                        }
                    } catch (Throwable unused) {
                    }
                    // Ignored threads still appear in the entries but are not considered for the
                    // busiest-thread names.
                    if (!isIgnored(threadName)) {
                        int[] times;
                        try {
                            times = parseTimes(currentLines);
                        } catch (IllegalArgumentException e) {
                            ErrorCollector.getInstance();
                            ExceptionLogger.log(e, tag);
                            times = null;
                        } catch (Throwable unused) {
                            times = null;
                        }
                        if (times != null) {
                            // Comparisons are strict, so on a tie the earlier thread keeps its
                            // place.
                            if (times[0] > maxValues[0]) {
                                maxValues[0] = times[0];
                                this.maxCpuKey = threadName;
                            }
                            if (times[1] > maxValues[1]) {
                                maxValues[1] = times[1];
                                this.maxIoKey = threadName;
                            }
                            if (times[2] > maxValues[2]) {
                                maxValues[2] = times[2];
                                this.maxSumKey = threadName;
                            }
                        }
                    }
                }
                // A fresh array is needed because the old one is now held by the entry just built.
                if (currentLines.length() > 0) {
                    currentLines = new JSONArray();
                }
                threadName = null;
            } else {
                if (section != 0) {
                    if (section != 1) {
                        continue;
                    }
                    // A line containing this marker starts a new thread block, after the open
                    // block is closed exactly as on an empty line.
                    if (line.contains(decrypt_string.decrypt(new int[]{51539, 115, 35, 33, 58, 60, 110}))) {
                        if (currentLines.length() > 0 && !TextUtils.isEmpty(threadName)) {
                            if (this.pendingReport == null && mainName.equals(threadName)) {
                                this.pendingReport = buildMainEntry(currentLines);
                            } else {
                                threadEntries.put(buildThreadEntry(threadName, currentLines));
                            }
                            try {
                                if (!mainName.equals(threadName)) {
                                    threadName = threadName.substring(0, threadName.indexOf(40)).trim();
                                }
                            } catch (Throwable unused) {
                            }
                            if (!isIgnored(threadName)) {
                                int[] times;
                                try {
                                    times = parseTimes(currentLines);
                                } catch (IllegalArgumentException e) {
                                    ErrorCollector.getInstance();
                                    ExceptionLogger.log(e, tag);
                                    times = null;
                                } catch (Throwable unused) {
                                    times = null;
                                }
                                if (times != null) {
                                    if (times[0] > maxValues[0]) {
                                        maxValues[0] = times[0];
                                        this.maxCpuKey = threadName;
                                    }
                                    if (times[1] > maxValues[1]) {
                                        maxValues[1] = times[1];
                                        this.maxIoKey = threadName;
                                    }
                                    if (times[2] > maxValues[2]) {
                                        maxValues[2] = times[2];
                                        this.maxSumKey = threadName;
                                    }
                                }
                            }
                        }
                        // The name is the text from position 1 up to the next '"', so a line
                        // beginning "main" gives main; a line without a closing quote makes
                        // substring throw, which ends parseLog and is logged by saveTrace.
                        threadName = line.substring(1, line.indexOf(34, 1));
                        if (!mainName.equals(threadName)) {
                            // Non-main names get the rest of the line after the closing quote
                            // appended between two fixed strings; the '(' cut above later trims
                            // this back when ranking.
                            threadName = threadName + decrypt_string.decrypt(new int[]{2290, 210, 210, 218})
                                    + line.substring(line.indexOf(34, 2) + 1)
                                    + decrypt_string.decrypt(new int[]{56599, 55, 62});
                        }
                        if (currentLines.length() > 0) {
                            currentLines = new JSONArray();
                        }
                        currentLines.put(line);
                        continue;
                    }
                    // Lines inside an open block belong to that thread; lines in section 1 outside
                    // any block fall through to the header lines.
                    if (!TextUtils.isEmpty(threadName)) {
                        currentLines.put(line);
                        continue;
                    }
                } else if (line.startsWith(decrypt_string.decrypt(new int[]{23999, 251, 254, 243, 233, 246, 244, 159, 235, 247, 237, 250, 254, 251, 236}))
                        || line.startsWith(decrypt_string.decrypt(new int[]{32278, 101, 99, 101, 102, 115, 120, 114}))
                        || line.startsWith(decrypt_string.decrypt(new int[]{43335, 101}))) {
                    section = 1;
                }
                headLines.put(line);
            }
        }
        // Only when non-main blocks were found does logLines shrink to the header lines and a
        // summary get built; otherwise logLines keeps every line and summary stays null.
        if (threadEntries.length() > 0) {
            this.logLines = headLines;
            try {
                this.summary = new JSONObject();
                this.summary.put(decrypt_string.decrypt(new int[]{44852, 64, 92, 70, 81, 85, 80, 107, 85, 88, 88, 107, 87, 91, 65, 90, 64}), threadEntries.length());
                this.summary.put(decrypt_string.decrypt(new int[]{11697, 197, 217, 195, 212, 208, 213, 238, 194, 197, 208, 210, 218, 194}), threadEntries);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Full-match test (matches, not find) of a thread name against the ignore patterns, loading
     * them on first call.
     */
    private boolean isIgnored(String name) {
        if (this.ignorePatterns == null) {
            // When a configuration exists, element 0 becomes the header and the rest are compiled,
            // with invalid patterns skipped; a list left empty still counts as loaded, so the
            // defaults below are not added.
            JSONArray config = AppRuntimeUtils.getAnrIgnoreConfig();
            if (config != null) {
                this.ignorePatterns = new LinkedList<>();
                this.header = config.optString(0);
                for (int i = 1; i < config.length(); i++) {
                    try {
                        this.ignorePatterns.add(Pattern.compile(config.optString(i)));
                    } catch (Throwable unused) {
                    }
                }
            }
            // Without a configuration, four built-in patterns are used.
            if (this.ignorePatterns == null) {
                this.ignorePatterns = new LinkedList<>();
                this.ignorePatterns.add(Pattern.compile(decrypt_string.decrypt(new int[]{34518, 136, 187, 183, 191, 184, 242})));
                this.ignorePatterns.add(Pattern.compile(decrypt_string.decrypt(new int[]{60727, 105, 83, 82, 81, 86, 66, 91, 67, 104, 89, 71, 67, 95, 104, 67, 95, 69, 82, 86, 83, 19})));
                this.ignorePatterns.add(Pattern.compile(decrypt_string.decrypt(new int[]{55918, 48, 60, 11, 0, 10, 11, 28, 58, 6, 28, 11, 15, 10, 74})));
                this.ignorePatterns.add(Pattern.compile(decrypt_string.decrypt(new int[]{50967, 73, 93, 126, 99, 55, 99, 127, 101, 114, 118, 115, 55, 103, 120, 120, 123, 55, 96, 120, 101, 124, 114, 101, 55, 99, 127, 101, 114, 118, 115, 57, 61, 51})));
            }
        }
        Iterator<Pattern> it = this.ignorePatterns.iterator();
        while (it.hasNext()) {
            if (it.next().matcher(name).matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sums usage values into five buckets by key suffix, ignoring keys that match none, then
     * writes the total as a percent level and buckets two and three as shares of that total; an
     * empty map writes one fixed value under the total key instead.
     */
    private static void putCpuUsage(HashMap<String, Float> usage, JSONObject jSONObject, String suffix) throws JSONException {
        String prefix = decrypt_string.decrypt(new int[]{8472, 118, 104, 108, 112, 71, 121, 118, 106, 71}).concat(String.valueOf(suffix));
        String totalKey = decrypt_string.decrypt(new int[]{4141, 114, 89, 66, 89, 76, 65});
        String key;
        String value;
        if (usage.isEmpty()) {
            key = prefix + totalKey;
            value = decrypt_string.decrypt(new int[]{48912, 126, 127, 100, 48, 118, 127, 101, 126, 116});
        } else {
            float first = 0.0f;
            float second = 0.0f;
            float third = 0.0f;
            float fourth = 0.0f;
            float fifth = 0.0f;
            for (Map.Entry<String, Float> entry : usage.entrySet()) {
                String entryKey = entry.getKey();
                if (entryKey.endsWith(decrypt_string.decrypt(new int[]{970, 191, 185, 175, 184}))) {
                    first += entry.getValue().floatValue();
                } else if (entryKey.endsWith(decrypt_string.decrypt(new int[]{63273, 66, 76, 91, 71, 76, 69}))) {
                    second += entry.getValue().floatValue();
                } else if (entryKey.endsWith(decrypt_string.decrypt(new int[]{9847, 30, 24, 0, 22, 30, 3}))) {
                    third += entry.getValue().floatValue();
                } else if (entryKey.endsWith(decrypt_string.decrypt(new int[]{48580, 173, 182, 181}))) {
                    fourth += entry.getValue().floatValue();
                } else if (entryKey.endsWith(decrypt_string.decrypt(new int[]{26960, 35, 63, 54, 36, 57, 34, 33}))) {
                    fifth += entry.getValue().floatValue();
                }
            }
            // Buckets four and five only add to the total; for example values 40, 10 and 5 give a
            // total of 55, a level from 0.55, and shares 10/55 ≈ 0.18 and 5/55 ≈ 0.09.
            float total = first + second + third + fourth + fifth;
            jSONObject.put(prefix + totalKey, percentLevel(total));
            jSONObject.put(prefix + decrypt_string.decrypt(new int[]{62366, 193, 245, 251, 236, 240, 251, 242, 193, 235, 237, 251, 236, 193, 236, 255, 234, 247, 241}), ratioLevel(second, total));
            key = prefix + decrypt_string.decrypt(new int[]{60503, 8, 62, 56, 32, 54, 62, 35, 8, 34, 36, 50, 37, 8, 37, 54, 35, 62, 56});
            value = ratioLevel(third, total);
        }
        jSONObject.put(key, value);
    }

    // Parses the process state text: a header line, load averages and a per-process CPU table.
    private void fillTraceInfo(String str, JSONObject jSONObject) throws JSONException {
        SystemClock.uptimeMillis();
        String[] lines = str.split(decrypt_string.decrypt(new int[]{26738, 120}));
        float[] loads = {-1.0f, -1.0f, -1.0f};
        HashMap<String, Float> primaryUsage = new HashMap<>();
        HashMap<String, Float> secondUsage = new HashMap<>();
        HashMap<String, Float> appUsage = new HashMap<>();
        HashMap<String, Float> fourthUsage = new HashMap<>();
        HashMap<String, Float> thirdUsage = new HashMap<>();
        String defaultValue = decrypt_string.decrypt(new int[]{2019, 150, 141, 136, 141, 140, 148, 141});
        String category = defaultValue;
        String subject = category;
        // A state machine: 0 finds the subject line, 1 classifies lines, 2 waits for the load
        // line, 3 reads the CPU table, and 4 or 10 stops the loop.
        int state = 0;
        boolean marked = false;
        String totalSuffix = decrypt_string.decrypt(new int[]{43029, 97, 122, 97, 116, 121});
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (TextUtils.isEmpty(line)) {
                continue;
            }
            String replacement = decrypt_string.decrypt(new int[]{47842});
            if (state == 0) {
                String trimmed = line.trim();
                String subjectPrefix = decrypt_string.decrypt(new int[]{23784, 156, 137, 143, 210});
                // The subject becomes the rest of the trimmed line after this prefix, and
                // classification starts.
                if (trimmed.startsWith(subjectPrefix)) {
                    subject = trimmed.replace(subjectPrefix, replacement).trim();
                    state = 1;
                }
            } else if (state == 1 || state == 2) {
                boolean parseLoad = state == 2;
                if (state == 1) {
                    line = line.trim();
                    String lower = line.toLowerCase();
                    int lineKind;
                    // lineKind 0 and 1 are the two recognised line kinds; any other line may end
                    // parsing early when it contains the marker checked below, which sets category
                    // and state 10.
                    if (lower.startsWith(decrypt_string.decrypt(new int[]{45441, 242, 233, 238, 243, 245, 236, 242, 230}))) {
                        line.substring(line.indexOf(58));
                        lineKind = 0;
                    } else if (lower.startsWith(decrypt_string.decrypt(new int[]{25833, 155, 140, 136, 154, 134, 135, 211}))) {
                        line.substring(line.indexOf(58));
                        lineKind = 1;
                    } else {
                        lineKind = -1;
                        if (lower.contains(decrypt_string.decrypt(new int[]{6878, 191, 174, 174, 184, 172, 187, 187, 164, 187}))) {
                            category = decrypt_string.decrypt(new int[]{9867, 202, 251, 251, 205, 249, 238, 238, 241, 238});
                            state = 10;
                        }
                    }
                    // category is chosen from the first substring the line contains, with the
                    // default label when none matches.
                    if (lineKind >= 0) {
                        boolean contains = lower.contains(decrypt_string.decrypt(new int[]{9320, 1, 6, 24, 29, 28, 72, 12, 1, 27, 24, 9, 28, 11, 0}));
                        category = decrypt_string.decrypt(new int[]{42860, 9, 20, 9, 15, 25, 24, 5, 2, 11, 76, 31, 9, 30, 26, 5, 15, 9});
                        if (contains) {
                            category = decrypt_string.decrypt(new int[]{1407, 54, 17, 15, 10, 11, 95, 27, 22, 12, 15, 30, 11, 28, 23, 22, 17, 24, 95, 11, 22, 18, 26, 27, 95, 16, 10, 11});
                        } else if (lower.contains(decrypt_string.decrypt(new int[]{53070, 44, 60, 33, 47, 42, 45, 47, 61, 58, 110, 33, 40, 110, 39, 32, 58, 43, 32, 58}))) {
                            category = decrypt_string.decrypt(new int[]{53574, 4, 52, 41, 39, 34, 37, 39, 53, 50, 102, 41, 32, 102, 15, 40, 50, 35, 40, 50});
                        } else if (lower.contains(category)) {
                            if (decrypt_string.decrypt(new int[]{50233, 87, 76, 85, 85}).equalsIgnoreCase(subject)) {
                                subject = line.substring(line.indexOf(decrypt_string.decrypt(new int[]{53743, 156, 138, 157, 153, 134, 140, 138, 207})) + 8).trim();
                            }
                        } else if (lower.contains(decrypt_string.decrypt(new int[]{26381, 126, 104, 127, 123, 100, 110, 104, 35, 126, 121, 108, 127, 121, 107, 98, 127, 104, 106, 127, 98, 120, 99, 105}))) {
                            category = decrypt_string.decrypt(new int[]{9411, 173, 172, 183, 227, 160, 162, 175, 175, 227, 144, 166, 177, 181, 170, 160, 166, 237, 176, 183, 162, 177, 183, 133, 172, 177, 166, 164, 177, 172, 182, 173, 167});
                        } else {
                            category = defaultValue;
                        }
                        // Kind 1 waits for the load line in state 2; kind 0 treats this same line
                        // as the load line.
                        if (lineKind != 0) {
                            state = 2;
                        } else {
                            parseLoad = true;
                        }
                    }
                }
                if (parseLoad) {
                    String trimmed = line.trim();
                    String loadPrefix = decrypt_string.decrypt(new int[]{53708, 128, 163, 173, 168, 246});
                    // Exactly three values are parsed as floats, and an unparsable one throws out
                    // of this method; state 3 follows whenever the prefix is found, even with a
                    // different count.
                    if (trimmed.startsWith(loadPrefix)) {
                        String[] parts = trimmed.replace(loadPrefix, replacement).trim()
                                .split(decrypt_string.decrypt(new int[]{9759, 48}));
                        if (3 == parts.length) {
                            for (int j = 0; j < parts.length; j++) {
                                loads[j] = Float.valueOf(parts[j]);
                            }
                        }
                        state = 3;
                    }
                }
            } else if (state == 3) {
                String[] columns = line.split(decrypt_string.decrypt(new int[]{62579, 47, 0}));
                if (columns.length >= 2) {
                    // A header row: it can set the marked flag, and it ends the table when any
                    // usage map already holds data, so a second header after data rows stops
                    // parsing.
                    if (decrypt_string.decrypt(new int[]{21294, 109, 126, 123}).equalsIgnoreCase(columns[0])
                            && decrypt_string.decrypt(new int[]{40257, 52, 50, 32, 38, 36}).equalsIgnoreCase(columns[1])) {
                        if (line.contains(decrypt_string.decrypt(new int[]{28788, 21, 19, 27}))) {
                            marked = true;
                        }
                        if (!(primaryUsage.isEmpty() && secondUsage.isEmpty() && appUsage.isEmpty()
                                && thirdUsage.isEmpty() && fourthUsage.isEmpty())) {
                            state = 4;
                        }
                    } else if (primaryUsage.isEmpty() || secondUsage.isEmpty() || appUsage.isEmpty() || thirdUsage.isEmpty()
                            || fourthUsage.isEmpty()) {
                        HashMap<String, Float> target;
                        String keyPrefix = replacement;
                        // The primary map takes the first row whose second column matches; app
                        // rows are recognised by the package name and may fill the app map
                        // repeatedly, each under its own key prefix.
                        if (primaryUsage.isEmpty() && columns[1]
                                .equalsIgnoreCase(decrypt_string.decrypt(new int[]{35873, 117, 110, 117, 96, 109, 27}))) {
                            target = primaryUsage;
                        } else if (line.contains(this.context.getPackageName())) {
                            for (int j = 0; j < columns.length; j++) {
                                if (columns[j].contains(this.context.getPackageName())) {
                                    // The prefix is the column text after the first '/' without
                                    // its last character plus "_", so "1234/com.example:" gives
                                    // "com.example_".
                                    keyPrefix = columns[j].substring(columns[j].indexOf(47) + 1, columns[j].length() - 1) + "_";
                                }
                            }
                            target = appUsage;
                        } else if (secondUsage.isEmpty()
                                && line.contains(decrypt_string.decrypt(new int[]{49022, 13, 7, 13, 10, 27, 19, 33, 13, 27, 12, 8, 27, 12, 68}))) {
                            target = secondUsage;
                        } else if (thirdUsage.isEmpty()
                                && line.contains(decrypt_string.decrypt(new int[]{25318, 141, 149, 145, 135, 150, 130}))) {
                            target = thirdUsage;
                        } else if (fourthUsage.isEmpty()
                                && line.contains(decrypt_string.decrypt(new int[]{6920, 108, 109, 112, 58, 103, 105, 124}))) {
                            target = fourthUsage;
                        } else {
                            target = null;
                        }
                        // Finds the first column containing the value suffix; when none does, col
                        // ends at columns.length, the read below throws, -1 is stored and the
                        // label loop never runs.
                        if (target != null) {
                            String valueSuffix = decrypt_string.decrypt(new int[]{13971, 182});
                            int col = 0;
                            do {
                                if (columns[col].contains(valueSuffix)) {
                                    break;
                                }
                                col++;
                            } while (col < columns.length);
                            try {
                                float value = Float.valueOf(columns[col].replace(valueSuffix, replacement));
                                String key = keyPrefix + totalSuffix;
                                // Values outside the primary map are divided by the CPU count, so
                                // 80 on a 4-core device is stored as 20.
                                if (target != primaryUsage) {
                                    value /= (float) DeviceUtils.getCpuCount();
                                }
                                target.put(key, value);
                            } catch (Throwable unused) {
                                target.put(keyPrefix + totalSuffix, -1.0f);
                            }
                            // Labels are expected three columns apart, each with its value in the
                            // column just before it.
                            col += 3;
                            int step = 0;
                            for (; col < columns.length; col += 3) {
                                String firstLabel = decrypt_string.decrypt(new int[]{4206, 27, 29, 11, 28});
                                String secondLabel = decrypt_string.decrypt(new int[]{15588, 143, 129, 150, 138, 129, 136});
                                String lastLabel = decrypt_string.decrypt(new int[]{224, 147, 143, 134, 148, 137, 146, 145});
                                String label = null;
                                // Columns are expected in order; a miss falls through to the next expected column.
                                switch (step) {
                                    case 0:
                                        if (firstLabel.equalsIgnoreCase(columns[col])) {
                                            label = firstLabel;
                                            step = 1;
                                            break;
                                        }
                                    case 1:
                                        if (secondLabel.equalsIgnoreCase(columns[col])) {
                                            label = secondLabel;
                                            step = 2;
                                            break;
                                        }
                                    case 2:
                                        if (decrypt_string.decrypt(new int[]{4300, 165, 163, 187, 173, 165, 184}).equalsIgnoreCase(columns[col])) {
                                            label = decrypt_string.decrypt(new int[]{64456, 161, 167, 191, 169, 161, 188});
                                            step = 3;
                                            break;
                                        }
                                    case 3:
                                        if (decrypt_string.decrypt(new int[]{47901, 116, 111, 108}).equalsIgnoreCase(columns[col])) {
                                            label = decrypt_string.decrypt(new int[]{20423, 174, 181, 182});
                                            step = 4;
                                            break;
                                        }
                                    case 4:
                                        if (lastLabel.equalsIgnoreCase(columns[col])) {
                                            step = 5;
                                            label = lastLabel;
                                            break;
                                        }
                                    case 5:
                                        if (lastLabel.equalsIgnoreCase(columns[col])) {
                                            step = 6;
                                            label = lastLabel;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                if (label != null) {
                                    try {
                                        float value = Float.valueOf(columns[col - 1].replace(valueSuffix, replacement));
                                        String key = keyPrefix + label;
                                        if (target != primaryUsage) {
                                            value /= (float) DeviceUtils.getCpuCount();
                                        }
                                        target.put(key, value);
                                    } catch (Throwable unused) {
                                        target.put(keyPrefix + label, -1.0f);
                                    }
                                }
                                // Step 6 is reached only after the last label is seen twice, which
                                // ends the row.
                                if (step >= 6) {
                                    break;
                                }
                            }
                        }
                    } else {
                        state = 4;
                    }
                }
            }
            // States 4 and 10 both end the loop here.
            if (state >= 4) {
                break;
            }
        }
        // The subject and the marked flag are written even when no CPU table was parsed.
        jSONObject.put(decrypt_string.decrypt(new int[]{28999, 38, 41, 53, 24, 51, 38, 32}), subject);
        jSONObject.put(decrypt_string.decrypt(new int[]{21679, 206, 193, 221, 240, 199, 206, 220, 240, 206, 200, 192}), String.valueOf(marked));
        jSONObject.put(decrypt_string.decrypt(new int[]{32957, 220, 211, 207, 226, 207, 216, 220, 206, 210, 211}), category);
        putCpuUsage(appUsage, jSONObject, decrypt_string.decrypt(new int[]{7183, 110, 127, 127}));
        putCpuUsage(primaryUsage, jSONObject, totalSuffix);
        String noValue = decrypt_string.decrypt(new int[]{36184, 54, 55, 44, 120, 62, 55, 45, 54, 60});
        String secondKey = decrypt_string.decrypt(new int[]{62993, 127, 97, 101, 121, 78, 112, 127, 99, 78, 98, 104, 98, 101, 116, 124, 98, 116, 99, 103, 116, 99, 78, 101, 126, 101, 112, 125});
        // Each remaining map gets a fixed value when empty, otherwise the percent level of its
        // aggregate.
        if (secondUsage.isEmpty()) {
            jSONObject.put(secondKey, noValue);
        } else {
            jSONObject.put(secondKey, percentLevel(MapUtils.aggregate(secondUsage).floatValue()));
        }
        String thirdKey = decrypt_string.decrypt(new int[]{55506, 188, 162, 166, 186, 141, 179, 188, 160, 141, 185, 161, 165, 179, 162, 182, 141, 166, 189, 166, 179, 190});
        if (thirdUsage.isEmpty()) {
            jSONObject.put(thirdKey, noValue);
        } else {
            jSONObject.put(thirdKey, percentLevel(MapUtils.aggregate(thirdUsage).floatValue()));
        }
        String fourthKey = decrypt_string.decrypt(new int[]{49030, 232, 246, 242, 238, 217, 231, 232, 244, 217, 226, 227, 254, 180, 233, 231, 242, 217, 242, 233, 242, 231, 234});
        if (fourthUsage.isEmpty()) {
            jSONObject.put(fourthKey, noValue);
            return;
        }
        jSONObject.put(fourthKey, percentLevel(MapUtils.aggregate(fourthUsage).floatValue()));
    }

    /**
     * Builds and sends one report when a process-state text is available; it returns true whenever
     * that text exists, even when no main stack could be obtained and nothing is sent.
     */
    final boolean report() {
        // Sampled before any capture so the filter reflects the state at entry.
        boolean active = RuntimeState.getInstance().isActive();
        long uptime = SystemClock.uptimeMillis();
        // May capture a trace already if markAnr ran since the last capture.
        checkTriggered(uptime);
        String processState = AnrHelper.collectProcessState(this.context);
        long anrTimeMs = System.currentTimeMillis();
        String reason = decrypt_string.decrypt(new int[]{12511, 177, 176, 173, 178, 190, 179});
        TextUtils.isEmpty(processState);
        String cpuKey;
        String ioKey;
        String sumKey;
        JSONArray threadList;
        JSONArray lines;
        JSONArray entries;
        JSONObject stack;
        JSONObject base;
        JSONObject mainStack;
        boolean wasBackground;
        boolean reported;
        if (!TextUtils.isEmpty(processState)) {
            synchronized (this.lock) {
            }
            // A pending capture made within the last 20 s is reused, for example one from 15 s
            // ago; otherwise a fresh trace is captured.
            if (this.pendingReport != null && System.currentTimeMillis() - this.lastTimeMs <= 20000L) {
                reason = decrypt_string.decrypt(new int[]{21354, 30, 24, 11, 9, 15, 53, 6, 11, 25, 30});
            } else {
                // True here only if markAnr ran after the checkTriggered call above.
                if (this.triggered) {
                    this.triggered = false;
                    reason = decrypt_string.decrypt(new int[]{17808, 228, 226, 241, 243, 245, 207, 241, 246, 228, 245, 226});
                }
                saveTrace(uptime);
            }
            // The captured data is copied into locals and the fields cleared, so the next report
            // starts from a fresh capture.
            mainStack = this.pendingReport;
            cpuKey = this.maxCpuKey;
            ioKey = this.maxIoKey;
            sumKey = this.maxSumKey;
            lines = this.logLines;
            entries = this.logEntries;
            threadList = this.threads;
            base = this.baseInfo;
            stack = this.stackInfo;
            wasBackground = this.background;
            anrTimeMs = this.reportTime;
            this.pendingReport = null;
            this.logLines = null;
            this.threads = null;
            this.stackInfo = null;
            this.logEntries = null;
            this.maxCpuKey = decrypt_string.decrypt(new int[]{27458, 55, 44, 41, 44, 45, 53, 44});
            this.maxIoKey = decrypt_string.decrypt(new int[]{44384, 21, 14, 11, 14, 15, 23, 14});
            this.maxSumKey = decrypt_string.decrypt(new int[]{35953, 4, 31, 26, 31, 30, 6, 31});
            this.mismatchCount = 0;
            reported = true;
        } else {
            ioKey = decrypt_string.decrypt(new int[]{8482, 87, 76, 73, 76, 77, 85, 76});
            sumKey = decrypt_string.decrypt(new int[]{18772, 33, 58, 63, 58, 59, 35, 58});
            reason = decrypt_string.decrypt(new int[]{38991, 33, 32, 61, 34, 46, 35});
            cpuKey = decrypt_string.decrypt(new int[]{62754, 87, 76, 73, 76, 77, 85, 76});
            threadList = null;
            lines = null;
            entries = null;
            stack = null;
            reported = false;
            base = null;
            mainStack = null;
            wasBackground = false;
        }
        // Without a process state nothing is reported: a pending capture older than 20 s is
        // discarded, and one between 2 and 20 s old (for example 5 s) keeps the capture but
        // deletes the count file when the native layer is initialised.
        if (TextUtils.isEmpty(processState)) {
            if (this.pendingReport != null && System.currentTimeMillis() - this.lastTimeMs > 20000L) {
                this.pendingReport = null;
                this.logLines = null;
                this.threads = null;
                this.stackInfo = null;
                this.logEntries = null;
                this.maxCpuKey = decrypt_string.decrypt(new int[]{59961, 76, 87, 82, 87, 86, 78, 87});
                this.maxIoKey = decrypt_string.decrypt(new int[]{7367, 178, 169, 172, 169, 168, 176, 169});
                this.maxSumKey = decrypt_string.decrypt(new int[]{25767, 210, 201, 204, 201, 200, 208, 201});
                this.mismatchCount = 0;
                this.lastFile = null;
                return false;
            }
            if (this.pendingReport != null && System.currentTimeMillis() - this.lastTimeMs > 2000L) {
                if (NativeImpl.isInited()) {
                    FileUtils.deleteRecursively(getAnrCountFile());
                }
                return false;
            }
            return false;
        }
        // Fallback collection when no main stack was captured; threads, logs and memory are
        // gathered only if no thread data exists yet.
        if (mainStack == null) {
            try {
                if (threadList == null) {
                    entries = LogCollector.getInstance().getLogs();
                    threadList = LogCollectorUtils.collect(uptime);
                    stack = LogCollector.getInstance().getSnapshot(uptime).toJson();
                    base = new JSONObject();
                    RuntimeInfoCollector.collectMemory(this.context, base);
                }
                try {
                    mainStack = AnrHelper.dumpMainThreadStack();
                } catch (Throwable unused) {
                }
            } catch (Throwable unused) {
            }
        }
        // Nothing is sent when no non-empty main stack could be obtained.
        if (mainStack != null && mainStack.length() > 0) {
            try {
                // The main stack is annotated with the process id, the package name and two fixed
                // numbers before being stored as a string in the entity.
                mainStack.put(decrypt_string.decrypt(new int[]{32231, 151, 142, 131}), android.os.Process.myPid());
                mainStack.put(decrypt_string.decrypt(new int[]{3450, 10, 27, 25, 17, 27, 29, 31}), this.context.getPackageName());
                mainStack.put(decrypt_string.decrypt(new int[]{49851, 210, 200, 228, 201, 222, 214, 212, 207, 222, 228, 203, 201, 212, 216, 222, 200, 200}), 0);
                mainStack.put(decrypt_string.decrypt(new int[]{10653, 244, 238, 194, 243, 248, 234, 194, 238, 233, 252, 254, 246}), 10);
                CrashEntity crashEntity = new CrashEntity(new JSONObject());
                crashEntity.put(decrypt_string.decrypt(new int[]{12419, 231, 226, 247, 226}), (Object) mainStack.toString());
                crashEntity.put(decrypt_string.decrypt(new int[]{11191, 222, 196, 232, 214, 217, 197}), Integer.valueOf(1));
                crashEntity.put(decrypt_string.decrypt(new int[]{37352, 137, 134, 154, 188, 145, 152, 141}), (Object) reason);
                // Logs, snapshot and thread data are attached only when log collection is enabled,
                // even if the fallback above collected them.
                if (InsightCore.isLogCollectEnabled()) {
                    crashEntity.put(decrypt_string.decrypt(new int[]{39944, 96, 97, 123, 124, 103, 122, 113, 87, 101, 109, 123, 123, 105, 111, 109}), entries);
                    crashEntity.put(decrypt_string.decrypt(new int[]{58564, 167, 177, 182, 182, 161, 170, 176, 155, 169, 161, 183, 183, 165, 163, 161}), stack);
                    crashEntity.put(decrypt_string.decrypt(new int[]{26370, 114, 103, 108, 102, 107, 108, 101, 93, 111, 103, 113, 113, 99, 101, 103, 113}), threadList);
                }
                crashEntity.put(decrypt_string.decrypt(new int[]{42198, 183, 184, 164, 137, 162, 191, 187, 179}), Long.valueOf(System.currentTimeMillis()));
                crashEntity.put(decrypt_string.decrypt(new int[]{52555, 40, 57, 42, 56, 35, 20, 63, 34, 38, 46}), Long.valueOf(anrTimeMs));
                FileMarker.markOnce();
                crashEntity.setBaseInfo(base);
                crashEntity.put(decrypt_string.decrypt(new int[]{785, 112, 127, 99, 78, 120, 127, 119, 126}), (Object) processState);
                if (lines != null) {
                    crashEntity.put(decrypt_string.decrypt(new int[]{41598, 26, 11, 19, 14, 33, 10, 12, 31, 29, 27}), lines);
                }
                JSONObject currentSummary = this.summary;
                // Falls back to a summary built from null when the last parse produced none or an
                // empty one.
                JSONObject summaryJson = currentSummary != null && currentSummary.length() != 0 ? this.summary : StackTraces.buildSummary((String) null);
                crashEntity.put(decrypt_string.decrypt(new int[]{27229, 60, 49, 49, 2, 41, 53, 47, 56, 60, 57, 2, 46, 41, 60, 62, 54, 46}), summaryJson);
                // The assembled entity, not the one built above, receives every later field.
                CrashEntity assembled = CrashHandlerManager.getInstance().assemble(CrashType.ANR, crashEntity);
                assembled.put(decrypt_string.decrypt(new int[]{32494, 135, 157, 177, 140, 143, 141, 133, 137, 156, 129, 155, 128, 138}), Boolean.valueOf(wasBackground));
                assembled.put(decrypt_string.decrypt(new int[]{8860, 240, 243, 251, 255, 253, 232}), ThreadInfoUtils.collect(InsightCore.getContext()));
                assembled.put(decrypt_string.decrypt(new int[]{9909, 221, 212, 198, 234, 209, 192, 216, 197}), (Object) decrypt_string.decrypt(new int[]{45533, 169, 175, 168, 184}));
                assembled.put(decrypt_string.decrypt(new int[]{42536, 75, 90, 73, 91, 64, 119, 93, 93, 65, 76}), (Object) InsightCore.getCrashInfo(anrTimeMs, CrashType.ANR, false, false));
                JSONObject reportJson = assembled.toJson();
                // When no filter object exists, a new one is created and attached, and all later
                // filter fields go into it.
                JSONObject filters = reportJson.optJSONObject(decrypt_string.decrypt(new int[]{49527, 17, 30, 27, 3, 18, 5, 4}));
                EntityFormatter.format(assembled.toJson());
                // Failures while filling the filter fields are ignored and the report goes on.
                try {
                    if (filters == null) {
                        filters = new JSONObject();
                        assembled.put(decrypt_string.decrypt(new int[]{35172, 2, 13, 8, 16, 1, 22, 23}), filters);
                    }
                    filters.put(decrypt_string.decrypt(new int[]{55268, 133, 138, 150, 176, 157, 148, 129}), reason);
                    filters.put(decrypt_string.decrypt(new int[]{35564, 129, 141, 148, 179, 153, 152, 129, 179, 152, 132, 158, 137, 141, 136}), cpuKey);
                    filters.put(decrypt_string.decrypt(new int[]{24028, 177, 189, 164, 131, 175, 168, 177, 131, 168, 180, 174, 185, 189, 184}), ioKey);
                    filters.put(decrypt_string.decrypt(new int[]{38695, 74, 70, 95, 120, 82, 83, 74, 120, 84, 83, 74, 120, 83, 79, 85, 66, 70, 67}), sumKey);
                    filters.put(decrypt_string.decrypt(new int[]{26602, 135, 139, 146, 181, 159, 158, 135, 181, 158, 130, 152, 143, 139, 142, 181, 156, 143, 152, 153, 131, 133, 132}), this.header);
                    long startTime = InsightCore.getStartTime();
                    long sinceStart = anrTimeMs - startTime;
                    // Buckets time since SDK start at 30 s, 1, 2, 5, 10 and 30 minutes and 1 hour;
                    // for example 90 000 ms is under 120 000 and gets the third label, and a
                    // negative value gets the first.
                    String sinceStartBucket = sinceStart < 30000L ? decrypt_string.decrypt(new int[]{41301, 101, 117, 120, 117, 102, 101, 38}) : sinceStart < 60000L ? decrypt_string.decrypt(new int[]{45941, 70, 69, 6, 85, 88, 85, 68, 24, 28, 27}) : sinceStart < 120000L ? decrypt_string.decrypt(new int[]{42995, 194, 158, 154, 157, 211, 222, 211, 193, 158, 154, 157}) : sinceStart < 300000L ? decrypt_string.decrypt(new int[]{23230, 140, 211, 215, 208, 158, 147, 158, 139, 211, 215, 208}) : sinceStart < 600000L ? decrypt_string.decrypt(new int[]{8194, 55, 111, 107, 108, 34, 47, 34, 51, 50, 111, 107, 108}) : sinceStart < 1800000L ? decrypt_string.decrypt(new int[]{62192, 193, 192, 157, 153, 158, 208, 221, 208, 195, 192, 157, 153, 158}) : sinceStart < 3600000L ? decrypt_string.decrypt(new int[]{63479, 196, 199, 154, 158, 153, 215, 218, 215, 198, 159}) : decrypt_string.decrypt(new int[]{26677, 4, 93, 21, 24, 21});
                    filters.put(decrypt_string.decrypt(new int[]{54459, 216, 201, 218, 200, 211, 228, 215, 222, 213, 220, 207, 211}), sinceStartBucket);
                    filters.put(decrypt_string.decrypt(new int[]{124, 24, 21, 15, 29, 30, 16, 25, 35, 16, 19, 19, 12, 25, 14, 35, 17, 19, 18, 21, 8, 19, 14}), String.valueOf(AppRuntimeUtils.getConfigVersion()));
                    filters.put(decrypt_string.decrypt(new int[]{11746, 140, 146, 150, 138, 189, 132, 141, 144, 129, 135, 189, 131, 146, 143, 189, 129, 144, 131, 145, 138}), String.valueOf(FileMarker.getState()));
                    filters.put(decrypt_string.decrypt(new int[]{29137, 162, 181, 186, 142, 167, 180, 163, 162, 184, 190, 191}), decrypt_string.decrypt(new int[]{2174, 76, 78, 78, 70, 83, 76, 78, 76, 75, 78, 73, 78, 79, 79, 77, 78, 74, 76, 71}));
                    filters.put(decrypt_string.decrypt(new int[]{17523, 27, 18, 0, 44, 31, 28, 20, 16, 18, 7}), String.valueOf(assembled.getId()));
                    filters.put(decrypt_string.decrypt(new int[]{14224, 253, 245, 253, 255, 226, 233, 207, 252, 245, 241, 251}), String.valueOf(CrashEntity.getMemoryInfo(InsightCore.getContext())));
                    filters.put(decrypt_string.decrypt(new int[]{13561, 159, 157, 166, 149, 156, 152, 146}), String.valueOf(CrashEntity.getDiskInfo(InsightCore.getContext())));
                    filters.put(decrypt_string.decrypt(new int[]{4317, 169, 181, 175, 184, 188, 185, 174, 130, 177, 184, 188, 182}), String.valueOf(CrashEntity.getProcessInfo(InsightCore.getContext())));
                    filters.put(decrypt_string.decrypt(new int[]{6270, 23, 13, 33, 72, 74, 33, 26, 27, 8, 23, 29, 27, 13}), String.valueOf(Header.getDeviceAbi()));
                    filters.put(decrypt_string.decrypt(new int[]{11858, 59, 33, 13, 100, 102, 13, 32, 39, 60, 38, 59, 63, 55}), String.valueOf(NativeImpl.getLoadState()));
                    filters.put(decrypt_string.decrypt(new int[]{1281, 104, 114, 94, 121, 57, 55, 94, 101, 100, 119, 104, 98, 100, 114}), String.valueOf(Header.getProcessAbi()));
                    filters.put(decrypt_string.decrypt(new int[]{50126, 166, 175, 189, 145, 163, 171, 163, 167, 160, 168, 161, 145, 168, 167, 162, 171}), String.valueOf(PathUtils.getCacheDirCreated(InsightCore.getContext()).exists()));
                    boolean nativeEnabled = NativeCrashState.isEnabled();
                    filters.put(decrypt_string.decrypt(new int[]{57499, 242, 232, 196, 233, 244, 244, 239}), nativeEnabled ? decrypt_string.decrypt(new int[]{25122, 86, 80, 87, 71}) : decrypt_string.decrypt(new int[]{8456, 110, 105, 100, 123, 109}));
                    boolean stillTriggered = this.triggered;
                    // Records whether the trigger flag was clear at this point, that is the
                    // negation of triggered.
                    filters.put(decrypt_string.decrypt(new int[]{8486, 71, 72, 84, 121, 72, 73, 84, 75, 71, 74, 121, 82, 84, 71, 69, 67}), String.valueOf(!stillTriggered));
                    filters.put(decrypt_string.decrypt(new int[]{20231, 102, 105, 117, 88, 105, 104, 88, 117, 114, 105}), String.valueOf(active));
                    boolean hasCrash = Npth.hasCrash();
                    filters.put(decrypt_string.decrypt(new int[]{58622, 157, 140, 159, 141, 150, 161, 159, 152, 138, 155, 140, 161, 157, 140, 159, 141, 150}), hasCrash ? decrypt_string.decrypt(new int[]{6923, 127, 121, 126, 110}) : decrypt_string.decrypt(new int[]{13825, 103, 96, 109, 114, 100}));
                    filters.put(decrypt_string.decrypt(new int[]{63135, 249, 237, 240, 242, 192, 249, 246, 243, 250}), String.valueOf(AnrHelper.isReported()));
                    filters.put(decrypt_string.decrypt(new int[]{34581, 125, 116, 102, 74, 113, 96, 120, 101}), decrypt_string.decrypt(new int[]{60828, 232, 238, 233, 249}));
                    filters.put(decrypt_string.decrypt(new int[]{48821, 211, 199, 218, 216, 234, 222, 220, 217, 217}), decrypt_string.decrypt(new int[]{18011, 61, 58, 55, 40, 62}));
                    filters.put(decrypt_string.decrypt(new int[]{12694, 250, 247, 229, 226, 201, 228, 243, 229, 227, 251, 243, 201, 247, 245, 226, 255, 224, 255, 226, 239}), ConfigHolder.getInstance().getLifecycleInfo());
                    int mismatches = this.mismatchCount;
                    if (mismatches > 0) {
                        filters.put(decrypt_string.decrypt(new int[]{30849, 236, 224, 248, 222, 233, 224, 247, 228, 222, 242, 245, 224, 226, 234, 222, 238, 247, 228, 243, 231, 237, 238, 246}), String.valueOf(mismatches));
                    }
                    try {
                        // A failure while parsing the process state is logged and leaves the
                        // filters written so far.
                        fillTraceInfo(processState, filters);
                    } catch (Throwable th) {
                        ErrorCollector.getInstance();
                        ExceptionLogger.log(th, decrypt_string.decrypt(new int[]{60252, 18, 12, 8, 20, 3, 31, 29, 8, 31, 20}));
                    }
                } catch (Throwable unused) {
                }
                CrashEvents.dispatch();
                CrashType crashType = CrashType.ANR;
                InsightCore.notifyCrash();
                try {
                    // A log file larger than 1024 bytes is flagged on the entity; failures here
                    // are ignored.
                    if (IoUtils.getLogFile().length() > 1024L) {
                        assembled.put(decrypt_string.decrypt(new int[]{13748, 220, 213, 199, 235, 199, 205, 199, 192, 209, 217, 235, 192, 198, 213, 215, 209, 199}), decrypt_string.decrypt(new int[]{9820, 40, 46, 41, 57}));
                    }
                } catch (Throwable unused) {
                }
                try {
                    // The number of native crash files found is recorded, and a non-empty result
                    // is also written to a log file in the log directory.
                    JSONArray nativeCrashes = NativeCrashScanner.scan(PathUtils.getTertiarySubDir(InsightCore.getContext()), PathUtils.getSnapshotDir(InsightCore.getContext()));
                    filters.put(decrypt_string.decrypt(new int[]{49981, 81, 88, 92, 86, 98, 73, 85, 79, 88, 92, 89, 78, 98, 94, 82, 72, 83, 73}), String.valueOf(nativeCrashes.length()));
                    if (nativeCrashes.length() > 0) {
                        FileUtils.writeJsonArray(PathUtils.getLogFileInDir(PathUtils.getLogSubDir(InsightCore.getContext())), nativeCrashes);
                    }
                } catch (Throwable unused) {
                }
                // The main stack's state string is parsed once and used both for cache processing
                // and for the callbacks.
                String threadState = mainStack.optString(decrypt_string.decrypt(new int[]{9013, 88, 84, 92, 91, 102, 65, 84, 86, 94, 115, 71, 90, 88, 97, 71, 84, 86, 80}));
                JSONArray parsed = CacheConfig.parse(threadState);
                final long reportTimeMs = anrTimeMs;
                CacheConfig.process(assembled.toJson(), parsed, new CacheConfig.Callback() {
                    @Override
                    public final void onResult(JSONObject result) {
                        // Saves the finished report with the capture time and the no-prior-crash
                        // flag taken at capture.
                        ReportSender.getInstance().saveAnrReport(result, reportTimeMs, AnrReporter.this.noPriorCrash);
                    }
                });
                // Callbacks are notified with the same state and parsed data passed to
                // CacheConfig.
                notifyCallbacks(threadState, parsed);
                return reported;
            } catch (Throwable th) {
                // Any failure while building the report is logged and the method still returns
                // true, because a process state existed.
                ErrorCollector.getInstance();
                ExceptionLogger.log(th, decrypt_string.decrypt(new int[]{11671, 217, 199, 195, 223, 200, 212, 214, 195, 212, 223}));
            }
        }
        return reported;
    }
}
