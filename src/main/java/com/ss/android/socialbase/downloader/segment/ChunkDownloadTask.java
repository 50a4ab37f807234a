/*
 * Downloads one resource over several parallel connections by splitting its byte range into
 * Segment objects that ChunkWorker threads fetch from a rotating list of DownloadKey entries: the
 * main URL, backup URLs and DNS-resolved addresses. run() seeds keys and segments, starts workers,
 * blocks on a private lock until a first response or completion, then hands buffered writing to
 * the connection manager. Workers call back through the listener methods, which synchronize on
 * this instance to share the segment lists, the worker list and the key list. Two delayed tasks
 * reconnect workers that stall while connecting or download slowly, and stop() or cancel() tear
 * everything down.
 */
package com.ss.android.socialbase.downloader.segment;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.HttpStatusException;
import com.ss.android.socialbase.downloader.exception.RetryableException;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.ResponseInfo;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.network.DnsResolver;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.task.ChunkCallback;
import com.ss.android.socialbase.downloader.task.DelayedHandler;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.util.SpeedSampler;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the DNS lookup callback and as the listener every ChunkWorker reports to, so most
 * of its public methods run on worker or resolver threads and guard shared state by synchronizing
 * on this instance.
 */
public class ChunkDownloadTask implements DnsResolver.LookupCallback, ChunkTaskListener {

    private final DownloadInfo downloadInfo;
    private final SegmentSettings settings;
    private final BufferPool bufferPool;
    private final ChunkCallback callback;

    private final ChunkConnectionManager connectionManager;

    /**
     * Error that run() rethrows: set by the first worker's failure, by failAll, or by the last
     * remaining failure, and thrown from waitForResult when no response ever arrived or from
     * finish after a fatal failure.
     */
    private BaseException error;

    /**
     * Read without the lock by callbacks and timer tasks; stop() and cancel() set these before
     * cancelling workers so late callbacks bail out early.
     */
    private volatile boolean stopped = false;
    private volatile boolean cancelled = false;
    /**
     * Live workers; a worker's index is the list size at the moment it was created, and workers
     * are removed from the list when they report they have finished.
     */
    private final List<ChunkWorker> chunkWorkers = new ArrayList();
    /**
     * Ordered connection targets: position 0 is always the main URL created with force set to
     * true, followed by backups and, once DNS answers, resolved addresses inserted or appended by
     * addLookupResults.
     */
    private final List<DownloadKey> downloadKeys = new ArrayList();
    /**
     * While true, scheduleWorkers starts only a single worker; it becomes false when DNS is
     * skipped or the first lookup result arrives.
     */
    private volatile boolean dnsPending = true;

    /**
     * Segments supplied by the caller that no worker has taken yet, kept sorted by start offset;
     * pickSegment and finish drain them into activeSegments.
     */
    private final LinkedList<Segment> pendingSegments = new LinkedList<>();
    /**
     * Segments handed to workers, kept sorted by start offset by insertSegment; validateSegment
     * trims neighbours here so byte ranges do not overlap once a worker claims a segment.
     */
    private final List<Segment> activeSegments = new ArrayList<>();
    private long totalBytes;

    /**
     * Separate monitor used only so run() can sleep in waitForResult until handleResponse or
     * notifyCompletion calls notify on it.
     */
    private final Object lock = new Object();
    private volatile boolean wakeScheduled;
    /**
     * Set only when every remaining worker has failed; finish then throws error instead of
     * completing normally.
     */
    private volatile boolean hasFatalError = false;
    private final boolean debugLog;
    /**
     * Reconnects a non-first worker whose connection attempt has lasted longer than minSizeLimit
     * without completing; the value returned is used as the delay before the next run, and -1 is
     * returned once stopped, cancelled, connected or when the limit is not positive.
     */
    private final DelayedHandler.DelayedTask stealTask = new DelayedHandler.DelayedTask() {

        // Counts the runs that passed every check; it grows the back-off applied after a
        // successful reconnect.
        private int count;

        @Override
        public long getDelay() {
            if (stopped || cancelled) {
                return -1;
            }
            synchronized (ChunkDownloadTask.this) {

                // Once any response has been recorded the connection phase is over, so the task
                // asks not to run again.
                if (ChunkDownloadTask.this.firstResponse != null || ChunkDownloadTask.this.secondResponse != null) {
                    return -1;
                }
                long slowLimit = ChunkDownloadTask.this.minSizeLimit;
                if (slowLimit <= 0) {
                    return -1;
                }
                count++;

                // Passing false skips worker index 0 and returns the worker that started
                // connecting earliest among those still connecting after slowLimit milliseconds.
                ChunkWorker worker = allocateSlowWorker(false, System.currentTimeMillis(), slowLimit);
                if (worker != null) {
                    android.util.Log.i(decrypt_string.decrypt(new int[]{8016,3,53,55,61,53,62,36,20,57,35,32,49,36,51,56,53,34}), decrypt_string.decrypt(new int[]{41494,117,121,120,120,115,117,98,65,119,98,117,126,115,100,44,54,101,97,127,98,117,126,67,100,122,54,119,120,114,54,100,115,117,121,120,120,115,117,98}));
                    // The worker is moved to another key before reconnecting so it does not retry
                    // the same stalled target.
                    tryRetry(worker);
                    worker.reconnect();
                    // Back-off grows once per full pass over the keys: with slowLimit 3000 and 2
                    // keys, count 1 gives 3000, count 2 gives 6000 and count 4 gives 9000
                    // milliseconds.
                    return slowLimit * (1 + count / downloadKeys.size());
                }
                return slowLimit;
            }
        }
    };

    /**
     * Incremented by monitorTick each time trySplit reconnects a worker; loadSettings uses it as
     * the initial delay for stealTask and schedules that task only when it is positive.
     */
    private int timerTicks;
    private final DelayedHandler delayedHandler;
    private final SpeedSampler speedSampler;

    /**
     * Thin adapter so the timer thread runs monitorTick, which returns 2000 to repeat or -1 to
     * stop.
     */
    private final DelayedHandler.DelayedTask monitorTask = new DelayedHandler.DelayedTask() {
        @Override
        public long getDelay() {
            return monitorTick();
        }
    };

    /**
     * Threshold in milliseconds for stealTask's stalled-connection check, read from
     * getMinSizeLimit in loadSettings.
     */
    private long minSizeLimit;
    /**
     * Read from getRetryCount; a positive value is what lets startMonitorTimer start the monitor.
     */
    private long checkInterval;
    private long lastCheckTime;
    /**
     * Multiplier trySplit applies to the average per-worker speed to get its slowness threshold.
     */
    private float sampleRate;
    /**
     * First successful response from a key with force set; together with secondResponse it is the
     * signal waitForResult waits for.
     */
    private ResponseInfo firstResponse;
    /**
     * First response from any key without force set; also the reference checkResponse compares
     * later responses against when firstResponse is absent.
     */
    private ResponseInfo secondResponse;
    /**
     * Round-robin position into downloadKeys, advanced by nextUrl only in multi-thread mode.
     */
    private int nextUrlIndex;

    /**
     * The buffer pool is shared by the connection manager, every worker and every SegmentWriter,
     * so shutting it down unblocks all of them together.
     */
    public ChunkDownloadTask(DownloadInfo downloadInfo, SegmentSettings settings, ChunkCallback callback) {
        this.downloadInfo = downloadInfo;
        this.settings = settings;
        this.bufferPool = new BufferPool(settings.getBufferSize(), settings.getBlockSize());
        this.callback = callback;

        this.connectionManager = new ChunkConnectionManager(downloadInfo, callback, bufferPool);
        this.delayedHandler = new DelayedHandler();
        this.speedSampler = new SpeedSampler();
        // Extra per-host and per-segment logging is enabled only when this per-download integer
        // setting equals 1.
        this.debugLog = DownloadSettings.getById(downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{27929,125,124,123,108,126})) == 1;
    }

    /**
     * Order matters: keys must exist before scheduleWorkers picks one, and with dnsPending still
     * true only one worker starts; lookupDns later clears the flag and tops up workers. Returns
     * true on every path that does not throw, including stop and cancel.
     */
    public boolean run(List<Segment> initialSegments) throws BaseException, InterruptedException {
        try {
            this.initUrls();
            this.initSegments(initialSegments);
            this.scheduleWorkers();
            this.loadSettings();
            this.lookupDns();
            // Time spent waiting for the first response is added to the info's connect time even
            // when waitForResult throws.
            long connectStart = System.currentTimeMillis();
            try {
                this.waitForResult();
            } finally {
                long connectTime = System.currentTimeMillis() - connectStart;
                this.downloadInfo.increaseAllConnectTime(connectTime);
                this.downloadInfo.setFirstSpeedTime(connectTime);
            }
            if (this.cancelled || this.stopped) {
                return true;
            }
            // totalBytes may have been learnt from a response in onResponse, so it is reported
            // only after the wait.
            this.callback.onTotalBytes(this.totalBytes);
            this.startMonitorTimer();
            // Blocks in the connection manager while workers stream data, then reconciles
            // progress.
            this.finish();
            return true;
        } finally {
            if (!this.cancelled && !this.stopped) {
                DownloadLogger.info(decrypt_string.decrypt(new int[]{34611,96,86,84,94,86,93,71,119,90,64,67,82,71,80,91,86,65}), decrypt_string.decrypt(new int[]{35878,64,79,72,71,74,74,95,6,86,71,83,85,67}));
                this.cancel();
            }
            this.delayedHandler.release();
        }
    }

    /**
     * Seeds pendingSegments under the lock; with no saved segments a single segment from 0 with
     * end -1 (unknown) covers the whole file, otherwise copies are sorted, gaps are closed and
     * progress is recomputed from them.
     */
    private void initSegments(List<Segment> initialSegments) {
        this.totalBytes = this.downloadInfo.getTotalBytes();
        // A non-positive total means the size is still unknown, so the expected file length is
        // tried instead.
        if (this.totalBytes <= 0) {
            this.totalBytes = this.downloadInfo.getExpectFileLength();
            DownloadLogger.info(decrypt_string.decrypt(new int[]{45492,231,209,211,217,209,218,192,240,221,199,196,213,192,215,220,209,198}), decrypt_string.decrypt(new int[]{45336,113,118,113,108,75,125,127,117,125,118,108,107,34,56,127,125,108,93,96,104,125,123,108,94,113,116,125,84,125,118,127,108,112,56,37,56}) + this.totalBytes);
        }

        synchronized (this) {
            this.pendingSegments.clear();

            if (initialSegments == null || initialSegments.isEmpty()) {
                this.insertSegment(this.pendingSegments, new Segment(0, -1), false);
            } else {
                for (Segment segment : initialSegments) {
                    // Copies are inserted so the caller's list is never mutated; the boolean false
                    // leaves indices unchanged during seeding.
                    this.insertSegment(this.pendingSegments, new Segment(segment), false);
                }

                this.normalizeSegments(this.pendingSegments);
                this.updateProgress(this.pendingSegments);
            }
            DownloadLogger.info(decrypt_string.decrypt(new int[]{39485,110,88,90,80,88,83,73,121,84,78,77,92,73,94,85,88,79}), decrypt_string.decrypt(new int[]{34860,69,66,69,88,127,73,75,65,73,66,88,95,22,12,88,67,88,77,64,96,73,66,75,88,68,12,17,12}) + this.totalBytes);
        }
    }

    /**
     * Waits at most one notify: woken by the first recorded response or by notifyCompletion. If
     * still no response and an error is set, that error is thrown; completion without error
     * returns normally.
     */
    private void waitForResult() throws BaseException, InterruptedException {
        synchronized (this.lock) {
            // Checked under the lock so a notify sent before this thread reaches wait is not
            // missed.
            if (this.firstResponse == null && this.secondResponse == null) {
                this.lock.wait();
            }
        }

        if (this.firstResponse == null && this.secondResponse == null && this.error != null) {
            throw this.error;
        }
    }

    /**
     * Runs the writer loop until it ends, then moves leftover pending segments into the active
     * list and reports the outcome. A BufferException is the signal raised once the task is
     * stopped or cancelled and is swallowed; any other failure cancels all workers and propagates.
     */
    private void finish() throws BaseException {
        try {
            this.connectionManager.run(this.bufferPool);
        } catch (BufferException ignored) {
            ;
        } catch (BaseException e) {
            DownloadLogger.error(decrypt_string.decrypt(new int[]{57595,168,158,156,150,158,149,143,191,146,136,139,154,143,152,147,158,137}), decrypt_string.decrypt(new int[]{9122,198,203,209,210,195,214,193,202,241,199,197,207,199,204,214,209,152,130,206,205,205,210,227,204,198,245,208,203,214,199,130,199,130,159,130}) + e);
            this.failAll(e);
            throw e;
        }

        if (!this.cancelled && !this.stopped) {
            try {
                synchronized (this) {
                    // Segments no worker ever took are moved into activeSegments with fresh
                    // indices so progress and the chunk report include them.
                    while (!this.pendingSegments.isEmpty()) {
                        Segment segment = this.pendingSegments.poll();
                        if (segment == null) {
                            continue;
                        }

                        this.insertSegment(this.activeSegments, segment, true);
                    }

                    this.updateProgress(this.activeSegments);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Only a fatal failure (all workers failed) aborts here; isolated chunk failures that
            // were recovered do not.
            if (this.hasFatalError && this.error != null) {
                DownloadLogger.error(decrypt_string.decrypt(new int[]{34602,121,79,77,71,79,68,94,110,67,89,90,75,94,73,66,79,88}), decrypt_string.decrypt(new int[]{8854,242,255,229,230,247,226,245,254,197,243,241,251,243,248,226,229,172,182,250,249,249,230,215,248,242,193,228,255,226,243,182,182,240,247,255,250,243,242,211,238,245,243,230,226,255,249,248,182,171,182}) + this.error);
                throw this.error;
            }
            // When the byte count does not match the total, the active segment layout is sent to
            // the monitor.
            if (this.downloadInfo.getCurBytes() != this.downloadInfo.getTotalBytes()) {
                DownloadMonitor.reportChunks(this.downloadInfo, this.activeSegments);
            }
            DownloadLogger.info(decrypt_string.decrypt(new int[]{2230,229,211,209,219,211,216,194,242,223,197,198,215,194,213,222,211,196}), decrypt_string.decrypt(new int[]{59351,179,190,164,167,182,163,180,191,132,178,176,186,178,185,163,164,237,237,179,184,160,185,187,184,182,179,247,177,190,185,190,164,191,178,179}));
        }
    }

    /**
     * Recomputes downloaded bytes from the segment list and writes it back only when the download
     * is not already marked complete and the value changed.
     */
    private void updateProgress(List<Segment> list) {
        long cur = RangeMath.getDownloadedBytes(list);
        String log = decrypt_string.decrypt(new int[]{58964,55,60,49,55,63,16,59,35,58,56,59,53,48,22,45,32,49,39,110,116,51,49,32,23,33,38,22,45,32,49,39,116,105,116}) + this.downloadInfo.getCurBytes() + decrypt_string.decrypt(new int[]{57771,135,139,223,196,223,202,199,233,210,223,206,216,139,150,139}) + this.downloadInfo.getTotalBytes() + decrypt_string.decrypt(new int[]{7166,210,222,154,145,137,144,146,145,159,154,155,154,188,135,138,155,141,222,195,222}) + cur;
        DownloadLogger.info(decrypt_string.decrypt(new int[]{54023,84,98,96,106,98,105,115,67,110,116,119,102,115,100,111,98,117}), log);
        // Clamps to a known total: with total 1000 and segments summing to 1020, cur becomes 1000.
        if (cur > this.downloadInfo.getTotalBytes() && this.downloadInfo.getTotalBytes() > 0) {
            cur = this.downloadInfo.getTotalBytes();
        }
        if (this.downloadInfo.getCurBytes() != this.downloadInfo.getTotalBytes() && this.downloadInfo.getCurBytes() != cur) {
            this.downloadInfo.setCurBytes(cur);
        }
    }

    /**
     * Tops up workers to a target count rather than restarting them, so it is called again after
     * DNS answers and after responses. The target is the thread count capped by total size divided
     * by the max-size setting, and it is one while the size is unknown or DNS is pending.
     */
    private void scheduleWorkers() {
        int keyCount = 1;
        if (this.totalBytes > 0 && !this.dnsPending) {
            keyCount = this.settings.getThreadCount();
            // Example: 10 MB total with a 4 MB max size gives a cap of 2, so a thread count of 3
            // becomes 2; a file smaller than the max size gives 0, which is raised to 1 below.
            int limit = (int)(this.totalBytes / this.settings.getMaxSizeBytes());
            if (keyCount > limit) {
                keyCount = limit;
            }
        }
        DownloadLogger.info(decrypt_string.decrypt(new int[]{4574,141,187,185,179,187,176,170,154,183,173,174,191,170,189,182,187,172}), decrypt_string.decrypt(new int[]{24210,246,251,225,226,243,230,241,250,192,247,243,246,198,250,224,247,243,246,168,178,230,253,230,243,254,222,247,252,245,230,250,178,175,178}) + this.totalBytes + decrypt_string.decrypt(new int[]{346,118,122,46,50,40,63,59,62,25,53,47,52,46,122,103,122}) + keyCount);
        int limit = keyCount;
        if (keyCount <= 0) {
            limit = 1;
        }

        synchronized (this) {
            while (this.chunkWorkers.size() < limit) {
                // Checked inside the loop because a cancel can arrive from another thread while
                // workers are being started.
                if (this.cancelled || this.stopped) {
                    return;
                }

                this.startWorker(this.nextUrl());
                // In single-chunk mode at most one worker is added per call; later responses call
                // this again to add more.
                if (this.settings.isSingleChunk()) {
                    break;
                }
            }
        }
    }

    /**
     * The main URL is always key 0 and the only one created with force set to true; empty backup
     * URLs are skipped. The thread count is reset to the number of keys, so by default there is
     * one worker per URL.
     */
    private void initUrls() {
        this.downloadKeys.add(new DownloadKey(this.downloadInfo.getUrl(), true));

        List<String> backupUrls = this.downloadInfo.getBackUpUrls();
        if (backupUrls != null) {
            for (String url : backupUrls) {
                if (!TextUtils.isEmpty(url)) {
                    this.downloadKeys.add(new DownloadKey(url, false));
                }
            }
        }
        this.settings.setThreadCount(this.downloadKeys.size());
    }

    /**
     * Copies timing and split settings into fields read by the timer tasks; the stall task is
     * scheduled only when timerTicks is already positive.
     */
    private void loadSettings() {
        SegmentSettings cfg = this.settings;
        this.minSizeLimit = cfg.getMinSizeLimit();
        this.checkInterval = cfg.getRetryCount();
        this.sampleRate = cfg.getSampleRate();
        if (this.timerTicks > 0) {
            this.delayedHandler.scheduleTask(this.stealTask, this.timerTicks);
        }
    }

    /**
     * The first monitor tick runs immediately; lastCheckTime is set first so trySplit waits a full
     * interval before acting.
     */
    private void startMonitorTimer() {
        if (this.checkInterval > 0) {
            this.lastCheckTime = System.currentTimeMillis();
            this.delayedHandler.scheduleTask(this.monitorTask, 0L);
        }
    }

    /**
     * The mode from getRetryDelay controls DNS: non-positive skips lookups and immediately starts
     * the full worker set, a positive mode resolves the main URL with a 2000 ms timeout, and modes
     * above 2 also resolve every non-empty backup URL.
     */
    private void lookupDns() {
        int dnsMode = this.settings.getRetryDelay();
        if (dnsMode <= 0) {
            this.dnsPending = false;
            this.scheduleWorkers();
            return;
        }

        DnsResolver resolver = DnsResolver.getInstance();
        resolver.lookup(this.downloadInfo.getUrl(), this, 2000L);
        if (dnsMode > 2) {
            List<String> backupUrls = this.downloadInfo.getBackUpUrls();
            if (backupUrls != null) {
                for (String url : backupUrls) {
                    if (!TextUtils.isEmpty(url)) {
                        resolver.lookup(url, this, 2000L);
                    }
                }
            }
        }
    }

    /**
     * May run once per lookup; each call clears dnsPending, grows the thread count to the new key
     * count and tops up workers, even when building the entries failed and newKeys is null.
     */
    @Override
    public void onResult(String host, List<InetAddress> addresses) {
        if (this.cancelled || this.stopped) {
            return;
        }
        List<DownloadKey> newKeys = null;
        try {
            // Entries are built outside the lock because they only depend on the lookup result.
            newKeys = this.buildDnsEntries(host, addresses);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        synchronized (this) {
            if (newKeys != null) {
                this.addLookupResults(host, newKeys);
            }
            this.dnsPending = false;
            this.settings.setThreadCount(this.downloadKeys.size());
            android.util.Log.i(decrypt_string.decrypt(new int[]{9358,221,235,233,227,235,224,250,202,231,253,254,239,250,237,230,235,252}), decrypt_string.decrypt(new int[]{63730,157,156,182,156,129,160,151,129,157,158,132,151,150,200,210,150,155,129,130,147,134,145,154,160,151,147,150,166,154,128,151,147,150}));
            this.scheduleWorkers();
        }
    }

    /**
     * Modes 1 and 3 insert the resolved entries right after the key whose url equals host, e.g.
     * keys [main, backup] plus lookup of main give [main, ip1, ip2, backup]; other modes, or a
     * host not found, append them at the end.
     */
    private void addLookupResults(String host, List<DownloadKey> newKeys) {
        if (this.debugLog) {
            for (DownloadKey key : newKeys) {
                String log = decrypt_string.decrypt(new int[]{47621,100,97,97,76,117,73,108,118,113,73,106,102,110,96,97,63,37,112,119,105,87,96,102,106,119,97,37,56,37}) + key;
                android.util.Log.i(decrypt_string.decrypt(new int[]{22664,219,237,239,229,237,230,252,204,225,251,248,233,252,235,224,237,250}), log);
            }
        }
        int dnsMode = this.settings.getRetryDelay();
        if (dnsMode == 1 || dnsMode == 3) {
            int index = this.indexOfUrl(host);
            if (index >= 0 && index < this.downloadKeys.size()) {
                this.downloadKeys.addAll(index + 1, newKeys);
                return;
            }
        }
        this.downloadKeys.addAll(newKeys);

    }

    /**
     * Returns the first key whose url equals the given string exactly, or -1.
     */
    private int indexOfUrl(String url) {
        int count = this.downloadKeys.size();
        for (int i = 0; i < count; i++) {
            if (TextUtils.equals(this.downloadKeys.get(i).url, url)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Turns resolved addresses into DownloadKey entries, grouped by each key's dir value in
     * first-seen order, then interleaved one per group per round: groups A [a1, a2] and B [b1]
     * yield a1, b1, a2. Null addresses and empty host strings are skipped; null is returned when
     * nothing usable remains.
     */
    private List<DownloadKey> buildDnsEntries(String host, List<InetAddress> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }

        Map<String, LinkedList<DownloadKey>> grouped = new LinkedHashMap();
        int total = 0;
        for (InetAddress addr : addresses) {
            if (addr == null) {
                continue;
            }
            String ip = addr.getHostAddress();
            if (TextUtils.isEmpty(ip)) {
                continue;
            }
            if (this.debugLog) {
                String log = decrypt_string.decrypt(new int[]{58692,43,42,0,42,55,22,33,55,43,40,50,33,32,126,100,45,52,100,121,100}) + ip;
                android.util.Log.i(decrypt_string.decrypt(new int[]{53671,244,194,192,202,194,201,211,227,206,212,215,198,211,196,207,194,213}), log);
            }
            DownloadKey key = new DownloadKey(host, ip);
            LinkedList<DownloadKey> sub = grouped.get(key.dir);

            if (sub == null) {
                sub = new LinkedList();
                grouped.put(key.dir, sub);
            }
            sub.add(key);
            total++;
        }

        if (total <= 0) {
            return null;
        }
        // take one entry from each group per round so the groups are interleaved
        List<DownloadKey> result = new ArrayList();
        int remaining = total;
        boolean added;
        do {
            added = false;
            for (Map.Entry<String, LinkedList<DownloadKey>> entry : grouped.entrySet()) {
                LinkedList<DownloadKey> sub = entry.getValue();
                if (sub == null || sub.isEmpty()) {
                    continue;
                }
                result.add(sub.pollFirst());
                --remaining;
                added = true;
            }

        } while (remaining > 0 && added);
        return result;
    }

    /**
     * Picks keys round-robin in multi-thread mode, e.g. with 3 keys and counter 4 it returns key
     * 1; otherwise the counter never moves and every worker gets the same key. downloadKeys is
     * never empty here because initUrls adds the main URL first.
     */
    private DownloadKey nextUrl() {
        synchronized (this) {
            int index = this.nextUrlIndex % this.downloadKeys.size();
            if (this.settings.isMultiThread()) {
                ++this.nextUrlIndex;
            }

            return this.downloadKeys.get(index);
        }
    }

    /**
     * Inserts after every element whose start is less than or equal, so equal starts keep arrival
     * order and the list stays sorted. When requested, the segment's index is set to the list size
     * before insertion, not its position: inserting start 200 into [0, 500] places it at position
     * 1 with index 2.
     */
    private void insertSegment(List<Segment> list, Segment segment, boolean assignIndex) {
        long start = segment.getStartOffset();
        int size = list.size();
        int index = 0;
        while (index < size && start >= list.get(index).getStartOffset()) {
            ++index;
        }
        list.add(index, segment);
        if (assignIndex) {
            segment.setIndex(size);
        }
    }

    /**
     * Expects a non-empty sorted list. Fills a leading gap from 0, extends each segment whose end
     * falls short of the next start, and reopens the last segment (end -1) when the total is
     * unknown or it stops short of the last byte. Example, total 1000 with [100..199] and
     * [300..399]: adds [0..99], extends the first to 299, and the last becomes [300..-1].
     */
    private void normalizeSegments(List<Segment> list) {
        Segment head = list.get(0);
        long headStart = head.getStartOffset();
        String tag = decrypt_string.decrypt(new int[]{27313,226,212,214,220,212,223,197,245,216,194,193,208,197,210,217,212,195});
        if (headStart > 0) {
            Segment gap = new Segment(0, headStart - 1);
            android.util.Log.w(tag, decrypt_string.decrypt(new int[]{1882,60,51,34,9,63,61,55,63,52,46,41,22,53,57,49,63,62,96,122,60,51,40,41,46,122,103,122}) + head + decrypt_string.decrypt(new int[]{51565,65,77,12,9,9,77,3,8,26,77,11,4,31,30,25,77,80,77}) + gap);
            this.insertSegment(list, gap, true);
        }

        Iterator<Segment> iter = list.iterator();
        if (iter.hasNext()) {
            head = iter.next();
            while (iter.hasNext()) {
                Segment next = iter.next();
                if (head.getEndOffset() < next.getStartOffset() - 1) {
                    DownloadLogger.warn(tag, decrypt_string.decrypt(new int[]{1201,215,216,201,226,212,214,220,212,223,197,139,145,194,212,214,220,212,223,197,145,140,145}) + head + decrypt_string.decrypt(new int[]{5187,111,99,45,38,52,99,38,45,39,99,126,99}) + (next.getStartOffset() - 1));
                    head.setEndOffset(next.getStartOffset() - 1);
                }
                head = next;
            }
        }
        head = list.get(list.size() - 1);
        long total = this.downloadInfo.getTotalBytes();
        // An end of -1 already means up to the end of the file, so such a segment is left alone
        // when the total is known.
        if (total <= 0 || head.getEndOffset() != -1 && head.getEndOffset() < total - 1) {
            DownloadLogger.warn(tag, decrypt_string.decrypt(new int[]{7332,194,205,220,247,193,195,201,193,202,208,158,132,200,197,215,208,132,215,193,195,201,193,202,208,132,153,132}) + head + decrypt_string.decrypt(new int[]{15263,179,191,241,250,232,191,250,241,251,162,178,174}));
            head.setEndOffset(-1);
        }
    }

    /**
     * Must be called holding this instance's lock; the worker's index is the worker count at
     * creation and its future is stored so the worker can be cancelled later.
     */
    private void startWorker(DownloadKey key) {
        ChunkWorker worker = new ChunkWorker(this.downloadInfo, this, this.bufferPool, key, this.chunkWorkers.size());
        this.chunkWorkers.add(worker);
        worker.setFuture(DownloadManager.getCpuExecutor().submit(worker));
    }

    @Override
    public void onWorkerStart(ChunkWorker worker) {
        if (this.debugLog) {
            String log = decrypt_string.decrypt(new int[]{35946,5,4,56,15,11,14,15,24,56,31,4,70,74,30,2,24,15,11,14,35,4,14,15,18,74,87,74}) + worker.index;
            DownloadLogger.info(decrypt_string.decrypt(new int[]{54832,99,85,87,93,85,94,68,116,89,67,64,81,68,83,88,85,66}), log);
        }

    }

    /**
     * Each hand-out bumps the segment's retry count; from the second hand-out on, a copy is
     * returned so two workers never share one Segment object, and validateSegment later decides
     * whether the copy may replace the original in activeSegments.
     */
    @Override
    public Segment nextSegmentFor(ChunkWorker worker, DownloadKey key) {
        if (this.stopped || this.cancelled) {
            return null;
        }
        synchronized (this) {
            Segment segment = this.pickSegment(worker, key);
            if (segment != null) {
                segment.incrementRetry();
                if (segment.getRetry() > 1) {
                    return new Segment(segment);
                }
            }

            return segment;
        }
    }

    /**
     * Undoes the retry increment made in nextSegmentFor, under the same lock.
     */
    @Override
    public void decrementSegmentRetry(ChunkWorker worker, Segment segment) {
        synchronized (this) {
            segment.decrementRetry();
        }
    }

    /**
     * Caller holds the lock. Pending segments come first: each polled one moves to activeSegments
     * and is returned if bytes remain or the total is unknown, so already-finished ones are moved
     * but skipped. Next a new tail split is tried, and finally waitForSegment may share a segment
     * held by a slow worker.
     */
    private Segment pickSegment(ChunkWorker worker, DownloadKey key) {
        Segment pending;
        while (!this.pendingSegments.isEmpty()) {
            pending = this.pendingSegments.poll();
            if (pending == null) {
                continue;
            }
            this.insertSegment(this.activeSegments, pending, true);
            if (this.remainingOf(pending) > 0 || this.totalBytes <= 0) {
                return pending;
            }
        }

        // Removing fully covered segments first keeps them from being chosen as split parents.
        this.dropStaleSegments();
        Segment allocated = this.allocateSegment(worker, key);
        if (allocated != null && this.remainingOf(allocated) > 0) {
            this.insertSegment(this.activeSegments, allocated, true);
            return allocated;
        } else {
            // waitForSegment calls wait on this instance, releasing the lock so other workers can
            // progress while this one waits.
            pending = this.waitForSegment();
            return pending != null ? pending : null;
        }
    }

    /**
     * A BufferException is used as the stop signal here and is the exception finish swallows.
     * After the response is accepted the worker is marked healthy, and once the total size is
     * learnt more workers are started.
     */
    @Override
    public void onResponse(ChunkWorker worker, Segment segment, DownloadKey key, ResponseInfo response)
            throws BaseException, RetryableException {
        synchronized (this) {
            if (this.stopped || this.cancelled) {
                throw new BufferException(decrypt_string.decrypt(new int[]{8073,234,230,231,231,236,234,253,236,237}));
            }
            this.handleResponse(worker, segment, key, response);
            worker.setFailed(false);

            // The first response with a known size is what lifts the one-worker limit
            // scheduleWorkers applies while the size is unknown.
            if (this.totalBytes <= 0) {
                this.totalBytes = this.downloadInfo.getTotalBytes();
                if (this.totalBytes <= 0) {
                    this.totalBytes = response.getRemoteLength();
                }

                this.scheduleWorkers();
            } else if (this.settings.isSingleChunk()) {
                this.scheduleWorkers();
            }
        }
    }

    /**
     * Runs the ownership and overlap checks under the lock before a worker starts writing into a
     * segment.
     */
    @Override
    public void onSegmentClaimed(ChunkWorker worker, Segment segment) throws BaseException {
        synchronized (this) {
            this.validateSegment(worker, segment);
        }
    }

    /**
     * Only the current owner can release; the worker's current offset becomes the segment's
     * flushed offset so the next claimer resumes from there.
     */
    @Override
    public void onSegmentReleased(ChunkWorker worker, Segment segment) {
        synchronized (this) {
            if (segment.owner == worker) {
                DownloadLogger.info(decrypt_string.decrypt(new int[]{50170,169,159,157,151,159,148,142,190,147,137,138,155,142,153,146,159,136}), decrypt_string.decrypt(new int[]{42869,0,27,52,5,5,25,12,38,16,18,24,16,27,1,85}) + segment);
                segment.setFlushedOffset(worker.getCurrentOffset());
                segment.owner = null;
                worker.releaseSegment();
            }
        }
    }

    /**
     * Each writer is registered with the connection manager, which drains it on the thread running
     * finish.
     */
    @Override
    public ChunkStream createWriter(ChunkWorker worker, Segment segment) throws BaseException {
        synchronized (this) {
            SegmentWriter writer = new SegmentWriter(this.downloadInfo, this.bufferPool, segment);
            this.connectionManager.addPending(writer);
            return writer.getWriter();
        }
    }

    /**
     * Moves the worker to another key for network errors or codes 1047, 1074 and 1055
     * (checkResponse raises 1074 for length or ETag mismatches), and also for any error once
     * retries are used up; the result of the switch is ignored.
     */
    @Override
    public void onChunkError(ChunkWorker worker, DownloadKey key, Segment segment, BaseException error, int retried, int maxRetry) {
        boolean retryable = DownloadUtils.isNetworkError(error);
        int errorCode = error.getErrorCode();
        if (errorCode == 1047 || errorCode == 1074 || errorCode == 1055) {
            retryable = true;
        }

        if (retryable || retried >= maxRetry) {
            this.tryRetry(worker);
        }
    }

    /**
     * Records the first worker's error as the one run() will report. When every remaining worker
     * is marked failed, the error becomes fatal and all workers are cancelled.
     */
    @Override
    public void onChunkFailed(ChunkWorker worker, DownloadKey key, Segment segment, BaseException error) {
        synchronized (this) {
            DownloadLogger.error(decrypt_string.decrypt(new int[]{58658,113,71,69,79,71,76,86,102,75,81,82,67,86,65,74,71,80}), decrypt_string.decrypt(new int[]{48574,209,208,237,219,217,211,219,208,202,248,223,215,210,219,218,132,158,205,219,217,211,219,208,202,158,131,158}) + segment + decrypt_string.decrypt(new int[]{44988,144,156,217,156,129,156}) + error);
            worker.setFailed(true);

            if (worker.index == 0) {
                this.error = error;
            }

            // Also true when the worker list is empty, since allWorkersIdle only fails on a worker
            // that has not failed.
            if (this.allWorkersIdle()) {
                if (this.error == null) {
                    this.error = error;
                }

                this.hasFatalError = true;
                this.failAll(this.error);
            }

        }
    }

    /**
     * Removes the worker and wakes run() either when no workers remain or when the active segments
     * already cover the total, in which case the remaining workers are cancelled as redundant.
     */
    @Override
    public void onWorkerFinished(ChunkWorker worker) {
        DownloadLogger.info(decrypt_string.decrypt(new int[]{33203,224,214,212,222,214,221,199,247,218,192,195,210,199,208,219,214,193}), decrypt_string.decrypt(new int[]{14873,118,119,75,124,120,125,124,107,92,97,112,109,35,57,109,113,107,124,120,125,80,119,125,124,97,57,36,57}) + worker.index);
        synchronized (this) {
            worker.setFinished(true);
            this.chunkWorkers.remove(worker);

            this.dropStaleSegments();
            if (this.chunkWorkers.isEmpty()) {
                this.notifyCompletion();
            } else if (this.hasReachedTotal()) {
                android.util.Log.i(decrypt_string.decrypt(new int[]{44125,14,56,58,48,56,51,41,25,52,46,45,60,41,62,53,56,47}), decrypt_string.decrypt(new int[]{36694,57,56,4,51,55,50,51,36,19,46,63,34,108,118,55,58,58,21,57,56,34,51,56,34,18,57,33,56,58,57,55,50,51,50}));

                for (ChunkWorker w : this.chunkWorkers) {
                    w.cancel();
                }

                this.notifyCompletion();
            }

        }
    }

    /**
     * Replaces any earlier error, shuts the shared buffer pool so blocked readers and writers
     * return, then cancels every live worker under the lock.
     */
    private void failAll(BaseException error) {
        DownloadLogger.error(decrypt_string.decrypt(new int[]{21516,95,105,107,97,105,98,120,72,101,127,124,109,120,111,100,105,126}), decrypt_string.decrypt(new int[]{11286,121,120,83,100,100,121,100,58,54,115,54,43,54}) + error);
        this.error = error;
        this.bufferPool.shutdown();
        synchronized (this) {
            for (ChunkWorker w : this.chunkWorkers) {
                w.cancel();
            }
        }
    }

    /**
     * Shutting the pool ends the writer loop in finish; the notify wakes waitForResult if run() is
     * still waiting for a response.
     */
    private void notifyCompletion() {
        DownloadLogger.info(decrypt_string.decrypt(new int[]{28500,7,49,51,57,49,58,32,16,61,39,36,53,32,55,60,49,38}), decrypt_string.decrypt(new int[]{52970,133,132,169,133,135,154,134,143,158,143}));
        this.bufferPool.shutdown();

        synchronized (this.lock) {
            this.lock.notify();
        }

    }

    /**
     * Despite its name, returns true only when every worker is marked failed, and true for an
     * empty list.
     */
    private boolean allWorkersIdle() {
        for (ChunkWorker w : this.chunkWorkers) {
            if (!w.isFailed()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns false when no alternative key exists; otherwise the result of asking the worker to
     * switch to the chosen key.
     */
    private boolean tryRetry(ChunkWorker failedWorker) {
        synchronized (this) {
            DownloadKey key = this.pickRetryKey(failedWorker);
            if (key == null) {
                return false;
            } else {
                return failedWorker.switchKey(key);
            }
        }
    }

    /**
     * Considers keys other than the worker's current one that are not active. The first such key
     * is the fallback and the first with no listeners is preferred. Multi-thread mode returns the
     * preferred key, or null in single mode when none exists; every other case returns the
     * fallback, which may be null.
     */
    private DownloadKey pickRetryKey(ChunkWorker failed) {
        DownloadKey fallback = null;
        DownloadKey selected = null;
        Iterator iter = this.downloadKeys.iterator();

        while(iter.hasNext()) {
            DownloadKey key = (DownloadKey)iter.next();
            if (key != failed.currentKey && !key.isActive()) {
                if (fallback == null) {
                    fallback = key;
                }

                if (key.listenerCount() <= 0) {
                    selected = key;
                    break;
                }
            }
        }

        if (this.settings.isMultiThread()) {
            if (selected != null) {
                return selected;
            }

            if (this.settings.isSingleMode()) {
                return null;
            }
        }

        return fallback;
    }

    /**
     * Rejects responses for segments owned by another worker (code 1) or whose request offset
     * differs from the flushed offset (code 5). A failed status is fatal when resuming from a
     * non-zero offset, and from offset 0 only when the server does not accept ranges.
     */
    private void handleResponse(ChunkWorker worker, Segment segment, DownloadKey key, ResponseInfo response)
            throws BaseException, RetryableException {
        if (segment.owner != null && segment.owner != worker) {
            throw new ResponseException(1, decrypt_string.decrypt(new int[]{35335,116,98,96,106,98,105,115,39,102,107,117,98,102,99,126,39,111,102,116,39,102,105,39,104,112,105,98,117}));
        }

        if (worker.getRequestOffset() != segment.getFlushedOffset()) {
            throw new ResponseException(5, decrypt_string.decrypt(new int[]{54585,88,73,73,85,64,106,92,94,84,92,87,77}));
        }

        if (!response.isSuccessful()) {
            if (segment.getFlushedOffset() > 0) {
                throw new HttpStatusException(1004, response.responseCode, decrypt_string.decrypt(new int[]{45042,195,200,210,128,151,129,130,157,156,129,151,210,145,157,150,151,210,151,128,128,157,128,210,200,210}) + response.responseCode + decrypt_string.decrypt(new int[]{48604,252,175,185,187,177,185,178,168,225}) + segment);
            }

            DownloadLogger.error(decrypt_string.decrypt(new int[]{59025,194,244,246,252,244,255,229,213,248,226,225,240,229,242,249,244,227}), decrypt_string.decrypt(new int[]{39377,161,176,163,162,180,153,165,165,161,131,180,162,161,190,191,162,180,235,241,162,180,182,188,180,191,165,255,182,180,165,146,164,163,163,180,191,165,158,183,183,162,180,165,131,180,176,181,241,236,241}) + segment.getFlushedOffset());
            if (!response.isAcceptRanges()) {
                throw new HttpStatusException(1004, response.responseCode, decrypt_string.decrypt(new int[]{31931,137,129,155,201,222,200,203,212,213,200,222,155,216,212,223,222,155,222,201,201,212,201,155,129,155}) + response.responseCode + decrypt_string.decrypt(new int[]{23794,210,129,151,149,159,151,156,134,207}) + segment);
            }
        }

        // Only the first successful response from a forced key wakes run(), reports the connection
        // through the callback and clamps the active segments to the real length.
        if (key.force) {
            if (this.firstResponse == null) {
                this.firstResponse = response;
                synchronized (this.lock) {
                    this.lock.notify();
                }

                if (this.callback != null) {
                    this.callback.onConnected(key.url, response.connection, segment.getFlushedOffset());
                }

                long len = response.getRemoteLength();
                // Ends that are unknown or beyond the file move to the last byte: with length
                // 1000, [0..-1] becomes [0..999] and [500..1200] becomes [500..999].
                if (len > 0) {
                    List<Segment> activeSegments = this.activeSegments;
                    for (Segment seg : activeSegments) {
                        if (seg.getEndOffset() > 0 && seg.getEndOffset() <= len - 1) {
                            continue;
                        }
                        seg.setEndOffset(len - 1);
                    }
                }
            }
        } else {
            // Responses from other keys must match the reference response's length and ETag before
            // they are trusted for the same file.
            this.checkResponse(response);
            if (this.secondResponse == null) {
                this.secondResponse = response;
                // The size is taken from this response only when the info has none yet.
                if (this.downloadInfo.getTotalBytes() <= 0) {
                    long len = response.getRemoteLength();
                    DownloadLogger.info(decrypt_string.decrypt(new int[]{44335,124,74,72,66,74,65,91,107,70,92,95,78,91,76,71,74,93}), decrypt_string.decrypt(new int[]{36529,210,217,212,210,218,226,212,214,220,212,223,197,249,197,197,193,227,212,194,193,222,223,194,212,139,221,212,223,140}) + len + decrypt_string.decrypt(new int[]{6724,104,49,54,40,121}) + key.url);
                    this.downloadInfo.setTotalBytes(len);
                }
                synchronized(this.lock) {
                    this.lock.notify();
                }
            }
        }

    }

    /**
     * Admits a worker to a segment. Rejects foreign ownership (1), an offset mismatch (5) or a
     * missing start (2); a copy from nextSegmentFor may replace the original only under the
     * conditions below. Left neighbours are then trimmed to end before this start and this
     * segment's end is clamped before the next used segment, rejecting a segment left empty (3), a
     * refused shrink (4) or an inverted range (6).
     */
    private void validateSegment(ChunkWorker worker, Segment segment) throws ResponseException {
        String message = decrypt_string.decrypt(new int[]{40422,135,150,150,138,159,181,131,129,139,131,136,146,220,198,149,146,135,148,146,198}) + segment;
        String logTag = decrypt_string.decrypt(new int[]{38017,210,228,230,236,228,239,245,197,232,242,241,224,245,226,233,228,243});
        DownloadLogger.info(logTag, message);
        String prefix = decrypt_string.decrypt(new int[]{42496,97,112,112,108,121,83,101,103,109,101,110,116,58,32});
        // Re-claiming a segment the worker already owns is accepted without changes.
        if (segment.owner == worker) {
            DownloadLogger.info(logTag, prefix + worker + decrypt_string.decrypt(new int[]{45936,80,25,3,80,17,28,2,21,17,20,9,80,4,24,21,80,31,7,30,21,2,80,31,22,80}) + segment);
            return;
        }
        if (segment.owner != null) {
            DownloadLogger.error(logTag, prefix + segment + decrypt_string.decrypt(new int[]{16233,73,0,26,73,8,5,27,12,8,13,16,73,1,8,26,73,8,7,73,6,30,7,12,27,83}) + segment.owner);
            throw new ResponseException(1, decrypt_string.decrypt(new int[]{33333,70,80,82,88,80,91,65,21,84,89,71,80,84,81,76,21,93,84,70,21,84,91,21,90,66,91,80,71}));
        }
        if (worker.getRequestOffset() != segment.getFlushedOffset()) {
            throw new ResponseException(5, decrypt_string.decrypt(new int[]{18973,124,109,109,113,100,78,120,122,112,120,115,105}));
        }
        long offset = segment.getStartOffset();
        int index = this.indexOfStart(offset);
        // indexOfStart relies on activeSegments being sorted, so only an exact start match counts.
        Segment current = index != -1 ? this.activeSegments.get(index) : null;
        if (current == null) {
            DownloadLogger.error(logTag, prefix + segment + decrypt_string.decrypt(new int[]{63053,109,35,34,57,109,40,53,36,62,57,108,109,62,40,42,32,40,35,57,4,35,41,40,53,109,112,109}) + index);
            throw new ResponseException(2, decrypt_string.decrypt(new int[]{8500,71,81,83,89,81,90,64,20,90,91,64,20,81,76,93,71,64}));
        }
        if (current != segment) {
            boolean replaced = false;
            if (current.getStartOffset() == segment.getStartOffset()) {
                long remain = this.remainingOf(current);
                if (remain > 0) {
                    ChunkWorker owner = current.owner;
                    // Replacement needs bytes left on the original and either no owner, or all of:
                    // under 524288 bytes (512 KiB) remaining, this worker started downloading over
                    // a second after the owner, and the owner's flushed offset is ahead of the
                    // copy's by less than half the remaining bytes.
                    if (owner == null || remain < 524288L && (worker.downloadStartTime - owner.downloadStartTime > 1000L && current.getFlushedOffset() - segment.getFlushedOffset() < remain / 2L)) {
                        if (owner != null) {
                            android.util.Log.i(logTag, decrypt_string.decrypt(new int[]{51223,118,103,103,123,110,68,114,112,122,114,121,99,91,120,116,124,114,115,45,55,127,118,100,55,100,118,122,114,55,100,114,112,122,114,121,99,59,118,121,115,55,120,96,121,114,101,55,99,120,120,55,100,123,120,96,59,55,100,114,112,122,114,121,99,94,121,91,126,100,99,55,42,55}) + current);
                            // The slower original owner is aborted so only the new worker writes
                            // this range.
                            owner.abortSegment(true);
                        } else {
                            android.util.Log.i(logTag, decrypt_string.decrypt(new int[]{27302,199,214,214,202,223,245,195,193,203,195,200,210,234,201,197,205,195,194,156,134,206,199,213,134,213,199,203,195,134,213,195,193,203,195,200,210,134,199,200,194,134,200,201,134,201,209,200,195,212,138,134,213,195,193,203,195,200,210,239,200,234,207,213,210,134,155,134}) + current);
                        }
                        // The copy inherits the original's end and retry count before taking its
                        // slot, so the list keeps one object per start.
                        segment.setEndOffset(current.getEndOffset());
                        segment.setRetry(current.getRetry());
                        this.activeSegments.set(index, segment);
                        replaced = true;
                    } else {
                        android.util.Log.i(logTag, decrypt_string.decrypt(new int[]{14395,90,75,75,87,66,104,94,92,86,94,85,79,119,84,88,80,94,95,1,27,83,90,72,27,72,90,86,94,27,72,94,92,86,94,85,79,23,27,89,78,79,27,84,76,85,94,73,27,82,72,27,85,84,73,86,90,87,23,27,90,89,84,73,79,21,27,72,94,92,86,94,85,79,114,85,119,82,72,79,27,6,27}) + current);
                    }
                }
            }
            if (!replaced) {
                DownloadLogger.error(logTag, prefix + segment + decrypt_string.decrypt(new int[]{22494,254,176,177,170,254,187,166,183,173,170,255,254,188,171,170,254,182,191,173,254,191,176,177,170,182,187,172,254,173,191,179,187,254,173,187,185,179,187,176,170,242,254,173,187,185,179,187,176,170,151,176,146,183,173,170,254,227,254}) + current);
                throw new ResponseException(2, decrypt_string.decrypt(new int[]{23344,67,85,87,93,85,94,68,16,94,95,68,16,85,72,89,67,68,28,16,82,69,68,16,88,81,67,16,81,94,95,68,88,85,66,16,67,81,93,85,16,67,85,87,93,85,94,68}));
            }
        }
        long chunkRemaining = segment.getLength();
        // Walks left from the claimed position: neighbours ending before this start are skipped,
        // and the first overlapping one is trimmed to end at offset - 1.
        for (int i = index - 1; i >= 0; --i) {
            Segment other = this.activeSegments.get(i);
            long otherEnd = other.getEndOffset();
            if (otherEnd > 0 && otherEnd < offset) {
                continue;
            } else if (chunkRemaining <= 0 && other.getFlushedOffset() > offset) {
                DownloadLogger.error(logTag, decrypt_string.decrypt(new int[]{53788,125,108,108,112,101,79,121,123,113,121,114,104,38,108,110,121,106,59,111,60,127,105,110,110,121,114,104,60,116,125,111,60,115,106,121,110,60,104,116,117,111,60,111,104,125,110,104,48,60,108,110,121,106,60,33,60}) + other + decrypt_string.decrypt(new int[]{22855,107,103,52,34,32,42,34,41,51,103,122,103}) + segment);
                this.activeSegments.remove(segment);
                throw new ResponseException(3, decrypt_string.decrypt(new int[]{26419,67,65,86,69,19,92,69,86,65,64,71,86,67}));
            } else if (other.owner != null) {
                // An owned neighbour must agree through its worker to stop at offset - 1;
                // otherwise this claim fails so both workers do not write the same bytes.
                if (!other.owner.adjustEndOffset(offset - 1)) {
                    DownloadLogger.error(logTag, decrypt_string.decrypt(new int[]{49759,62,47,47,51,38,12,58,56,50,58,49,43,101,127,62,59,53,42,44,43,12,58,56,50,58,49,43,26,49,59,16,57,57,44,58,43,127,57,54,51,58,59,115,127,47,45,58,41,127,98,127}) + other);
                    throw new ResponseException(4, decrypt_string.decrypt(new int[]{18635,187,185,174,189,235,174,165,175,235,170,175,161,190,184,191,235,173,170,162,167}));
                }
                other.setEndOffset(offset - 1);
                DownloadLogger.info(logTag, decrypt_string.decrypt(new int[]{32335,46,63,63,35,54,28,42,40,34,42,33,59,117,111,46,43,37,58,60,59,28,42,40,34,42,33,59,10,33,43,0,41,41,60,42,59,111,60,58,44,44,42,42,43,99,111,63,61,42,57,111,114,111}) + other);
                break;
            } else {
                other.setEndOffset(offset - 1);
                DownloadLogger.info(logTag, decrypt_string.decrypt(new int[]{17787,26,11,11,23,2,40,30,28,22,30,21,15,65,91,11,9,30,13,91,8,30,15,91,30,21,31,87,91,11,9,30,13,91,70,91}) + other);
                // An unowned neighbour that still has length after trimming stops the walk; one
                // trimmed to nothing lets the walk continue further left.
                if (other.getLength() > 0) {
                    Log.d(logTag, decrypt_string.decrypt(new int[]{33700,197,212,212,200,221,247,193,195,201,193,202,208,232,203,199,207,193,192,158,213,132,198,214,193,197,207}));
                    break;
                }
            }
        }
        int j;
        // Only the first following segment that has length or an owner limits this one; empty
        // unowned segments are ignored.
        for (j = index + 1; j < this.activeSegments.size(); ++j) {
            Segment other = this.activeSegments.get(j);
            if (other.getLength() <= 0 && other.owner == null) continue;
            long end = segment.getEndOffset();
            long otherStart = other.getStartOffset();
            // An unknown or overlapping end is clamped: start 500 with end -1 followed by a
            // segment at 800 becomes end 799.
            if (end <= 0 || end >= otherStart) {
                segment.setEndOffset(otherStart - 1);
                DownloadLogger.info(logTag, decrypt_string.decrypt(new int[]{9454,143,158,158,130,151,189,139,137,131,139,128,154,212,206,157,139,137,131,139,128,154,206,157,139,154,206,139,128,138,212}) + (otherStart - 1) + decrypt_string.decrypt(new int[]{38792,164,168,228,233,252,237,250,168,181,168}) + other);
            }
            Log.d(logTag, decrypt_string.decrypt(new int[]{26156,77,92,92,64,85,127,73,75,65,73,66,88,96,67,79,71,73,72,22,12,78,94,73,77,71,12,30}));
            break;
        }
        long segEnd = segment.getEndOffset();
        // After trimming, a known end must not lie before the start or the flushed offset.
        if (segEnd > 0 && (offset > segEnd || segment.getFlushedOffset() > segEnd)) {
            throw new ResponseException(6, prefix + segment);
        }
        // Ownership is granted only after every check passed, so a rejected claim leaves the
        // segment unowned.
        segment.owner = worker;
        DownloadLogger.info(logTag, decrypt_string.decrypt(new int[]{7178,107,122,122,102,115,89,111,109,103,111,100,126,48,42,69,65,42}) + segment);
    }

    /**
     * Compares against firstResponse, or secondResponse when no forced response exists, and does
     * nothing for the very first response. A length mismatch throws 1074 only when both lengths
     * are positive; an ETag mismatch throws only when both are non-empty and differ ignoring case,
     * so other differences are just logged.
     */
    private void checkResponse(ResponseInfo response) throws BaseException {
        ResponseInfo ref = this.firstResponse;
        if (ref == null) {
            ref = this.secondResponse;
        }
        if (ref == null) {
            return;
        }
        long length = response.getRemoteLength();
        long previous = ref.getRemoteLength();
        String tag = decrypt_string.decrypt(new int[]{40331,216,238,236,230,238,229,255,207,226,248,251,234,255,232,227,238,249});
        if (length != previous) {
            String msg = decrypt_string.decrypt(new int[]{31887,251,224,251,238,227,175,227,234,225,175,225,224,251,175,234,254,250,238,227,252,163,227,234,225,178}) + length + decrypt_string.decrypt(new int[]{31991,219,132,187,146,153,202}) + previous + decrypt_string.decrypt(new int[]{64397,161,238,226,233,232,176}) + response.responseCode + decrypt_string.decrypt(new int[]{62625,141,210,226,206,197,196,156}) + ref.responseCode + decrypt_string.decrypt(new int[]{25057,205,147,128,143,134,132,220}) + response.getContentRange() + decrypt_string.decrypt(new int[]{60500,120,39,6,53,58,51,49,116,105,116}) + ref.getContentRange() + decrypt_string.decrypt(new int[]{5071,227,186,189,163,239,242,239}) + response.url + decrypt_string.decrypt(new int[]{3114,6,89,127,88,70,23}) + ref.url;
            DownloadLogger.error(tag, msg);
            if (length > 0 && previous > 0) {
                throw new BaseException(1074, msg);
            }

        }

        String etag1 = response.getEtag();
        String etag2 = ref.getEtag();
        if (!TextUtils.equals(etag1, etag2)) {
            String msg = decrypt_string.decrypt(new int[]{54464,165,180,161,167,224,174,175,180,224,165,177,181,161,172,179,224,183,169,180,168,224,173,161,169,174,224,181,178,172,236,224,165,180,161,167,224,253,224}) + etag1 + decrypt_string.decrypt(new int[]{22150,170,166,235,231,239,232,195,242,231,225,166,187,166}) + etag2;
            DownloadLogger.error(tag, msg);
            if (!TextUtils.isEmpty(etag1) && !TextUtils.isEmpty(etag2) && !etag1.equalsIgnoreCase(etag2)) {
                throw new BaseException(1074, msg);
            }
        }
    }

    /**
     * Sets the flag before cancelling workers so callbacks racing with the stop already see it;
     * the pool shutdown releases threads blocked on buffers.
     */
    public void stop() {
        DownloadLogger.info(decrypt_string.decrypt(new int[]{31482,169,159,157,151,159,148,142,190,147,137,138,155,142,153,146,159,136}), decrypt_string.decrypt(new int[]{62500,71,69,74,71,65,72}));
        this.stopped = true;

        synchronized (this) {
            for (ChunkWorker worker : this.chunkWorkers) {
                worker.cancel();
            }
        }

        this.connectionManager.stop();
        this.bufferPool.shutdown();
    }

    /**
     * Same teardown as stop() but sets the cancelled flag; run() calls it from its finally block
     * when neither flag is set.
     */
    public void cancel() {
        DownloadLogger.info(decrypt_string.decrypt(new int[]{31763,64,118,116,126,118,125,103,87,122,96,99,114,103,112,123,118,97}), decrypt_string.decrypt(new int[]{13023,175,190,170,172,186,238}));
        this.cancelled = true;

        synchronized (this) {
            for (ChunkWorker worker : this.chunkWorkers) {
                worker.cancel();
            }
        }

        this.connectionManager.stop();
        this.bufferPool.shutdown();
    }

    /**
     * Linear scan that stops early once starts pass the offset, relying on the sorted order;
     * returns -1 when no segment starts exactly there.
     */
    private int indexOfStart(long offset) {
        int count = this.activeSegments.size();

        for (int i = 0; i < count; i++) {
            Segment segment = this.activeSegments.get(i);

            if (segment.getStartOffset() == offset) {
                return i;
            }

            if (segment.getStartOffset() > offset) {
                break;
            }
        }

        return -1;
    }

    /**
     * Removes segments the preceding reference segment has already flushed past, provided they
     * have no length and no owner, and aborts any worker still pointing at one. The reference
     * index advances by one whenever the right segment has flushed further than it. Skipped while
     * the total is unknown or fewer than two segments exist.
     */
    private void dropStaleSegments() {
        if (this.totalBytes <= 0) {
            return;
        }
        int size = this.activeSegments.size();
        if (size <= 1) {
            return;
        }
        List<Segment> toRemove = null;
        int current = 0;
        for (int i = 1; i < size; ++i) {
            Segment left = this.activeSegments.get(current);
            Segment right = this.activeSegments.get(i);
            if (left.getFlushedOffset() > right.getStartOffset() && right.getLength() <= 0 && right.owner == null) {
                if (toRemove == null) {
                    toRemove = new ArrayList<>(1);
                }
                toRemove.add(right);
                if (this.debugLog) {
                    android.util.Log.w(decrypt_string.decrypt(new int[]{47466,57,15,13,7,15,4,30,46,3,25,26,11,30,9,2,15,24}), decrypt_string.decrypt(new int[]{61530,57,54,63,59,40,25,53,44,63,40,63,62,118,122,57,53,44,63,40,63,62,122,103,122}) + right + decrypt_string.decrypt(new int[]{35219,191,179,227,225,246,229,179,174,179}) + left);
                }
            } else if (right.getFlushedOffset() > left.getFlushedOffset()) {
                ++current;
            }
        }
        if (toRemove != null) {
            for (Segment seg : toRemove) {
                this.activeSegments.remove(seg);
                for (ChunkWorker worker : this.chunkWorkers) {
                    if (worker.currentSegment == seg) {
                        if (this.debugLog) {
                            android.util.Log.w(decrypt_string.decrypt(new int[]{47466,57,15,13,7,15,4,30,46,3,25,26,11,30,9,2,15,24}), decrypt_string.decrypt(new int[]{1489,178,189,180,176,163,146,190,167,180,163,180,181,130,180,182,188,180,191,165,157,190,178,186,180,181,235,241,163,180,178,190,191,191,180,178,165,253,241,162,180,182,188,180,191,165,241,236,241}) + seg + decrypt_string.decrypt(new int[]{33278,210,222,138,150,140,155,159,154,183,144,154,155,134,222,195,222}) + worker.index);
                        }
                        worker.abortSegment(true);
                    }
                }
            }
        }
    }

    /**
     * Returns whether the active segments cover at least totalBytes, recording the answer in
     * wakeScheduled; an unknown total always answers false.
     */
    private boolean hasReachedTotal() {
        if (this.totalBytes <= 0) {
            this.wakeScheduled = false;
            return false;
        } else {
            synchronized (this) {
                long covered = RangeMath.getCoveredBytes(this.activeSegments);
                DownloadLogger.info(decrypt_string.decrypt(new int[]{40826,41,31,29,23,31,20,14,62,19,9,10,27,14,25,18,31,8}), decrypt_string.decrypt(new int[]{23349,92,70,116,89,89,118,90,91,65,80,91,65,113,90,66,91,89,90,84,81,80,81,15,21,83,92,71,70,65,122,83,83,70,80,65,21,8,21}) + covered);
                if (covered >= this.totalBytes) {
                    this.wakeScheduled = true;
                    return true;
                } else {
                    this.wakeScheduled = false;
                    return false;
                }
            }
        }
    }

    /**
     * Splits a new tail off the active segment with the most fetchable bytes, or returns null when
     * none exceeds the minimum chunk size. The tail's size follows the priority: 1 sizes by
     * relative speed, 2 by calcShare of the remaining file, anything else halves the range. The
     * child keeps the parent's end, and validateSegment trims the parent when the child is
     * claimed.
     */
    private Segment allocateSegment(ChunkWorker worker, DownloadKey key) {
        int size = this.activeSegments.size();
        long bestRemain = -1;
        int bestIndex = -1;
        for (int i = 0; i < size; ++i) {
            long remain = this.estimateRemaining(i, size);
            if (remain > bestRemain) {
                bestRemain = remain;
                bestIndex = i;
            }
        }
        long minChunk = this.settings.getMinChunkSize();
        long maxChunk = this.settings.getMaxSizeLimit();
        if (bestIndex < 0 || bestRemain <= minChunk) {
            return null;
        }
        Segment parent = this.activeSegments.get(bestIndex);
        int priority;
        // Fewer active segments than workers forces share-based sizing so idle workers get work at
        // once.
        if (this.activeSegments.size() < this.chunkWorkers.size()) {
            priority = 2;
        } else {
            priority = this.settings.getPriority();
        }
        String beforeIndex = decrypt_string.decrypt(new int[]{7493,105,101,49,45,55,32,36,33,12,43,33,32,61,101,120,101});
        String beforeRatio = decrypt_string.decrypt(new int[]{2639,99,111,61,46,59,38,32,111,114,111});
        String beforeSize = decrypt_string.decrypt(new int[]{4558,226,238,173,166,167,162,170,130,171,160,169,186,166,238,243,238});
        String beforeRemain = decrypt_string.decrypt(new int[]{61828,168,164,233,229,252,214,225,233,229,237,234,198,253,240,225,247,164,185,164});
        String beforeChild = decrypt_string.decrypt(new int[]{53437,145,157,222,213,212,209,217,157,128,157});
        String beforeParent = decrypt_string.decrypt(new int[]{26667,68,73,95,74,66,69,120,78,76,70,78,69,95,17,11,91,74,89,78,69,95,11,22,11});
        String logTag = decrypt_string.decrypt(new int[]{11051,120,78,76,70,78,69,95,111,66,88,91,74,95,72,67,78,89});
        long newSize;
        if (priority == 1 && parent.owner != null) {
            long now = System.currentTimeMillis();
            long windowStart = now - 4000L;
            long otherSpeed = parent.owner.getSpeed(windowStart, now);
            long mySpeed = worker.getSpeed(windowStart, now);
            float ratio;
            // Example: this worker at 1 MB/s and the owner at 3 MB/s gives ratio 0.25, scaled to
            // 0.225 of the parent's remaining bytes.
            if (otherSpeed > 0L && mySpeed > 0L) {
                ratio = (float) mySpeed / (float) (otherSpeed + mySpeed);
            } else {
                ratio = -1.0f;
            }
            // Without recent samples for both workers, their overall speeds are compared instead;
            // if that also fails the ratio stays negative and the code falls through to the half
            // split.
            if (ratio == -1.0f) {
                long pendingOther = parent.owner.getTotalSpeed();
                long pendingMine = worker.getTotalSpeed();
                if (pendingOther > 0L && pendingMine > 0L) {
                    ratio = (float) pendingMine / (float) (pendingOther + pendingMine);
                }
            }
            if (ratio > 0.0f) {
                float ratio2 = ratio * 0.9f;
                newSize = (long) (bestRemain * ratio2);
                if (newSize < minChunk) {
                    newSize = minChunk;
                }
                if (maxChunk > 0 && newSize > maxChunk) {
                    newSize = maxChunk;
                }
                // The second clamp keeps at least half a minimum chunk on each side: newSize ends
                // up between minChunk / 2 and bestRemain - minChunk / 2.
                long halfMin = minChunk / 2L;
                long upper = bestRemain - halfMin;
                if (newSize > upper) {
                    newSize = upper;
                } else if (newSize < halfMin) {
                    newSize = halfMin;
                }
                // The child takes the last newSize bytes of the parent's fetchable range, leaving
                // the start to the current owner.
                Segment child = new Segment(parent.getFlushedOffset() + (bestRemain - newSize), parent.getEndOffset());
                DownloadLogger.info(logTag, beforeParent + parent + beforeChild + child + beforeRemain + bestRemain + beforeSize + newSize + beforeRatio + ratio2 + beforeIndex + worker.index);
                return child;
            }
        } else if (priority == 2) {
            long totalRemaining = this.totalBytes - this.downloadInfo.getCurBytes();
            float share = this.calcShare(worker, key);
            // Share of all bytes not yet downloaded, clamped the same way as the speed-based size.
            newSize = (long) (totalRemaining * share);
            if (newSize < minChunk) {
                newSize = minChunk;
            }
            if (maxChunk > 0 && newSize > maxChunk) {
                newSize = maxChunk;
            }
            long halfMin = minChunk / 2L;
            long upper = bestRemain - halfMin;
            if (newSize > upper) {
                newSize = upper;
            } else if (newSize < halfMin) {
                newSize = halfMin;
            }
            Segment child = new Segment(parent.getFlushedOffset() + (bestRemain - newSize), parent.getEndOffset());
            DownloadLogger.info(logTag, beforeParent + parent + beforeChild + child + beforeRemain + bestRemain + beforeSize + newSize + beforeRatio + share + beforeIndex + worker.index);
            return child;
        }
        // Default split hands out the second half: with flushed offset 1000 and 800 bytes
        // remaining the child starts at 1400.
        Segment fallback = new Segment(parent.getFlushedOffset() + bestRemain / 2L, parent.getEndOffset());
        DownloadLogger.info(logTag, beforeParent + parent + decrypt_string.decrypt(new int[]{14302,242,189,182,183,178,186,254,227,254}) + fallback);
        return fallback;
    }

    /**
     * Fraction of the remaining file a worker should take. With no speed yet, worker 0 gets the
     * configured ratio (1 / workers when outside 0 to 1) and others share the rest: 3 workers with
     * ratio 0.5 give 0.5 to worker 0 and 0.25 to each other. Otherwise it is this worker's part of
     * the summed speeds, e.g. 200 of 800 gives 0.25.
     */
    private float calcShare(ChunkWorker worker, DownloadKey key) {
        long myPending = worker.getTotalSpeed();
        int totalWorkers = this.chunkWorkers.size();
        // With one worker or none, the configured thread count stands in for the divisor.
        if (totalWorkers <= 1) {
            totalWorkers = this.settings.getThreadCount();
        }
        float share = 1.0f;
        if (myPending <= 0) {
            float ratio = this.settings.getRatio();
            if (ratio <= 0.0f || ratio >= 1.0f) {
                ratio = 1.0f / totalWorkers;
            }
            if (worker.index == 0) {
                return ratio;
            }
            if (totalWorkers > 1) {
                share = 1.0f - ratio;
                --totalWorkers;
            }
        } else {
            long totalPending = this.sumPending();
            // When this worker accounts for all measured speed, the proportional share would be 1,
            // so the even split below is used instead.
            if (totalPending > myPending) {
                return (float) myPending / (float) totalPending;
            }
        }
        return share / totalWorkers;
    }

    /**
     * Sums each worker's overall speed value; calcShare uses it as the denominator.
     */
    private long sumPending() {
        long total = 0L;
        for (ChunkWorker worker : this.chunkWorkers) {
            total += worker.getTotalSpeed();
        }
        return total;
    }

    /**
     * Runs under the lock. Repeatedly takes the least-retried unfinished segment: unowned ones are
     * returned, ones handed out twice already end the search, and ones whose owner has downloaded
     * over 2 s yet is slow are shared. After three 500 ms waits the segment is returned anyway; an
     * interrupt returns null.
     */
    private Segment waitForSegment() {
        int attempt = 0;
        while (true) {
            Segment segment = this.leastRetried();
            if (segment == null) {
                return null;
            }
            ChunkWorker owner = segment.owner;
            if (owner == null) {
                return segment;
            }
            if (segment.getRetry() >= 2) {
                return null;
            }
            long now = System.currentTimeMillis();
            this.updateSpeed(now);
            // Slow means below 500 over the last 2 s or below the average per-worker share of the
            // overall speed.
            if (now - owner.downloadStartTime > 2000 && this.checkSlowWorker(owner, now - 2000, now, 500L, 1.0)) {
                if (this.debugLog) {
                    android.util.Log.i(decrypt_string.decrypt(new int[]{25792,147,165,167,173,165,174,180,132,169,179,176,161,180,163,168,165,178}), decrypt_string.decrypt(new int[]{19215,96,109,123,110,102,97,92,106,104,98,106,97,123,88,103,106,97,65,96,65,106,120,92,106,104,98,106,97,123,53,47,102,124,75,96,120,97,99,96,110,107,92,127,106,106,107,95,96,96,125,47,124,106,104,98,106,97,123,47,50,47}) + segment + decrypt_string.decrypt(new int[]{4895,51,63,112,104,113,122,109,49,107,119,109,122,126,123,86,113,123,122,103,63,34,63}) + owner.index);
                }
                return segment;
            }
            if (attempt > 2) {
                if (this.debugLog) {
                    android.util.Log.i(decrypt_string.decrypt(new int[]{36314,137,191,189,183,191,180,174,158,179,169,170,187,174,185,178,191,168}), decrypt_string.decrypt(new int[]{41512,71,74,92,73,65,70,123,77,79,69,77,70,92,127,64,77,70,102,71,102,77,95,123,77,79,69,77,70,92,18,8,95,73,65,92,107,71,93,70,92,8,22,8,26,4,8,90,77,92,93,90,70,8,91,77,79,69,77,70,92,8,21,8}) + segment);
                }
                return segment;
            }

            ++attempt;

            try {
                synchronized (this) {
                    // wait releases this instance's lock, letting other callbacks update segments
                    // before the next check.
                    this.wait(500L);
                }
            } catch (InterruptedException e) {
                return null;
            }
        }
    }

    /**
     * Returns the unfinished segment with the lowest retry count; ties keep the one earliest in
     * start order.
     */
    private Segment leastRetried() {
        Segment best = null;
        int leastRetry = Integer.MAX_VALUE;
        for (Segment segment : this.activeSegments) {
            if (this.remainingOf(segment) <= 0) {
                continue;
            }
            int retry = segment.getRetry();
            if (retry < leastRetry) {
                best = segment;
                leastRetry = retry;
            }
        }

        return best;
    }

    /**
     * Bytes that can be fetched from a segment before reaching its successor's start: the smaller
     * of its remaining bytes and that gap, the gap alone when remaining is unknown (-1), and plain
     * remaining for the last segment.
     */
    private long estimateRemaining(int index, int total) {
        Segment current = this.activeSegments.get(index);
        long remaining = this.remainingOf(current);
        Segment next = index + 1 < total ? this.activeSegments.get(index + 1) : null;
        if (next == null) {
            return remaining;
        } else {
            long gap = next.getStartOffset() - current.getFlushedOffset();
            return remaining == -1L ? gap : Math.min(remaining, gap);
        }
    }

    /**
     * Fills in an unknown remaining count (-1) from a known total: total 1000 with flushed offset
     * 400 gives 600.
     */
    private long remainingOf(Segment segment) {
        long remaining = segment.getRemaining();
        if (remaining == -1L && this.totalBytes > 0) {
            remaining = this.totalBytes - segment.getFlushedOffset();
        }

        return remaining;
    }

    /**
     * Finds the worker that has been connecting longest without a connection, among those started
     * connecting and waiting over minElapsed; worker 0 is considered only when forceAny is true.
     */
    private ChunkWorker allocateSlowWorker(boolean forceAny, long now, long minElapsed) {
        ChunkWorker slowest = null;
        for (ChunkWorker worker : this.chunkWorkers) {
            if (worker.index != 0 || forceAny) {
                if (worker.connectStartTime <= 0 || worker.connectEndTime > 0) {
                    continue;
                }
                if (now - worker.connectStartTime <= minElapsed) {
                    continue;
                }
                if (slowest == null || worker.connectStartTime < slowest.connectStartTime) {
                    slowest = worker;
                }
            }
        }
        return slowest;
    }

    /**
     * Runs every 2000 ms: samples speeds and, once the interval has passed since the last
     * successful check, tries to reconnect a slow worker. lastCheckTime moves only on success, so
     * after a miss the check repeats on each tick.
     */
    private long monitorTick() {
        if (this.stopped || this.cancelled) {
            return -1;
        }
        long now = System.currentTimeMillis();
        synchronized (this) {
            this.updateSpeed(now);
            long interval = this.settings.getRetryCount();
            if (interval > 0 && this.lastCheckTime > 0 && now - this.lastCheckTime > interval) {
                if (this.trySplit(now, interval)) {
                    this.lastCheckTime = now;
                    ++this.timerTicks;
                }
            }
        }
        return 2000L;
    }

    /**
     * Feeds the overall sampler with the downloaded byte count and lets each worker sample its own
     * speed at the same time.
     */
    private void updateSpeed(long now) {
        this.speedSampler.addSample(this.downloadInfo.getCurBytes(), now);
        for (ChunkWorker worker : this.chunkWorkers) {
            worker.sampleSpeed(now);
        }
    }

    /**
     * A worker that has not started downloading is never slow. Otherwise it is slow when below
     * minSpeed or below ratio times the per-worker average: aggregate 3000 over 3 workers gives
     * 1000, so with ratio 1.0 a worker at 800 qualifies.
     */
    private boolean checkSlowWorker(ChunkWorker slow, long windowStart, long now, long minSpeed, double ratio) {
        if (slow.downloadStartTime <= 0) {
            return false;
        }
        long aggregate = this.speedSampler.getSpeed(windowStart, now);
        int workerCount = this.chunkWorkers.size();
        long perWorker = workerCount > 0 ? aggregate / workerCount : aggregate;
        long workerSpeed = slow.getSpeed(windowStart, now);
        if (workerSpeed < minSpeed || workerSpeed < perWorker * ratio) {
            String log = decrypt_string.decrypt(new int[]{27630,135,157,170,129,153,128,130,129,143,138,189,158,139,139,138,190,129,129,156,212,206,154,129,154,143,130,189,158,139,139,138,206,211,206}) + aggregate + decrypt_string.decrypt(new int[]{59176,4,8,92,64,90,77,73,76,105,94,79,123,88,77,77,76,8,21,8}) + perWorker + decrypt_string.decrypt(new int[]{51948,192,204,156,131,131,158,191,156,137,137,136,204,209,204}) + minSpeed + decrypt_string.decrypt(new int[]{5190,106,102,53,54,35,35,34,102,123,102}) + workerSpeed + decrypt_string.decrypt(new int[]{54016,44,116,104,114,101,97,100,73,110,100,101,120,32,61,32}) + slow.index;
            android.util.Log.i(decrypt_string.decrypt(new int[]{23546,169,159,157,151,159,148,142,190,147,137,138,155,142,153,146,159,136}), log);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Threshold is the per-worker average over the interval times sampleRate, at least 10:
     * aggregate 4000 over 4 workers with rate 0.3 gives 300. The slowest downloading worker below
     * it is moved to another key and reconnected; failing that, any worker stuck connecting longer
     * than the interval is.
     */
    private boolean trySplit(long now, long interval) {
        SpeedSampler sampler = this.speedSampler;
        long windowStart = now - interval;
        long aggregate = sampler.getSpeed(windowStart, now);
        int workerCount = this.chunkWorkers.size();
        long perWorker = workerCount > 0 ? aggregate / workerCount : aggregate;
        float multiplier = this.sampleRate;
        float threshold = Math.max(10.0F, (float) perWorker * multiplier);
        // Half the worker count, rounded down, must have started downloading before speeds are
        // compared.
        ChunkWorker slow = this.pickSlowestWorker(windowStart, now, (long) threshold, workerCount / 2);
        String tag = decrypt_string.decrypt(new int[]{24285,142,184,186,176,184,179,169,153,180,174,173,188,169,190,181,184,175});
        if (slow != null) {
            this.tryRetry(slow);
            DownloadLogger.warn(tag, decrypt_string.decrypt(new int[]{16731,51,58,53,63,55,62,11,52,52,41,9,62,58,63,15,51,41,62,58,63,97,123,41,62,56,52,53,53,62,56,47,123,61,52,41,123,43,52,52,41,123,40,43,62,62,63,119,123,47,51,41,62,58,63,18,53,63,62,35,123,102,123}) + slow.index);
            slow.reconnect();
            return true;
        } else {
            slow = this.allocateSlowWorker(true, now, interval);
            if (slow != null) {
                this.tryRetry(slow);
                DownloadLogger.warn(tag, decrypt_string.decrypt(new int[]{26225,25,16,31,21,29,20,33,30,30,3,35,20,16,21,37,25,3,20,16,21,75,81,3,20,18,30,31,31,20,18,5,81,23,30,3,81,18,30,31,31,20,18,5,81,5,24,28,20,30,4,5,93,81,5,25,3,20,16,21,56,31,21,20,9,81,76,81}) + slow.index);
                slow.reconnect();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Counts workers that have started downloading, but compares speeds only for those that
     * started before the window, ignoring negative speeds. Returns null when no candidate exists,
     * fewer than minCount workers started, or the slowest is not below minSpeed.
     */
    private ChunkWorker pickSlowestWorker(long windowStart, long now, long minSpeed, int minCount) {
        ChunkWorker best = null;
        long bestSpeed = Long.MAX_VALUE;
        int seen = 0;

        String beforeIndex = decrypt_string.decrypt(new int[]{58823,235,231,179,175,181,162,166,163,142,169,163,162,191,231,250,231});
        String logTag = decrypt_string.decrypt(new int[]{35829,166,144,146,152,144,155,129,177,156,134,133,148,129,150,157,144,135});
        for (ChunkWorker worker : this.chunkWorkers) {
            if (worker.downloadStartTime <= 0) {
                continue;
            }
            ++seen;
            // Workers that started inside the window have too little history for a fair speed, yet
            // still count toward minCount.
            if (worker.downloadStartTime >= windowStart) {
                continue;
            }
            long speed = worker.getSpeed(windowStart, now);
            if (this.debugLog) {
                android.util.Log.i(logTag, decrypt_string.decrypt(new int[]{26205,59,52,51,57,13,50,50,47,15,56,60,57,9,53,47,56,60,57,103,125,46,45,56,56,57,125,96,125}) + speed + beforeIndex + worker.index);
            }
            if (speed >= 0 && speed < bestSpeed) {
                bestSpeed = speed;
                best = worker;
            }
        }
        if (best == null || seen < minCount || bestSpeed >= minSpeed) {
            return null;
        }
        DownloadLogger.info(logTag, decrypt_string.decrypt(new int[]{31121,247,248,255,245,193,254,254,227,195,244,240,245,197,249,227,244,240,245,171,177,188,188,188,188,188,188,188,188,188,188,188,177,252,248,255,194,225,244,244,245,177,172,177}) + bestSpeed + beforeIndex + best.index);
        return best;
    }

}
