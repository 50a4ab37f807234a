/*
 * Keeps download records and their segment lists in an in-memory FileStore and mirrors changes to
 * a persistent DownloadCacheApi. In multi-process mode, changes go to the remote manager from
 * DownloadCenter whenever one is available. The constructor picks the persistent store, creates a
 * main-looper handler, then runs restoreCache. restoreCache snapshots the in-memory maps, lets the
 * store fill them, merges them back, marks the manager ready and schedules a delayed message. That
 * message runs resumeReserveOnWifi on the CPU executor. Callers can block in waitUntilReady, for
 * up to five seconds, until the merge has finished.
 */
package com.ss.android.socialbase.downloader.impls;

import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.cache.CacheRestoreCallback;
import com.ss.android.socialbase.downloader.cache.DownloadCacheImpl;
import com.ss.android.socialbase.downloader.constants.RestoreStage;
import com.ss.android.socialbase.downloader.downloader.ReserveHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadCacheApi;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.downloader.DownloadCenter;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.DownloadManager2;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo2;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.segment.Segment;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.task.MessageHandler;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Many writes update the in-memory store first and then route the change by process mode. Reads
 * are served from the in-memory store, with chunk reads falling back to the persistent store.
 */
public class DownloadManagerImpl implements DownloadDao {

    /**
     * In-memory store that backs all lookups; restoreCache and saveSegment also lock on it while
     * touching its maps.
     */
    private final FileStore infoCache;

    /**
     * Persistent backend; the bind callback set up in the constructor can replace it after
     * construction.
     */
    private DownloadCacheApi database;
    private MessageHandler handler;
    /**
     * Set only by markReady once the restored data has been merged; volatile so the lock-free
     * check in waitUntilReady and resumeReserveOnWifi sees the change.
     */
    private volatile boolean ready;
    /**
     * Once set it is never cleared in this class, so resumeReserveOnWifi does its scan at most
     * once per instance, and later calls log a warning and return.
     */
    private volatile boolean reserveWifiStarted;

    /**
     * Handles only message 1, which scheduleCheck posts; the scan is moved off the main looper
     * onto the CPU executor, and its exceptions are printed there instead of escaping the executor
     * thread.
     */
    private MessageHandler.Callback messageCallback = new MessageHandler.Callback() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                DownloadManager.getCpuExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DownloadManagerImpl.this.resumeReserveOnWifi();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    public DownloadManagerImpl() {
        infoCache = new FileStore();
        handler = null;

        // When the settings flag is on, a secondary process that has a download provider gets a
        // service binder as its store; otherwise a local DownloadCacheImpl is used.
        if (DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{56211, 245, 250, 235, 204, 224, 250, 244, 241, 230, 224, 204, 247, 252, 228, 253, 255, 252, 242, 247, 246, 225, 204, 247, 241}))) {
            if (DownloadUtils.isMainProcess() || !DownloadManager.isDownloadProviderSet()) {
                this.database = new DownloadCacheImpl();
            } else {
                this.database = DownloadManager.getDownloadProvider().createServiceBinder(new DownloadManager.DownloadProvider.BindCallback() {
                    @Override
                    public void onBound() {
                        // Once the service is bound, the binder store is swapped for a local
                        // DownloadCacheImpl in this process.
                        DownloadManagerImpl.this.database = new DownloadCacheImpl();
                        Log.e(decrypt_string.decrypt(new int[]{27422, 90, 123, 120, 127, 107, 114, 106, 90, 113, 105, 112, 114, 113, 127, 122, 93, 127, 125, 118, 123}), decrypt_string.decrypt(new int[]{15028, 198, 209, 214, 221, 218, 208, 148, 209, 198, 198, 219, 198, 152, 193, 199, 209, 148, 214, 213, 215, 223, 193, 196, 148, 199, 197, 216, 240, 219, 195, 218, 216, 219, 213, 208, 247, 213, 215, 220, 209}));
                    }
                });
            }
        } else {
            this.database = new DownloadCacheImpl();
        }
        ready = false;
        // The handler must exist before restoreCache, because the restore callback calls
        // scheduleCheck, which posts through this handler.
        handler = new MessageHandler(Looper.getMainLooper(), messageCallback);
        restoreCache();
    }

    public FileStore getDownloadInfoCache()
    {
        return infoCache;
    }

    public DownloadCacheApi getDatabase() {
        return database;
    }

    @Override
    public DownloadInfo getDownloadInfo(int downloadId) {
        // refreshInfo pushes the record to the remote manager or the store; a null lookup result
        // is returned unchanged.
        DownloadInfo downloadInfo = infoCache.getDownloadInfo(downloadId);
        refreshInfo(downloadInfo);
        return downloadInfo;
    }

    /**
     * Restores persisted records into the in-memory store; the restore stage is STARTED here and
     * becomes FINISHED only inside the callback.
     */
    public void restoreCache() {
        DownloadManager.setRestoreStage(RestoreStage.STARTED);
        // Copies are taken under the infoCache lock, so the store works on its own maps; key 0 and
        // null values are skipped, and segment lists are copied into CopyOnWriteArrayLists.
        SparseArray infos = new SparseArray();
        SparseArray infos2 = new SparseArray();
        synchronized (infoCache) {
            SparseArray<DownloadInfo> infomap = infoCache.getInfoMap();
            for (int i = 0; i < infomap.size(); i++) {
                int key = infomap.keyAt(i);
                if (key != 0) {
                    DownloadInfo info = infomap.get(key);
                    if (info != null) {
                        infos.put(key, info);
                    }
                }
            }
            SparseArray<List<DownloadInfo2>> segmentmap = infoCache.getSegmentMap();
            for (int i2 = 0; i2 < segmentmap.size(); i2++) {
                int key2 = segmentmap.keyAt(i2);
                if (key2 != 0) {
                    List<DownloadInfo2> infs = segmentmap.get(key2);
                    if (infs != null) {
                        infos2.put(key2, new CopyOnWriteArrayList(infs));
                    }
                }
            }
        }
        // The store fills the copies and then calls onRestore; entries with matching keys
        // overwrite the live ones, and live entries absent from the copies are kept.
        database.restoreCache(infos, infos2, new CacheRestoreCallback() {
            @Override
            public void onRestore() {
                synchronized (infoCache) {
                    SparseArray<DownloadInfo> sparseArray = infoCache.getInfoMap();
                    if (infos != null) {
                        for (int i = 0; i < infos.size(); i++) {
                            int key = infos.keyAt(i);
                            if (key != 0) {
                                sparseArray.put(key, (DownloadInfo) infos.get(key));
                            }
                        }
                    }
                    SparseArray<List<DownloadInfo2>> localSegmentMap = infoCache.getSegmentMap();
                    if (infos2 != null) {
                        for (int i2 = 0; i2 < infos2.size(); i2++) {
                            int segmentKey = infos2.keyAt(i2);
                            if (segmentKey != 0) {
                                localSegmentMap.put(segmentKey, (List) infos2.get(segmentKey));
                            }
                        }
                    }
                }
                // Merging happens before ready is set, so threads released by waitUntilReady see
                // the restored records; the delayed check is scheduled only after that.
                markReady();
                scheduleCheck();
                DownloadManager.setRestoreStage(RestoreStage.FINISHED);
            }
        });
    }

    /**
     * notifyAll wakes every thread blocked in waitUntilReady on this object's monitor.
     */
    private void markReady() {
        synchronized (this) {
            ready = true;
            notifyAll();
        }
    }

    /**
     * Fast path returns without locking; otherwise readiness is rechecked under the lock and the
     * thread waits at most 5000 ms. The result can still be false after a timeout, and an
     * interrupt is printed and then falls through to the return.
     */
    @Override
    public boolean waitUntilReady() {
        if (ready) {
            return true;
        }
        synchronized (this) {
            if (!ready) {
                try {
                    DownloadLogger.info(decrypt_string.decrypt(new int[]{65014, 178, 147, 144, 151, 131, 154, 130, 178, 153, 129, 152, 154, 153, 151, 146, 181, 151, 149, 158, 147}), decrypt_string.decrypt(new int[]{32500, 145, 154, 135, 129, 134, 145, 176, 155, 131, 154, 152, 155, 149, 144, 183, 149, 151, 156, 145, 167, 141, 154, 151, 167, 129, 151, 151, 145, 135, 135, 206, 212, 131, 149, 157, 128, 157, 154, 147, 212, 135, 128, 149, 134, 128, 213, 213, 213, 213}));
                    wait(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                DownloadLogger.info(decrypt_string.decrypt(new int[]{6704, 116, 85, 86, 81, 69, 92, 68, 116, 95, 71, 94, 92, 95, 81, 84, 115, 81, 83, 88, 85}), decrypt_string.decrypt(new int[]{35615, 122, 113, 108, 106, 109, 122, 91, 112, 104, 113, 115, 112, 126, 123, 92, 126, 124, 119, 122, 76, 102, 113, 124, 76, 106, 124, 124, 122, 108, 108, 37, 63, 104, 126, 118, 107, 118, 113, 120, 63, 122, 113, 123, 62, 62, 62, 62}));
            }
        }
        return ready;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /**
     * With the settings flag on, the delay is 4000 ms; with it off, it is 1000 ms on API 23 and
     * above and 5000 ms below. For example, API 28 with the flag off gives 1000 ms.
     */
    public void scheduleCheck() {
        long delayMillis = 4000;
        if (!DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{15989, 1, 20, 6, 30, 42, 7, 16, 6, 0, 24, 16, 42, 17, 16, 25, 20, 12}))) {
            if (Build.VERSION.SDK_INT >= 23) {
                delayMillis = 1000;
            } else {
                delayMillis = 5000;
            }
        }
        Message msg = handler.obtainMessage(1);
        handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Does nothing until restore has finished, which makes the message from scheduleCheck safe to
     * run early.
     */
    public void resumeReserveOnWifi() {
        if (!ready) {
            return;
        }
        if (reserveWifiStarted) {
            DownloadLogger.warn(decrypt_string.decrypt(new int[]{33999, 139, 170, 169, 174, 186, 163, 187, 139, 160, 184, 161, 163, 160, 174, 171, 140, 174, 172, 167, 170}), decrypt_string.decrypt(new int[]{53291, 89, 78, 88, 94, 70, 78, 126, 69, 104, 68, 70, 91, 71, 78, 95, 78, 127, 74, 88, 64, 17, 11, 67, 74, 88, 11, 89, 78, 88, 94, 70, 78, 79, 7, 11, 89, 78, 95, 94, 89, 69, 10, 10, 10}));
            return;
        }
        // The flag is set before the main-process check, so a secondary process also gives up its
        // one run for good.
        reserveWifiStarted = true;
        if (!DownloadUtils.isMainProcess()) {
            return;
        }

        List<String> reserveWifiMimeTypes = null;
        List<DownloadInfo> shouldStartInfos = null;
        // The reserve handler supplies a list of strings that are compared against each record's
        // MIME type; the result list is created only when that list is non-empty, and a null
        // result list disables collection below.
        ReserveHandler sDownloadCache = DownloadManager.getReserveHandler();
        if (sDownloadCache != null) {
            reserveWifiMimeTypes = sDownloadCache.getRequiredPermissions();
            if (reserveWifiMimeTypes != null && !reserveWifiMimeTypes.isEmpty()) {
                shouldStartInfos = new ArrayList();
            }
        }

        SparseArray<DownloadInfo> allInfos = new SparseArray();
        // Snapshot of non-null records with non-zero keys, taken under this object's lock, so the
        // loop below runs without holding it.
        synchronized (this) {
            SparseArray<DownloadInfo> infomap2 = infoCache.getInfoMap();
            for (int i = 0; i < infomap2.size(); i++) {
                int key = infomap2.keyAt(i);
                if (key != 0) {
                    DownloadInfo info = infomap2.get(key);
                    if (info != null) {
                        allInfos.put(key, info);
                    }
                }
            }
        }
        if (allInfos.size() == 0) {
            return;
        }
        for (int i2 = 0; i2 < allInfos.size(); i2++) {
            int key2 = allInfos.keyAt(i2);
            if (key2 != 0) {
                DownloadInfo info2 = allInfos.get(key2);
                if (info2 != null) {
                    int realStatus = info2.getRealStatus();
                    int dbstatus = info2.getStatusAtDbInit();
                    // Every record whose status at database init lies in 1..11 is reported to the
                    // monitor with code -5, whether or not its MIME type matches.
                    if (dbstatus >= 1 && dbstatus <= 11) {
                        DownloadMonitor.reportSdkMonitor(DownloadManager.getMonitorConfig(), info2, null, -5);
                    }
                    if (!(reserveWifiMimeTypes == null || shouldStartInfos == null || info2.getMimeType() == null || !reserveWifiMimeTypes.contains(info2.getMimeType()))) {
                        // A matching record is skipped only when all three hold: the per-download
                        // setting is below 2, the real status is -2, and it is not marked
                        // pause-reserve-on-wifi. Example: setting 0, status -2, flag false means
                        // skipped; with setting 2 it is added.
                        if (DownloadSettings.getById(info2.getId()).getInt(decrypt_string.decrypt(new int[]{4610, 103, 108, 99, 96, 110, 103, 93, 108, 109, 118, 107, 100, 107, 97, 99, 118, 107, 109, 108, 93, 119, 107})) < 2 && realStatus == -2 && !info2.isPauseReserveOnWifi()) {
                            continue;
                        }
                        // The reserve-wifi marker is cleared before the record is handed back for
                        // resuming.
                        info2.setDownloadFromReserveWifi(false);
                        shouldStartInfos.add(info2);
                    }
                }
            }
        }
        // All collected records are handed over in one call with argument 1; nothing is sent when
        // none qualified.
        if (!(sDownloadCache == null || shouldStartInfos == null || shouldStartInfos.isEmpty())) {
            sDownloadCache.onResumeDownloads(shouldStartInfos, 1);
        }
    }

    @Override
    public DownloadInfo getInfoById(int downloadId) {
        return infoCache.getInfoById(downloadId);
    }

    @Override
    public List<DownloadInfo> getInfosByUrl(String url) {
        return infoCache.getInfosByUrl(url);
    }

    @Override
    public List<DownloadInfo> getInfosByName(String name) {
        return infoCache.getInfosByName(name);
    }

    @Override
    public List<DownloadInfo> getInfosByTag(String tag) {
        return infoCache.getInfosByTag(tag);
    }

    @Override
    public List<DownloadInfo> getInfosByFolder(String title) {
        return infoCache.getInfosByFolder(title);
    }

    @Override
    public List<DownloadInfo> getAllInfos() {
        return infoCache.getAllInfos();
    }

    @Override
    public List<DownloadInfo2> getSegments(int downloadId) {
        return infoCache.getSegments(downloadId);
    }

    /**
     * Removes the segments from memory first, then from the remote manager when multi-process and
     * reachable, else from the store.
     */
    @Override
    public void deleteSegments(int downloadId) {
        infoCache.deleteSegments(downloadId);
        if (DownloadUtils.isInMultiProcess()) {
            DownloadManager2 manager2 = DownloadCenter.getInstance().getRemoteManager();
            if (manager2 != null) {
                manager2.deleteSegments(downloadId);
            } else {
                database.deleteSegments(downloadId);
            }
        } else {
            database.deleteSegments(downloadId);
        }
    }

    @Override
    public void saveSegment(DownloadInfo2 segment) {
        // Locks the same object as restoreCache, so a segment save cannot interleave with the
        // restore snapshot or merge.
        synchronized (infoCache) {
            infoCache.saveSegment(segment);
        }
        if (DownloadUtils.isInMultiProcess()) {
            DownloadManager2 manager2 = DownloadCenter.getInstance().getRemoteManager();
            if (manager2 != null) {
                manager2.saveSegment(segment);
            } else {
                database.saveSegment(segment);
            }
        } else {
            database.saveSegment(segment);
        }
    }

    /**
     * Only persists the segment and leaves the in-memory store untouched; the remote path also
     * uses saveSegment.
     */
    @Override
    public void updateSegment(DownloadInfo2 segment) {
        if (DownloadUtils.isInMultiProcess()) {
            DownloadManager2 manager2 = DownloadCenter.getInstance().getRemoteManager();
            if (manager2 != null) {
                manager2.saveSegment(segment);
            } else {
                database.saveSegment(segment);
            }
        } else {
            database.saveSegment(segment);
        }
    }

    @Override
    public void updateProgress(int downloadId, int segmentIndex, long progress) {
        // Progress goes to memory first and is then routed the same way as segment writes.
        infoCache.updateProgress(downloadId, segmentIndex, progress);
        if (DownloadUtils.isInMultiProcess()) {
            DownloadManager2 manager2 = DownloadCenter.getInstance().getRemoteManager();
            if (manager2 != null) {
                manager2.updateProgress(downloadId, segmentIndex, progress);
            } else {
                database.updateProgress(downloadId, segmentIndex, progress);
            }
        } else {
            database.updateProgress(downloadId, segmentIndex, progress);
        }
    }

    /**
     * Chunk offsets and statuses are not kept in the in-memory store; they only go to the remote
     * manager or the store.
     */
    @Override
    public void updateChunk(int downloadId, int segmentIndex, int threadIndex, long currentOffset) {
        if (DownloadUtils.isInMultiProcess()) {
            DownloadManager2 manager2 = DownloadCenter.getInstance().getRemoteManager();
            if (manager2 != null) {
                manager2.updateChunk(downloadId, segmentIndex, threadIndex, currentOffset);
            } else {
                database.updateChunk(downloadId, segmentIndex, threadIndex, currentOffset);
            }
        } else {
            database.updateChunk(downloadId, segmentIndex, threadIndex, currentOffset);
        }
    }

    @Override
    public void updateChunkStatus(int downloadId, int segmentIndex, int threadIndex, int status) {
        if (DownloadUtils.isInMultiProcess()) {
            DownloadManager2 manager2 = DownloadCenter.getInstance().getRemoteManager();
            if (manager2 != null) {
                manager2.updateChunkStatus(downloadId, segmentIndex, threadIndex, status);
            } else {
                database.updateChunkStatus(downloadId, segmentIndex, threadIndex, status);
            }
        } else {
            database.updateChunkStatus(downloadId, segmentIndex, threadIndex, status);
        }
    }

    @Override
    public DownloadInfo findInfo(int downloadId, int chunkIndex) {
        DownloadInfo info = infoCache.findInfo(downloadId, chunkIndex);
        refreshInfo(info);
        return info;
    }

    @Override
    public boolean insertInfo(DownloadInfo info) {
        // The result is whatever the in-memory insert reports; persisting afterwards does not
        // change it.
        if (info == null) {
            return false;
        }
        boolean result = infoCache.insertInfo(info);
        refreshInfo(info);
        return result;
    }

    @Override
    public boolean deleteInfo(int downloadId) {
        // The persistent delete comes first, and an SQLiteException there is swallowed so the
        // in-memory removal still happens; other exceptions propagate and skip it.
        try {
            if (DownloadUtils.isInMultiProcess()) {
                DownloadManager2 manager2 = DownloadCenter.getInstance().getRemoteManager();
                if (manager2 != null) {
                    manager2.deleteInfo(downloadId);
                } else {
                    database.deleteInfo(downloadId);
                }
            } else {
                database.deleteInfo(downloadId);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return infoCache.deleteInfo(downloadId);
    }

    /**
     * There is no catch here, so a failing persistent remove leaves the record in memory.
     */
    @Override
    public boolean removeInfo(int downloadId) {
        if (DownloadUtils.isInMultiProcess()) {
            DownloadManager2 manager2 = DownloadCenter.getInstance().getRemoteManager();
            if (manager2 != null) {
                manager2.removeInfo(downloadId);
            } else {
                database.removeInfo(downloadId);
            }
        } else {
            database.removeInfo(downloadId);
        }
        return infoCache.removeInfo(downloadId);
    }

    @Override
    public void clear() {
        // The in-memory clear runs first, and its SQLiteException is printed so that the
        // persistent clear still runs.
        try {
            infoCache.clear();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (DownloadUtils.isInMultiProcess()) {
            DownloadManager2 manager2 = DownloadCenter.getInstance().getRemoteManager();
            if (manager2 != null) {
                manager2.clear();
            } else {
                database.clear();
            }
        } else {
            database.clear();
        }
    }

    @Override
    public DownloadInfo createInfo(int downloadId, long totalBytes, String content, String url) {
        DownloadInfo info = infoCache.createInfo(downloadId, totalBytes, content, url);
        refreshInfo(info);
        return info;
    }

    /**
     * Passing false means that, in multi-process mode, the new record is not forwarded anywhere;
     * in a single process it is written to the store.
     */
    @Override
    public DownloadInfo createInfoForTask(int downloadId, long totalBytes) {
        DownloadInfo info = infoCache.createInfoForTask(downloadId, totalBytes);
        persistInfo(info, false);
        return info;
    }

    /**
     * Persists with multi-process forwarding enabled; used after most in-memory lookups and
     * creations.
     */
    private void refreshInfo(DownloadInfo info) {
        persistInfo(info, true);
    }

    /**
     * In a single process the record always goes to the store. In multi-process mode it goes to
     * the remote manager or the store only when the flag is true, and is dropped otherwise; null
     * is ignored.
     */
    private void persistInfo(DownloadInfo info, boolean updateInMultiProcess) {
        if (info == null) {
            return;
        }
        if (DownloadUtils.isInMultiProcess()) {
            if (updateInMultiProcess) {
                DownloadManager2 manager2 = DownloadCenter.getInstance().getRemoteManager();
                if (manager2 != null) {
                    manager2.refreshInfo(info);
                } else {
                    database.persistInfo(info);
                }
            }
        } else {
            database.persistInfo(info);
        }
    }

    /**
     * After removal, replaceSegments with null re-inserts whatever record is still in memory for
     * the id and rewrites its segments from memory.
     */
    @Override
    public DownloadInfo removeInfoById(int downloadId, long downloadKey) {
        DownloadInfo info = infoCache.removeInfoById(downloadId, downloadKey);
        replaceSegments(downloadId, null);
        return info;
    }

    @Override
    public DownloadInfo getInfoFromCache(int downloadId) {
        DownloadInfo info = infoCache.getInfoFromCache(downloadId);
        refreshInfo(info);
        return info;
    }

    @Override
    public DownloadInfo removeInfoAndTask(int downloadId, long generation) {
        DownloadInfo info = infoCache.removeInfoAndTask(downloadId, generation);
        replaceSegments(downloadId, null);
        return info;
    }

    @Override
    public DownloadInfo removeInfoByKey(int downloadId, long generation) {
        DownloadInfo info = infoCache.removeInfoByKey(downloadId, generation);
        replaceSegments(downloadId, null);
        return info;
    }

    @Override
    public DownloadInfo reloadInfo(int downloadId) {
        DownloadInfo info = infoCache.reloadInfo(downloadId);
        refreshInfo(info);
        return info;
    }

    @Override
    public DownloadInfo loadInfo(int downloadId) {
        DownloadInfo info = infoCache.loadInfo(downloadId);
        refreshInfo(info);
        return info;
    }

    /**
     * Puts the record in memory only; unlike insertInfo it persists nothing, and null is ignored.
     */
    @Override
    public void cacheInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        infoCache.insertInfo(downloadInfo);
    }

    /**
     * Null or empty lists are ignored; the store gets the list only when segment saving is
     * enabled, and nothing goes to the remote manager.
     */
    @Override
    public void saveSegments(int downloadId, List<DownloadInfo2> segments) {
        if (segments != null && segments.size() != 0) {
            infoCache.saveSegments(downloadId, segments);
            if (DownloadUtils.isSaveSegmentsEnabled()) {
                database.replaceSegments(downloadId, segments);
            }
        }
    }

    @Override
    public void replaceSegments(int downloadId, List<DownloadInfo2> segments) {
        try {
            // If memory has no record for the id, insertInfo gets null and returns false without
            // persisting.
            insertInfo(infoCache.getInfoById(downloadId));
            if (segments == null) {
                // A null list means the current in-memory segments are written out.
                segments = infoCache.getSegments(downloadId);
            }
            if (DownloadUtils.isInMultiProcess()) {
                DownloadManager2 manager2 = DownloadCenter.getInstance().getRemoteManager();
                if (manager2 != null) {
                    manager2.replaceSegments(downloadId, segments);
                } else {
                    database.replaceSegments(downloadId, segments);
                }
            } else {
                database.replaceSegments(downloadId, segments);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Segment> getDownloadChunks(int segmentIndex) {
        // An empty or null in-memory result falls back to the store, and that result is not
        // cached.
        List<Segment> result = infoCache.getDownloadChunks(segmentIndex);
        if (result == null || result.size() == 0) {
            return database.getDownloadChunks(segmentIndex);
        }
        return result;
    }

    @Override
    public Map<Long, Segment> getChunkMap(int segmentIndex) {
        Map<Long, Segment> result = infoCache.getChunkMap(segmentIndex);
        if (result == null || result.isEmpty()) {
            // Unlike getDownloadChunks, the store's result is saved into memory, so the next call
            // is answered from memory.
            result = database.getChunkMap(segmentIndex);
            infoCache.saveChunkMap(segmentIndex, result);
        }
        return result;
    }

    @Override
    public boolean saveChunkMap(int downloadId, Map<Long, Segment> chunks) {
        // Writes the chunk map to both memory and the store; the returned value is false whatever
        // either store does.
        infoCache.saveChunkMap(downloadId, chunks);
        database.saveChunkMap(downloadId, chunks);
        return false;
    }

    @Override
    public void clearChunks(int segmentIndex) {
        // Clears chunks in memory and then in the store, with no remote routing.
        infoCache.clearChunks(segmentIndex);
        database.clearChunks(segmentIndex);
    }
}
