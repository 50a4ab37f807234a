/*
 * Buffers LogEntity records per upload key and turns them into locally saved reports in batches.
 * enqueue first moves itself onto the scheduler's handler thread. Until CallbackRegistry is ready,
 * entries are parked in groupedQueues, keyed by upload key and then by the report key read from
 * the entity's JSON. Once ready, flushGrouped moves parked entries into pendingQueues. flush
 * drains pendingQueues in batches of at most 30 through CrashHandlerManager.buildReport and
 * ReportSender.saveLocalReport. flushTask repeats this every 30 seconds until uploading is paused.
 */
package com.ralnevan.insight.upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.KeyProvider;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.entity.CacheConfig;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.LogEntity;
import com.ralnevan.insight.runtime.AppRuntimeUtils;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.Scheduler;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.dispatch.CrashHandlerManager;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;

public final class ReportQueue {

  /**
   * volatile makes the double-checked locking in getInstance publish a fully built instance.
   */
  private static volatile ReportQueue instance;

  // Key -> Log
  private static final ConcurrentHashMap<Object, ConcurrentLinkedQueue<LogEntity>> pendingQueues =
      new ConcurrentHashMap<>();
  /**
   * first key : uploadKey index， second key ： report key
   */
  private static final HashMap<Object, HashMap<String, ConcurrentLinkedQueue<LogEntity>>>
      groupedQueues = new HashMap<>();

  /**
   * The periodic loop. When uploading is paused it returns without posting itself again, so the
   * loop stops until scheduleNext starts it anew.
   */
  private Runnable flushTask = new Runnable() {
    @Override
    public void run() {
      // Stop when uploading is paused.
      if (Npth.isStopUpload()) {
        return;
      }

      // First move the cache to sendQueue and then send it.
      if (!groupedQueues.isEmpty() && CallbackRegistry.isReady()) {
        flushGrouped();
      }

      flush();
      // Reposts itself after 30 000 ms.
      scheduler.postDelayed(flushTask, 1000 * 30);
    }
  };

  private final Scheduler scheduler;
  /**
   * Guards flush against reentry; set under the scheduler lock and cleared at the end of flush.
   */
  private volatile boolean flushing = false;

  private ReportQueue() {
    this.scheduler = TaskExecutor.getScheduler();
  }

  public static ReportQueue getInstance() {
    if (instance == null) {
      synchronized (ReportQueue.class) {
        if (instance == null) {
          instance = new ReportQueue();
        }
      }
    }
    return instance;
  }

  public static void enqueueDefault(final LogEntity entity) {
    enqueue(KeyProvider.getDefaultKey(), entity);
  }

  public static void enqueue(Object key, final LogEntity entity) {
    final Handler handler = TaskExecutor.getScheduler().getHandler();
    // Calls made off the scheduler's looper thread are reposted to the scheduler with the same key
    // and entity, so the rest of this method runs on that thread.
    if (handler == null || handler.getLooper() != Looper.myLooper()) {
      final Object keyCopy = key;
      TaskExecutor.getScheduler().post(new Runnable() {
        @Override
        public void run() {
          ReportQueue.enqueue(keyCopy, entity);
        }
      });
      return;
    }

    if (key == null) {
      key = KeyProvider.getDefaultKey();
    }

    final String thisTag = decrypt_string.decrypt(new int[]{65281, 68, 119, 100, 111, 117, 84, 113, 109, 110, 96, 101, 80, 116, 100, 116, 100});

    // Before callbacks are ready, entries are only parked, and they stay parked until a later
    // flushGrouped runs.
    if (!CallbackRegistry.isReady()) {
      IoUtils.log(thisTag,decrypt_string.decrypt(new int[]{40390, 163, 168, 183, 179, 163, 179, 163, 230, 164, 163, 160, 169, 180, 163, 230, 175, 168, 175, 178, 232}));
      addToGrouped(key, entity);
      return;
    }

    if (!AppRuntimeUtils.hasConfig(key)) {
      ConfigSyncManager.syncConfigNow();
    }

    // Parked entries are moved to pendingQueues first, so they land ahead of the current entity.
    flushGrouped();

    String reportKey = null;
    try {
      // On a JSONException reportKey stays null, and the entity is then logged and dropped by the
      // check below.
      reportKey = entity.toJson().getString(decrypt_string.decrypt(new int[]{22501, 137, 138, 130, 186, 145, 156, 149, 128}));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Entities with an empty report key, or whose upload key is not enabled, are discarded rather
    // than queued.
    if (TextUtils.isEmpty(reportKey) || !AppRuntimeUtils.isEnabled(key)) {
      IoUtils.log(thisTag,decrypt_string.decrypt(new int[]{52094, 18, 17, 25, 42, 7, 14, 27, 94})+reportKey+decrypt_string.decrypt(new int[]{52930, 226, 172, 173, 182, 226, 177, 163, 175, 178, 174, 167, 166}));
    }else {
      IoUtils.log(thisTag,decrypt_string.decrypt(new int[]{52094, 18, 17, 25, 42, 7, 14, 27, 94})+reportKey+decrypt_string.decrypt(new int[]{37014, 182, 243, 248, 231, 227, 243, 227, 243, 242}));
      addToPending(key, entity);
    }
  }

  private static void addToPending(Object key, LogEntity entity) {
    ConcurrentHashMap<Object, ConcurrentLinkedQueue<LogEntity>> sendQueue = pendingQueues;
    ConcurrentLinkedQueue<LogEntity> q;
    // Creating the queue inside a lock on the key ensures that threads synchronizing on the same
    // key object share a single queue.
    synchronized (key) {
      q = sendQueue.get(key);
      if (q == null) {
        ConcurrentLinkedQueue<LogEntity> bq = new ConcurrentLinkedQueue<LogEntity>();
        q = bq;
        sendQueue.put(key, q);
      }
    }

    q.add(entity);
    // size counts distinct upload keys in the map, not queued entities, so a flush is requested
    // only once 30 or more keys have queues.
    int size = sendQueue.size();
    boolean flush = size >= 30;
    IoUtils.logDebug(decrypt_string.decrypt(new int[]{32866, 57, 7, 12, 19, 23, 7, 23, 7, 63, 66, 17, 11, 24, 7, 95})+size);
    if (flush) {
      scheduleFlush();
    }
  }

  private static void addToGrouped(Object uploadKey, LogEntity entity) {
    String reportKey = null;

    try {
      // An entity without a readable report key is not parked at all.
      reportKey = entity.toJson().getString(decrypt_string.decrypt(new int[]{8692, 152, 155, 147, 171, 128, 141, 132, 145}));
    } catch (JSONException e) {
      e.printStackTrace();
      return;
    }

    // first key : uploadKey index， second key ： report key
    final HashMap<Object, HashMap<String, ConcurrentLinkedQueue<LogEntity>>> gq = groupedQueues;
    ConcurrentLinkedQueue<LogEntity> q;
    // The same lock is taken by flushGrouped while it snapshots and clears the map.
    synchronized (gq) {
      HashMap<String, ConcurrentLinkedQueue<LogEntity>> dq = gq.get(uploadKey);
      if (dq == null) {
        dq = new HashMap<>();
        gq.put(uploadKey, dq);
      }
      q = dq.get(reportKey);
      if (q == null) {
        ConcurrentLinkedQueue<LogEntity> bq = new ConcurrentLinkedQueue<>();
        q = bq;
        dq.put(reportKey, bq);
      }

    }
    q.add(entity);
    // keep at most 100 entries per report key
    if (q.size() > 100) {
      q.poll();
    }
  }

  /**
   * Package-level hook that runs flushGrouped.
   */
  static void flushPending() {
    flushGrouped();
  }

  /**
   * The snapshot is taken and the shared map cleared under one lock, so later addToGrouped calls
   * fill a fresh map. If config is not ready, the method returns before taking the snapshot, so
   * the parked entries wait for a later call.
   */
  private static void flushGrouped() {
    HashMap<Object, HashMap<String, ConcurrentLinkedQueue<LogEntity>>> distributionQueue =
        groupedQueues;
    HashMap<Object, HashMap<String, ConcurrentLinkedQueue<LogEntity>>> grpCopy;
    if (!AppRuntimeUtils.isConfigReady()) {
      IoUtils.log(decrypt_string.decrypt(new int[]{43095, 18, 33, 50, 57, 35, 2, 39, 59, 56, 54, 51, 6, 34, 50, 34, 50}),decrypt_string.decrypt(new int[]{8791, 22, 39, 58, 20, 56, 57, 49, 62, 48, 119, 57, 56, 35, 119, 62, 57, 62, 35, 50, 51, 123, 119, 52, 59, 50, 54, 37, 119, 52, 54, 52, 63, 50, 121}));
      return;
    }
    // take a snapshot of the grouped queues and clear the shared map
    synchronized (distributionQueue) {
      // The copy is shallow, but clearing the shared map means only this call still holds the
      // inner maps.
      grpCopy = new HashMap<>(distributionQueue);
      distributionQueue.clear();
    }
    for (Map.Entry<Object, HashMap<String, ConcurrentLinkedQueue<LogEntity>>> it : grpCopy.entrySet()) {
      for (Map.Entry<String, ConcurrentLinkedQueue<LogEntity>> deDupGrpMap : it.getValue().entrySet()) {
        String key = deDupGrpMap.getKey();
        final ConcurrentLinkedQueue<LogEntity> queue = deDupGrpMap.getValue();

        // && binds tighter than ||, so a group is skipped when its queue is null, or when config
        // is ready and its upload key is disabled. Skipped entries are lost, because the shared
        // map has already been cleared.
        if (queue == null || AppRuntimeUtils.isConfigReady() && !AppRuntimeUtils.isEnabled(it.getKey())) {
          IoUtils.log(decrypt_string.decrypt(new int[]{20333, 40, 27, 8, 3, 25, 56, 29, 1, 2, 12, 9, 60, 24, 8, 24, 8}),decrypt_string.decrypt(new int[]{34601, 69, 70, 78, 125, 80, 89, 76, 9}) + key + decrypt_string.decrypt(new int[]{38197, 21, 91, 90, 65, 21, 70, 84, 88, 69, 89, 80, 81}));
          continue;
        }
        while (!queue.isEmpty()) {
          try {
            final LogEntity log = queue.poll();
            if (log != null) {
              // Each move can itself request a flush through addToPending.
              addToPending(it.getKey(), log);
            } else {
              break;
            }
          } catch (Throwable ignored) {
            break;
          }
        }
      }
    }
  }

  /**
   * Posts a one-off flush, separate from the 30-second loop. It does nothing before callbacks are
   * ready or while uploading is paused.
   */
  private static void scheduleFlush() {
    if (!CallbackRegistry.isReady()) {
      return;
    }
    if (Npth.isStopUpload()) {
      return;
    }
    try {
      TaskExecutor.getScheduler().post(new Runnable() {
        @Override
        public void run() {
          ReportQueue.getInstance().flush();
        }
      });
    } catch (Throwable ignored) {
    }
  }

  /**
   * Starts the loop right away when entries are pending; otherwise the first run waits 30 seconds.
   */
  public final void scheduleNext() {
    if (pendingQueues.isEmpty()) {
      scheduler.postDelayed(flushTask, 1000 * 30);
    } else {
      scheduler.post(flushTask);
    }
  }

  public final void flush() {
    // Only the first concurrent caller proceeds; others return at once instead of waiting.
    synchronized (scheduler) {
      if (flushing) {
        return;
      }
      flushing = true;
    }

    List<LogEntity> temp = new LinkedList<>();
    Iterator<Map.Entry<Object, ConcurrentLinkedQueue<LogEntity>>> entries =
        pendingQueues.entrySet().iterator();
    while (entries.hasNext()) {
      Map.Entry<Object, ConcurrentLinkedQueue<LogEntity>> entry = entries.next();
      ConcurrentLinkedQueue<LogEntity> deliverQueue = entry.getValue();
      Object key = entry.getKey();
      // Each pass takes up to 30 entries; for example, 65 entities are sent as batches of 30, 30
      // and 5.
      while (!deliverQueue.isEmpty()) {
        try {
          // send in batches of at most 30 entries
          int size = 0;
          while (size < 30 && !deliverQueue.isEmpty()) {
            LogEntity entity = deliverQueue.poll();
            temp.add(entity);
            ++size;
          }
          if (temp.isEmpty()) {
            break;
          }

          CrashEntity entity =
              CrashHandlerManager.getInstance().buildReport(temp, CacheConfig.forKey(key));
          // When no report is built, the batch is discarded and the loop moves on to the rest of
          // the queue.
          if (entity == null) {
            temp.clear();
            continue;
          }
          IoUtils.logMessage(decrypt_string.decrypt(new int[]{18626, 183, 178, 174, 173, 163, 166, 226, 167, 180, 167, 172, 182, 177}));

          // Reports are saved locally here; sending them is left to ReportSender.
          ReportSender.getInstance().saveLocalReport(entity.getContent());
          temp.clear();
        } catch (Throwable t) {
          IoUtils.logError(t);
        }
      }
    }

    // Written without the lock; the field is volatile, so the next caller sees it cleared.
    flushing = false;
  }
}
