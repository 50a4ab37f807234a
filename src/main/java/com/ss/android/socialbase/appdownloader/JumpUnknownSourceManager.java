/*
 * Paces calls to ApkInstaller.installDownloadedFile so that requests for different downloads run
 * one at a time. requestJump either runs a request at once or queues its download id. processQueue
 * takes one id off the queue, runs it on the main thread, then schedules the next poll 20000 ms
 * later. A foreground listener drains the queue when the app returns, no sooner than a configured
 * interval after the last poll. The shared state is the queue, guarded by its own lock, plus
 * isJumping, lastJumpTime, lastPollTime and one main-thread Handler. The single instance is
 * created lazily by the Holder class.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.lifecycle.ActivityLifecycleMonitor;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.Queue;

public class JumpUnknownSourceManager {

    /**
     * Set when a jump returns 1 and cleared only when processQueue finds the queue empty. Below Q,
     * while it is set, requestJump queues instead of jumping at once.
     */
    private boolean isJumping = false;
    private long lastJumpTime;
    private long lastPollTime;
    private Handler handler;
    private SoftReference<JumpUnknownSourceActivity> activityRef;
    // 使用 ArrayDeque 存储 downloadId，并允许去重
    private final Queue<Integer> pendingQueue = new ArrayDeque<>();

    /**
     * One shared runnable, so that removeCallbacks and hasCallbacks find and cancel any scheduled
     * poll.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            processQueue();
        }
    };

    private JumpUnknownSourceManager() {
        handler = new Handler(Looper.getMainLooper());
        ActivityLifecycleMonitor.getInstance().addListener(new ActivityLifecycleMonitor.Listener() {

            @Override
            public void onForeground() {
                if (pendingQueue.isEmpty()) {
                    return;
                }
                long pollInterval = DownloadSettings.getDefault().getLong(decrypt_string.decrypt(new int[]{50470, 79, 72, 85, 82, 71, 74, 74, 121, 73, 72, 121, 84, 67, 85, 83, 75, 67, 121, 79, 72, 85, 82, 71, 74, 74, 121, 79, 72, 82, 67, 84, 80, 71, 74}), 120000L);
                long currentTime = System.currentTimeMillis();
                // If it is too soon, run at the end of the interval: with the last poll 30 s ago
                // and a 120 s interval, it is posted 90 s out. From Q on, at most one such post is
                // kept; below Q the first to run cancels the rest.
                if (currentTime - lastPollTime < pollInterval) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !handler.hasCallbacks(pollRunnable)) {
                        handler.postDelayed(pollRunnable, pollInterval - (currentTime - lastPollTime));
                    }
                } else {
                    lastPollTime = System.currentTimeMillis();
                    processQueue();
                }
            }

            @Override
            public void onBackground() {

            }
        });
    }

    private void processQueue() {
        // From Q on, a poll made in the background does nothing and leaves the queue intact. The
        // foreground listener retries later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!ActivityLifecycleMonitor.getInstance().isForeground()) {
                return;
            }
        }
        Integer downloadId;
        synchronized (pendingQueue) {
            downloadId = pendingQueue.poll();
        }
        // Cancels every other scheduled poll, so only the one posted below remains pending.
        handler.removeCallbacks(pollRunnable);
        if (downloadId != null) {
            Context context = DownloadManager.getAppContext();
            // doJump always runs on the main looper. When called from another thread, it is posted
            // to the main handler.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        doJump(context, downloadId, false);
                    }
                });
            } else {
                doJump(context, downloadId, false);
            }

            handler.postDelayed(pollRunnable, 20000);
        } else {
            // An empty queue ends the current run, so a later request below Q can jump at once
            // again.
            isJumping = false;
        }
    }

    void onDownloadStarted(DownloadInfo info, String packageName) {
        if (info != null && !TextUtils.isEmpty(packageName)) {
            processQueue();
        }
    }

    public static JumpUnknownSourceManager getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        private static final JumpUnknownSourceManager INSTANCE = new JumpUnknownSourceManager();
    }

    public int requestJump(final Context context, final int downloadId, final boolean break_stop) {
        if (break_stop) {
            return doJump(context, downloadId, break_stop);
        }

        // A request within 1000 ms of the last jump is retried after one second and reports 1
        // meanwhile.
        if (isWithinCooldown()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The retry goes through every check again. If a jump happened in the
                    // meantime, it can wait once more, or queue the id.
                    requestJump(context, downloadId, break_stop);
                }
            }, 1000);
            return 1;
        }

        if (ActivityLifecycleMonitor.getInstance().isForeground()) {
            DownloadLogger.e(decrypt_string.decrypt(new int[]{57910, 90, 83, 87, 64, 83, 69}), decrypt_string.decrypt(new int[]{7790, 1, 0, 78, 40, 1, 28, 11, 9, 28, 1, 27, 0, 10}));
            return doJump(context, downloadId, break_stop);
        }

        // A restricted request is neither run nor queued, yet still reports 1.
        if (JumpRestriction.isRestricted()) {
            return 1;
        }

        final boolean isUnknownSource = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
        if (pendingQueue.isEmpty() && !isJumping && isUnknownSource) {
            return doJump(context, downloadId, break_stop);
        }

        // The queue limit defaults to 3.
        int maxPendingSize = DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{43021, 100, 99, 126, 121, 108, 97, 97, 82, 124, 120, 104, 120, 104, 82, 126, 100, 119, 104}), 3);

        // 控制队列长度
        synchronized (pendingQueue) {
            // Oldest ids are dropped before the new id is added. With a limit of 3 and [a,b,c,d,e]
            // queued, a and b are dropped and f then joins, giving [c,d,e,f].
            while (pendingQueue.size() > maxPendingSize) {
                pendingQueue.poll();
            }
        }

        if (isUnknownSource) {
            handler.removeCallbacks(pollRunnable);
            // Below Q, the poll timer restarts from this download's own interval, 20000 ms by
            // default.
            long pollInterval = DownloadSettings.getById(downloadId).getLong(decrypt_string.decrypt(new int[]{3682, 11, 12, 17, 22, 3, 14, 14, 61, 19, 23, 7, 23, 7, 61, 22, 11, 15, 7, 13, 23, 22}), 20000L);
            handler.postDelayed(pollRunnable, pollInterval);
        }

        // 如果 downloadId 不在队列中，才将其加入队列
        synchronized (pendingQueue) {
            // An id already waiting is not added a second time, so repeated requests for one
            // download take a single slot.
            if (!pendingQueue.contains(downloadId)) {
                pendingQueue.offer(downloadId);
            }
        }

        return 1;
    }

    private boolean isWithinCooldown() {
        long currentTime = System.currentTimeMillis();
        return currentTime - lastJumpTime < 1000;
    }

    private int doJump(final Context context, int downloadId, boolean break_stop) {
        int result = ApkInstaller.installDownloadedFile(context, downloadId, break_stop);
        if (result == 1) {
            isJumping = true;
        }
        lastJumpTime = System.currentTimeMillis();
        return result;
    }

    public void setActivity(JumpUnknownSourceActivity activity) {
        this.activityRef = new SoftReference<>(activity);
    }

    public JumpUnknownSourceActivity takeActivity() {
        // Hands the stored activity out once and clears the slot. The result is null if none was
        // set or if the soft reference has already been cleared.
        JumpUnknownSourceActivity activity = activityRef == null ? null : activityRef.get();
        activityRef = null;
        return activity;
    }
}
