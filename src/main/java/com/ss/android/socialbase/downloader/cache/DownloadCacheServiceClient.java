/*
 * Client-side bridge to a download cache held by a separately bound service: it binds on
 * construction, keeps the binder interface in a field, and forwards cache reads and writes to it,
 * returning null, false or nothing while no connection exists. On connection a background task
 * hands over any callback registered before binding finished. That task then opens a latch that
 * restoreCache waits on for up to five seconds, and it starts watching for binder death. After a
 * death, rebinding is retried with limits on count and spacing, which all instances share through
 * static fields; when no retry starts, the bind listener is notified two seconds later.
 * restoreCache receives two maps through a MapCallback and copies them into sparse arrays supplied
 * by the caller.
 */
package com.ss.android.socialbase.downloader.cache;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadCacheApi;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.SqlDownloadCacheService;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo2;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.segment.Segment;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class DownloadCacheServiceClient implements ServiceConnection, DownloadCacheApi {

    /**
     * Bound to the main looper, so the delayed rebind and the delayed listener notification both
     * run on the main thread.
     */
    private Handler handler;
    /**
     * Notified through onBound when handing the callback to the service fails, or after a binder
     * death for which no rebind was started.
     */
    private DownloadManager.DownloadProvider.BindCallback listener;
    /**
     * Holds a callback registered while service was still null; the task started in
     * onServiceConnected pushes it to the service. It is read and written only under the instance
     * lock.
     */
    private MapCallback pendingCallback;

    /**
     * Static, so the 15-second gap between rebind attempts applies across all instances.
     */
    private static long lastRetryTime;

    /**
     * Binder interface to the cache service; null before the first connection and after a
     * disconnect, and every forwarding method checks for that.
     */
    private ReflectionNames service;

    /**
     * Static count of rebind attempts started by tryRebind; nothing in this class resets it, so
     * once it passes 5 no further rebind is attempted in the process.
     */
    private static int retryCount;

    /**
     * Static connection flag, set on connect and cleared on disconnect or binder death; tryRebind
     * and rebindTask both read it.
     */
    private static boolean connected;

    /**
     * Background task started on each connection; restoreCache cancels it if its wait on the latch
     * times out.
     */
    private Future<?> bindTask;

    /**
     * Opened once, after the first connection's hand-over task finishes. A CountDownLatch cannot
     * be reset, so it stays open across later reconnections and any later wait returns at once.
     */
    private CountDownLatch connectedLatch;

    /**
     * The handler and latch are created before binding starts, so both exist when the connection
     * callback arrives.
     */
    public DownloadCacheServiceClient() {
        handler = new Handler(Looper.getMainLooper());
        pendingCallback = null;
        connectedLatch = new CountDownLatch(1);
        // Binding starts immediately, and this instance receives onServiceConnected and
        // onServiceDisconnected.
        SqlDownloadCacheService.bindCacheService(DownloadManager.getAppContext(), this);
    }

    public void setListener(DownloadManager.DownloadProvider.BindCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        connected = true;
        // Cancels a delayed rebindTask posted after an earlier binder death, since the connection
        // is back.
        handler.removeCallbacks(rebindTask);

        try {
            // If conversion throws, the exception is printed and service keeps whatever it held
            // before.
            service = ReflectionNames.Stub.asInterface(iBinder);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs off the main thread on the CPU executor; the handle is kept so restoreCache can
        // cancel it on timeout.
        bindTask = DownloadManager.getCpuExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Uses the same lock as dispatchCallback, so reading pendingCallback here and
                // storing it there cannot interleave.
                synchronized (DownloadCacheServiceClient.this) {
                    try {
                        // Nothing is handed over when no callback was registered before connecting
                        // or when service is null.
                        if (pendingCallback != null && service != null) {
                            service.setCallback(pendingCallback);
                        }
                    } catch (Throwable e) {
                        // On failure the exception goes to the logger, and the listener, if set,
                        // is told through onBound.
                        DownloadLogger.handleException(decrypt_string.decrypt(new int[]{55089,  98,  64,  93,  117,  94,  70,  95,  93,  94,  80,  85,  114,  80,  82,  89,  84,  112,  88,  85,  93,  102,  67,  80}), decrypt_string.decrypt(new int[]{57555,  188,  189,  128,  182,  161,  165,  186,  176,  182,  144,  188,  189,  189,  182,  176,  167,  182,  183,  243,  181,  178,  186,  191}), e);
                        if (listener != null) {
                            listener.onBound();
                        }
                    } finally {
                        // 无论成功与否都必须保证 connectedLatch 能够 countDown
                        connectedLatch.countDown();
                        try {
                            // Registered inside finally, so death is watched even when the
                            // hand-over failed; flags 0 is the standard value for linkToDeath.
                            iBinder.linkToDeath(new IBinder.DeathRecipient() {
                                @Override
                                public void binderDied() {
                                    // Cleared before tryRebind is called, because tryRebind
                                    // refuses to rebind while connected is true.
                                    connected = false;
                                    if (!tryRebind() && listener != null) { // 没有发起重连时延迟通知刷新 cache
                                        // Two seconds later rebindTask notifies the listener, but
                                        // only if no connection has come back in the meantime.
                                        handler.postDelayed(rebindTask, 2000);
                                    }
                                }
                            }, 0);
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        });

    }

    /**
     * Delayed notification posted after a binder death. onServiceConnected removes it, and it
     * checks connected again, so a reconnect in the meantime suppresses the call.
     */
    private Runnable rebindTask = new Runnable() {

        @Override
        public void run() {
            if (!connected && listener != null) {
                listener.onBound();
            }
        }
    };

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Clearing service makes every forwarding method fall back to its null, false or no-op
        // result until the next connection.
        service = null;
        connected = false;
    }

    /**
     * Schedules one rebind unless a limit applies, and returns true only when a bind was posted;
     * API 26 (O) and above never rebind here. Example: with retryCount starting at 0, attempts are
     * allowed at counts 0 through 5, six in all; a seventh sees 6 > 5 and is refused.
     */
    private boolean tryRebind() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return false;
        }

        if (connected) {
            return false;
        }

        if (retryCount > 5) {
            DownloadLogger.warn(decrypt_string.decrypt(new int[]{62575,  60,  30,  3,  43,  0,  24,  1,  3,  0,  14,  11,  44,  14,  12,  7,  10,  46,  6,  11,  3,  56,  29,  14}), decrypt_string.decrypt(new int[]{2810,  152,  147,  148,  158,  183,  155,  147,  148,  170,  136,  149,  153,  159,  137,  137,  192,  218,  152,  147,  148,  158,  218,  142,  149,  149,  218,  151,  155,  148,  131,  218,  142,  147,  151,  159,  137,  219,  219,  219,  218}));
            return false;
        }

        long now = System.currentTimeMillis();
        // Attempts must be at least 15,000 ms apart; a death 10 s after the last attempt gives
        // 10,000 < 15,000 and is refused.
        if (now - lastRetryTime < 15 * 1000) {
            DownloadLogger.warn(decrypt_string.decrypt(new int[]{62575,  60,  30,  3,  43,  0,  24,  1,  3,  0,  14,  11,  44,  14,  12,  7,  10,  46,  6,  11,  3,  56,  29,  14}), decrypt_string.decrypt(new int[]{2587,  121,  114,  117,  127,  86,  122,  114,  117,  75,  105,  116,  120,  126,  104,  104,  33,  59,  111,  114,  118,  126,  59,  111,  116,  116,  59,  104,  115,  116,  105,  111,  59,  104,  114,  117,  120,  126,  59,  119,  122,  104,  111,  59,  121,  114,  117,  127,  58,  58,  58,  59}));
            return false;
        }

        // The attempt is counted and timestamped before the bind is posted, so a second death
        // within the window is refused even if the bind has not run yet.
        retryCount++;
        lastRetryTime = now;

        // Posted on the main handler after 1000 ms; the bind reconnects through this same
        // instance.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SqlDownloadCacheService.bindCacheService(DownloadManager.getAppContext(), DownloadCacheServiceClient.this);
            }
        }, 1000); // delay 1s

        return true;
    }

    /**
     * Runs on the CPU executor, so the caller does not block. The steps run in this order:
     * register the callback (directly, or as pending when not yet connected), wait on the latch,
     * then send flushCache to the service. On timeout, onRestore is called directly so the caller
     * is not left waiting.
     */
    @Override
    public void restoreCache(final SparseArray<DownloadInfo> downloadInfos, final SparseArray<List<DownloadInfo2>> segmentMap, final CacheRestoreCallback callback) {
        DownloadManager.getCpuExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // 1.绑定callback
                dispatchCallback(new MapCallback.MapCallbackStub() {
                    @Override
                    public void onMapsReady(Map map, Map map1) {
                        // Copies the received raw maps into the caller's arrays before onRestore
                        // signals that they are ready.
                        DownloadUtils.fillSparseArray(downloadInfos, map);
                        DownloadUtils.fillSparseArray(segmentMap, map1);

                        // 3.设置完成cache信号
                        callback.onRestore();

                        // Clears the callback held by the service, or the pending slot, after this
                        // single delivery.
                        dispatchCallback(null);
                    }
                });

                // 2.等待connected
                boolean timeout = false;
                try {
                    // 最多等待 5 秒服务连接
                    timeout = !connectedLatch.await(5 * 1000, TimeUnit.MILLISECONDS);
                } catch (Throwable e) {
                    // An interrupted wait leaves timeout false, so the flow carries on as if the
                    // service had connected.
                    e.printStackTrace();
                }
                // 超时了就取消连接后的任务
                if (timeout && bindTask != null) {
                    // cancel(true) may interrupt the hand-over task if it is still running; it has
                    // no effect once that task has finished.
                    bindTask.cancel(true);
                }
                // Called on both the timeout and success paths; it does nothing when there is no
                // service.
                flushCache();

                // Only the timeout path calls onRestore here; on success it is called from
                // onMapsReady.
                if (timeout && callback != null) {
                    callback.onRestore();
                }
            }
        });
    }

    @Override
    public List getDownloadChunks(int downloadId) {
        return getCachedList(downloadId);
    }

    /**
     * Sends the callback to the service at once when connected, and otherwise parks it in
     * pendingCallback for the hand-over task; passing null clears either. If the remote call
     * throws, the exception is printed and the callback is not kept as pending.
     */
    public void dispatchCallback(MapCallback callback) {
        synchronized (this) {
            ReflectionNames service = this.service;
            if (service != null) {
                try {
                    service.setCallback(callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                pendingCallback = callback;
            }
        }
    }

    public void flushCache() {
        try {
            // Copies the field to a local, so a disconnect between the null check and the call
            // cannot cause a NullPointerException; every forwarding method below uses the same
            // pattern.
            ReflectionNames service = this.service;
            if (service != null) {
                service.flushCache();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when disconnected and when the remote call throws, so callers cannot tell
     * a null sent by the service apart from a lost connection.
     */
    public DownloadInfo getDownloadInfo(int id) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                return service.getDownloadInfo(id);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<DownloadInfo> getDownloadInfoList(String name) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                return service.getDownloadInfoList(name);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<DownloadInfo> getFailedDownloadInfos(String status) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                return service.getFailedDownloadInfos(status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<DownloadInfo> getSuccessfulDownloadInfos(String status) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                return service.getSuccessfulDownloadInfos(status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<DownloadInfo> getUnfinishedDownloadInfos(String status) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                return service.getUnfinishedDownloadInfos(status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when there is no connection or the call fails.
     */
    public List<DownloadInfo> getAllDownloadInfos() {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                return service.getAllDownloadInfos();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads chunks straight from the service, while getDownloadChunks goes through getCachedList
     * instead.
     */
    public List<DownloadInfo2> getChunks(int id) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                return service.getDownloadChunks(id);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes are dropped silently while disconnected; nothing is queued for replay after
     * reconnection.
     */
    @Override
    public void deleteSegments(int id) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                service.removeAllDownloadChunks(id);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveSegment(DownloadInfo2 segment) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                service.addDownloadChunk(segment);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void addSubDownloadChunk(DownloadInfo2 segment) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                service.addSubDownloadChunk(segment);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateProgress(int id, int index, long updateCurOffset) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                service.updateDownloadChunk(id, index, updateCurOffset);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateChunk(int id, int index, int convertFailedReason, long totalLength) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                service.updateSubDownloadChunk(id, index, convertFailedReason, totalLength);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateChunkStatus(int id, int index, int chunkIndex, int status) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                service.updateSubDownloadChunkIndex(id, index, chunkIndex, status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the service's DownloadInfo after the chunk count changes, or null when disconnected
     * or when the call fails.
     */
    public DownloadInfo updateChunkCount(int id, int chunkCount) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                return service.updateChunkCount(id, chunkCount);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void persistInfo(DownloadInfo downloadInfo) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                service.updateDownloadInfo(downloadInfo);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteInfo(final int id) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                service.removeDownloadInfo(id);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeInfo(final int id) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                service.removeDownloadTaskData(id);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clear() {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                service.clearData();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each task lifecycle method from here on returns the service's updated DownloadInfo, or null
     * when disconnected or when the call fails.
     */
    public DownloadInfo onDownloadTaskRetry(int downloadId) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                return service.onDownloadTaskRetry(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public DownloadInfo onDownloadTaskConnected(int downloadId, long sofarBytes, String etag, String checkSum) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                return service.onDownloadTaskConnected(downloadId, sofarBytes, etag, checkSum);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reports progress through the service's progress event but, unlike the lifecycle methods
     * around it, returns nothing.
     */
    @Override
    public void updateCurBytes(int downloadId, long sofarBytes) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                service.onDownloadTaskProgress(downloadId, sofarBytes);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public DownloadInfo onDownloadTaskError(int downloadId, long totalBytes) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                return service.onDownloadTaskError(downloadId, totalBytes);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public DownloadInfo onDownloadTaskCancel(int downloadId) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                return service.onDownloadTaskCancel(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public DownloadInfo onDownloadTaskCompleted(int downloadId, long sofarBytes) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                return service.onDownloadTaskCompleted(downloadId, sofarBytes);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public DownloadInfo onDownloadTaskPause(int downloadId, long convertFailedReason) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                return service.onDownloadTaskPause(downloadId, convertFailedReason);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public DownloadInfo onDownloadTaskPrepare(int downloadId) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                return service.onDownloadTaskPrepare(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public DownloadInfo onDownloadTaskIntercept(int downloadId) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                return service.onDownloadTaskIntercept(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Also returns false when disconnected, so a false here does not show that the service has no
     * cache.
     */
    public boolean cacheExist() {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                return service.cacheExist();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isCacheSyncSuccess() {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                return service.isCacheSyncSuccess();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void syncDownloadInfo(DownloadInfo downloadInfo) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                service.syncDownloadInfo(downloadInfo);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void replaceSegments(int id, List<DownloadInfo2> chunkList) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                service.syncDownloadChunks(id, chunkList);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void syncSubDownloadChunks(int id, List<DownloadInfo2> chunkList) {
        try {
            ReflectionNames service = this.service;
            if (service != null) {
                service.syncSubDownloadChunks(id, chunkList);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<Long, Segment> getChunkMap(int chunkIndex) {
        return null;
    }

    @Override
    public void saveChunkMap(int downloadId, Map<Long, Segment> segmentList) {
    }

    @Override
    public void clearChunks(int downloadId) {

    }

    public ArrayList<Segment> getCachedList(int downloadId) {
        return null;
    }
}
