/*
 * Tracks failed downloads of one configured mime type and restarts them later. handleDownloadInfo
 * passes a failure to processFailedDownload, which keeps a per-task TaskState in taskStates,
 * counts it in activeTaskCount, and then either hands it to the static RetryCallback or posts a
 * main-thread message keyed by the task id. Network availability, app foreground and background
 * changes, and explicit calls all go through triggerRetry, which posts message 0 after two
 * seconds. handleMessage then runs retryPendingTasks on the CPU executor, which picks states
 * through shouldRetry and calls retryTask. retryTask uncounts the state and, by the task's status,
 * drops the state, notifies the reserve handlers, restarts the download, or schedules it again.
 */
package com.ss.android.socialbase.downloader.impls;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.ReserveHandler;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.constants.ManufacturerConstants;
import com.ss.android.socialbase.downloader.exception.InsufficientSpaceException;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.lifecycle.ActivityLifecycleMonitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Receives its own main-thread messages through Handler.Callback and app lifecycle events through
 * ActivityLifecycleMonitor.Listener; one shared instance is built by getInstance.
 */
public class DownloadRetryManager implements Handler.Callback, ActivityLifecycleMonitor.Listener {

    /**
     * volatile so the double-checked lazy creation in getInstance sees a fully built object.
     */
    private static volatile DownloadRetryManager instance;
    /**
     * Read when each TaskState is created, so the callback must be set before a task's first
     * failure for that task to get retryEnabled.
     */
    private static RetryCallback retryCallback;
    /**
     * Bound to the main looper; message what 0 means a batch retry, and any other what is a task
     * id to resume.
     */
    private final Handler handler;
    /**
     * Keyed by task id; structural changes and the counted flag are only touched inside
     * synchronized(taskStates).
     */
    private final SparseArray<TaskState> taskStates;
    /**
     * Number of states whose counted flag is set: raised in processFailedDownload, lowered in
     * retryTask and clamped at zero, and read without the lock as an early-exit check.
     */
    private int activeTaskCount;
    private final Context context;
    private ConnectivityManager connectivityManager;
    /**
     * Only in the main process does the callback path record the attempt time, bump the retry
     * count and grow the interval.
     */
    private final boolean useTimeWindow;
    /**
     * Time of the last accepted trigger; non-forced triggers within 10000 ms of it are dropped.
     */
    private long lastNetworkTriggerTime;

    /**
     * Double-checked locking: the outer unlocked check avoids taking the class lock once the
     * instance exists.
     */
    public static DownloadRetryManager getInstance() {
        if (instance == null) {
            synchronized (DownloadRetryManager.class) {
                if (instance == null) {
                    instance = new DownloadRetryManager();
                }
            }
        }
        return instance;
    }

    public static void setRetryCallback(RetryCallback callback) {
        retryCallback = callback;
    }

    /**
     * Registers for network changes and lifecycle events during construction, so the first
     * getInstance call starts all triggers.
     */
    private DownloadRetryManager() {
        handler = new Handler(Looper.getMainLooper(), this);
        taskStates = new SparseArray<TaskState>();
        activeTaskCount = 0;
        context = DownloadManager.getAppContext();
        registerNetworkCallback();
        useTimeWindow = DownloadUtils.isMainProcess();
        ActivityLifecycleMonitor.getInstance().addListener(this);
    }

    /**
     * 注册网络状态监听，在网络可用时触发下载任务重试。
     */
    private void registerNetworkCallback() {
        // The network callback is registered only when this default setting equals 1; otherwise
        // getNetworkType creates connectivityManager lazily on first use.
        if (DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{50732, 89, 95, 73, 115, 66, 73, 88, 91, 67, 94, 71, 115, 79, 77, 64, 64, 78, 77, 79, 71}), 0) != 1) return;

        // Registration runs on the CPU executor, not on the calling thread.
        DownloadManager.getCpuExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Context未设置或系统版本低于5.0，不注册监听
                    if (context == null || Build.VERSION.SDK_INT < 21) return;

                    Context appContext = context.getApplicationContext();
                    String serviceName = decrypt_string.decrypt(new int[]{26061, 174, 162, 163, 163, 168, 174, 185, 164, 187, 164, 185, 180});
                    // Assigned from the executor thread; getNetworkType also fills this field when
                    // it is still null.
                    connectivityManager = (ConnectivityManager) appContext.getSystemService(serviceName);
                    connectivityManager.registerNetworkCallback(
                            new NetworkRequest.Builder().build(),
                            new ConnectivityManager.NetworkCallback() {
                                @Override
                                public void onAvailable(Network network) {
                                    DownloadLogger.e(decrypt_string.decrypt(new int[]{23995, 233, 222, 207, 201, 194, 232, 216, 211, 222, 223, 206, 215, 222, 201}), decrypt_string.decrypt(new int[]{22093, 35, 40, 57, 58, 34, 63, 38, 109, 34, 35, 12, 59, 44, 36, 33, 44, 47, 33, 40, 119, 109}));
                                    // Trigger type 1 with force, so it skips the 10-second
                                    // throttle and replaces any pending batch message; every state
                                    // whose requiredNetworkType is at least 1 passes the type
                                    // check.
                                    triggerRetry(1, true);
                                }
                            });
                } catch (Exception e) {
                    // On failure no network callback exists, and retries then depend on lifecycle
                    // events and explicit calls only.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ignores null info and any task whose mime type differs from ManufacturerConstants.mimeType;
     * an empty configured type disables handling for all tasks.
     */
    public void handleDownloadInfo(DownloadInfo info) {
        if (info == null || TextUtils.isEmpty(ManufacturerConstants.mimeType) || !ManufacturerConstants.mimeType.equals(info.getMimeType()))
            return;

        // A task that is Wi-Fi only or paused while waiting for Wi-Fi is treated as needing Wi-Fi
        // before it resumes.
        final boolean onlyWifi = info.isOnlyWifi() || info.isPauseReserveOnWifi();
        // 0 means no connection, 1 a connected non-Wi-Fi network, 2 Wi-Fi.
        int networkType = getNetworkType();
        processFailedDownload(info, onlyWifi, networkType);
    }

    /**
     * 更新失败下载任务的状态。
     *
     * @param info 失败下载任务的信息。
     */
    private void processFailedDownload(DownloadInfo info, boolean onlyWifi, int networkType) {
        BaseException failedException = info.getFailedException();
        // Only a task with a recorded failure exception is scheduled.
        if (failedException == null) return;

        int taskId = info.getId();
        // Creates and stores a state on the first failure, so later failures reuse its count and
        // interval.
        TaskState state = getTaskState(taskId);
        // Strictly greater, so with the default max of 60 a count of 60 still passes here, while
        // shouldRetry rejects counts of 60 or more.
        if (state.retryCount > state.maxRetryCount) {
            DownloadLogger.w(decrypt_string.decrypt(new int[]{31010, 112, 71, 86, 80, 91, 113, 65, 74, 71, 70, 87, 78, 71, 80}), decrypt_string.decrypt(new int[]{34177, 245, 243, 248, 210, 245, 224, 243, 245, 210, 226, 233, 228, 229, 244, 237, 228, 211, 228, 245, 243, 248, 173, 161, 232, 229, 161, 188, 161}) + taskId + decrypt_string.decrypt(new int[]{16455, 107, 103, 42, 21, 34, 51, 53, 62, 4, 40, 50, 41, 51, 103, 122, 103}) + state.retryCount + decrypt_string.decrypt(new int[]{3024, 252, 240, 189, 177, 168, 147, 191, 165, 190, 164, 240, 237, 240}) + state.maxRetryCount);
            return;
        }

        // 其他异常且未暂停等待 Wi-Fi 的任务，只重试配置中的错误码
        int errorCode = failedException.getErrorCode();
        // Space errors, network errors and tasks paused awaiting Wi-Fi skip the error-code filter;
        // any other code must be listed in the task's errorCodes, and a null or empty list drops
        // it.
        if (!DownloadUtils.isInsufficientSpaceError(failedException) && !DownloadUtils.isNetworkError(failedException) && (!info.statusInPause() || !info.isPauseReserveOnWifi())) {
            if (!containsErrorCode(state, errorCode)) return;
            DownloadLogger.i(decrypt_string.decrypt(new int[]{45168, 34, 21, 4, 2, 9, 35, 19, 24, 21, 20, 5, 28, 21, 2}), decrypt_string.decrypt(new int[]{23521, 128, 141, 141, 142, 150, 193, 132, 147, 147, 142, 147, 193, 130, 142, 133, 132, 205, 193, 136, 133, 193, 220, 193}) + taskId + decrypt_string.decrypt(new int[]{6755, 79, 67, 6, 17, 17, 12, 17, 67, 0, 12, 7, 6, 67, 94, 67}) + errorCode);
        }

        // shouldRetry reads this flag to demand network type 2.
        state.pausedOnWifi = onlyWifi;

        // 检查是否已经计入任务状态
        synchronized (taskStates) {
            // The flag keeps a task that fails again before being retried from being counted
            // twice.
            if (!state.counted) {
                state.counted = true;
                activeTaskCount++;
            }
        }

        // 获取失败重试的间隔时间
        int currentInterval = state.getCurrentInterval();
        // 输出重试信息日志
        DownloadLogger.i(decrypt_string.decrypt(new int[]{8062, 44, 27, 10, 12, 7, 45, 29, 22, 27, 26, 11, 18, 27, 12}), decrypt_string.decrypt(new int[]{9675, 191, 185, 178, 152, 191, 170, 185, 191, 152, 168, 163, 174, 175, 190, 167, 174, 153, 174, 191, 185, 178, 241, 235, 162, 175, 235, 246, 235}) + taskId + decrypt_string.decrypt(new int[]{2709, 185, 181, 241, 240, 249, 244, 236, 193, 252, 248, 240, 216, 252, 249, 249, 230, 181, 168, 181}) + currentInterval + decrypt_string.decrypt(new int[]{7525, 73, 69, 8, 50, 4, 12, 17, 12, 11, 2, 55, 0, 17, 23, 28, 49, 4, 22, 14, 22, 69, 88, 69}) + activeTaskCount);

        // With retryEnabled the callback owns the scheduling and no handler message is posted.
        if (state.retryEnabled) {
            // 如果当前网络类型是 0（表示没有网络或者网络未连接），则重置重试间隔时间
            if (networkType == 0) {
                // Resets only for later attempts; currentInterval above keeps the old value for
                // this call.
                state.resetInterval();
            }

            // 调用重试回调，执行任务重试
            if (retryCallback != null) {
                retryCallback.onRetry(info, currentInterval, onlyWifi, networkType);
            }

            // 如果 useTimeWindow 为 true，更新重试相关信息
            if (useTimeWindow) {
                // Base 60000 ms and step 60000 ms give intervals 60000, 120000, 180000 over three
                // attempts.
                state.setLastAttemptTime(System.currentTimeMillis());
                state.incrementRetryCount();
                state.increaseInterval();
            }
        } else if (!onlyWifi) {
            // 如果任务不仅限于 Wi-Fi，则发送一个延迟的重试消息
            handler.removeMessages(info.getId());
            // Any earlier message for the same id is removed first, so each task has at most one
            // pending timer; Wi-Fi-only tasks get no timer and wait for a trigger instead.
            handler.sendEmptyMessageDelayed(info.getId(), currentInterval);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // what 0 is the batch retry posted by triggerRetry; arg1 holds the trigger type and arg2
        // the force flag.
        if (msg.what == 0) {
            // 处理任务重试消息，触发按触发类型和当前任务状态执行的重试操作
            retryPendingTasks(msg.arg1, msg.arg2 == 1);
        } else {
            String logMsg = decrypt_string.decrypt(new int[]{45179, 19, 26, 21, 31, 23, 30, 54, 30, 8, 8, 26, 28, 30, 87, 91, 31, 20, 40, 24, 19, 30, 31, 14, 23, 30, 9, 41, 30, 15, 9, 2, 87, 91, 18, 31, 91, 70, 91}) + msg.what;
            DownloadLogger.i(decrypt_string.decrypt(new int[]{41495, 69, 114, 99, 101, 110, 68, 116, 127, 114, 115, 98, 123, 114, 101}), logMsg);
            resumeTask(msg.what);
        }
        // Every message is reported as handled.
        return true;
    }

    /**
     * networkType is a trigger type matched against each state's requiredNetworkType, not a real
     * connection type: 1 network available, 2 immediate, 3 background, 4 foreground, 5 waiting for
     * network.
     */
    private void triggerRetry(int networkType, boolean force) {
        if (activeTaskCount <= 0) return;
        long currentTime = System.currentTimeMillis();
        synchronized (this) {
            // Example: an accepted trigger at time t makes a non-forced call at t+9000 return,
            // while one at t+10000 passes.
            if (!force && currentTime - lastNetworkTriggerTime < 10000) {
                return;
            }
            lastNetworkTriggerTime = currentTime;
        }
        DownloadLogger.i(decrypt_string.decrypt(new int[]{2521, 139, 188, 173, 171, 160, 138, 186, 177, 188, 189, 172, 181, 188, 171}), decrypt_string.decrypt(new int[]{20562, 33, 49, 58, 55, 54, 39, 62, 55, 19, 62, 62, 6, 51, 33, 57, 0, 55, 38, 32, 43, 126, 114, 62, 55, 36, 55, 62, 114, 111, 114, 9}) + networkType + decrypt_string.decrypt(new int[]{18815, 34, 83, 95, 25, 16, 13, 28, 26, 95, 66, 95, 36}) + force + decrypt_string.decrypt(new int[]{29237, 104}));

        if (force) {
            // A forced trigger drops earlier pending batch messages so only its arguments run;
            // non-forced messages may stack.
            handler.removeMessages(0);
        }
        // 延时 2 秒发送重试消息
        Message msg = Message.obtain();
        msg.what = 0;
        msg.arg1 = networkType;
        msg.arg2 = force ? 1 : 0;
        // Sent 2000 ms later, so close events settle before the scan.
        handler.sendMessageDelayed(msg, 2000);
    }

    /**
     * Runs on the CPU executor, so the main thread that delivered the message does not block on
     * the scan or restarts.
     */
    private void retryPendingTasks(int networkType, boolean force) {
        DownloadManager.getCpuExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 如果没有待重试的任务，则不继续执行
                    if (activeTaskCount <= 0) return;

                    // The real connection state is read fresh here, since two seconds may have
                    // passed since the trigger.
                    int currentNetworkType = getNetworkType();
                    // 如果当前没有网络连接，则不继续执行
                    if (currentNetworkType == 0) return;

                    DownloadLogger.i(decrypt_string.decrypt(new int[]{11630, 60, 11, 26, 28, 23, 61, 13, 6, 11, 10, 27, 2, 11, 28}), decrypt_string.decrypt(new int[]{43661, 233, 226, 222, 238, 229, 232, 233, 248, 225, 232, 204, 225, 225, 217, 236, 254, 230, 223, 232, 249, 255, 244, 183, 173, 224, 218, 236, 228, 249, 228, 227, 234, 223, 232, 249, 255, 244, 217, 236, 254, 230, 254, 206, 226, 248, 227, 249, 173, 176, 173}) + activeTaskCount);

                    long currentTime = System.currentTimeMillis();
                    // States are collected under the lock and retried after it, because retryTask
                    // may remove entries from taskStates, which would shift indices during this
                    // loop.
                    List<TaskState> pendingList = new ArrayList<>();

                    // 遍历所有的任务状态，检查是否满足重试条件
                    synchronized (taskStates) {
                        for (int i = 0; i < taskStates.size(); i++) {
                            TaskState state = taskStates.valueAt(i);
                            if (state == null) continue;

                            // 已计入、触发类型符合、未达到重试次数、网络符合 Wi-Fi 要求，且间隔已到或强制重试
                            if (state.shouldRetry(currentTime, networkType, currentNetworkType, force)) {
                                if (force) {
                                    // 如果是强制重试，则重置重试间隔时间
                                    state.resetInterval();
                                }
                                pendingList.add(state);
                            }
                        }
                    }

                    // 如果有等待恢复下载的任务，恢复这些任务
                    if (pendingList.size() > 0) {
                        for (TaskState state : pendingList) {
                            // async false, so a batch retry does not grow the interval in
                            // retryTask.
                            retryTask(state.taskId, currentNetworkType, false);
                        }
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        });
    }

    /**
     * 恢复指定ID的任务。
     *
     * @param taskId 要恢复的任务ID。
     */
    public void resumeTask(final int taskId) {
        // 将任务放入下载执行器中，然后异步执行
        DownloadManager.getCpuExecutor().execute(new Runnable() {
            // Used by the per-task handler message; async true makes retryTask grow the interval.
            @Override
            public void run() {
                try {
                    retryTask(taskId, getNetworkType(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 重试指定ID的任务。
     *
     * @param taskId         要重试的任务ID。
     * @param curNetworkType 当前网络类型。
     * @param async          是否增加重试间隔。
     */
    private void retryTask(final int taskId, final int curNetworkType, final boolean async) {
        // Without a context no downloader can be reached, so the state stays as it is.
        if (context == null) return;

        TaskState state;
        synchronized (taskStates) {
            // 获取任务状态
            state = taskStates.get(taskId);
            if (state == null) return;

            // 更新任务状态
            if (state.counted) {
                state.counted = false;
                activeTaskCount--;
                if (activeTaskCount < 0) {
                    activeTaskCount = 0;
                }
            }
        }

        DownloadLogger.i(decrypt_string.decrypt(new int[]{18639, 157, 170, 187, 189, 182, 156, 172, 167, 170, 171, 186, 163, 170, 189}), decrypt_string.decrypt(new int[]{27387, 159, 148, 168, 152, 147, 158, 159, 142, 151, 158, 137, 169, 158, 143, 137, 130, 178, 149, 168, 142, 153, 175, 147, 137, 158, 154, 159, 193, 219, 159, 148, 140, 149, 151, 148, 154, 159, 178, 159, 219, 198, 219}) + taskId + decrypt_string.decrypt(new int[]{3524, 232, 228, 182, 161, 176, 182, 189, 135, 171, 177, 170, 176, 228, 249, 228}) + state.retryCount + decrypt_string.decrypt(new int[]{54045, 49, 61, 112, 74, 124, 116, 105, 116, 115, 122, 79, 120, 105, 111, 100, 73, 124, 110, 118, 110, 94, 114, 104, 115, 105, 61, 32, 61}) + activeTaskCount);

        Downloader downloader = Downloader.getInstance(context);
        DownloadInfo info = downloader.getDownloadInfo(taskId);
        // A task the downloader no longer knows loses its state.
        if (info == null) {
            removeTaskState(taskId);
            return;
        }

        DownloadLogger.d(decrypt_string.decrypt(new int[]{6227, 1, 54, 39, 33, 42, 0, 48, 59, 54, 55, 38, 63, 54, 33}), decrypt_string.decrypt(new int[]{10826, 46, 37, 25, 41, 34, 47, 46, 63, 38, 47, 56, 24, 47, 62, 56, 51, 3, 36, 25, 63, 40, 30, 34, 56, 47, 43, 46, 120134, 35, 46, 112}) + taskId);

        int infoStatus = info.getRealStatus();

        // 状态为 -3 或 -4 时只移除任务状态
        if (infoStatus == -3 || infoStatus == -4) {
            removeTaskState(taskId);
            return;
        }

        // 暂停等待 Wi-Fi 或状态为 -5 的任务，通知后移除任务状态
        if (infoStatus == -2 && info.isPauseReserveOnWifi() || infoStatus == -5) {
            if (infoStatus == -2) {
                ReserveWifiStatusListener statusListener = Downloader.getInstance(DownloadManager.getAppContext()).getReserveWifiStatusListener();
                if (statusListener != null) {
                    statusListener.onStatusChanged(info, 4, 3);
                }
            }
            // Both statuses hand the task to the reserve handler and then forget its state.
            ReserveHandler downloadCacheHolder = DownloadManager.getReserveHandler();
            if (downloadCacheHolder != null) {
                downloadCacheHolder.onResumeDownloads(Collections.singletonList(info), 3);
            }
            removeTaskState(taskId);
            return;
        }

        // 只处理状态为 -1 的任务
        if (infoStatus != -1) return;

        boolean shouldRetry = true;
        // With no network, a callback-enabled task goes back through processFailedDownload with
        // type 0, which resets its interval; others just return, uncounted.
        if (curNetworkType == 0) {
            // 如果没有网络，且任务不需要重试，则直接返回
            if (!state.retryEnabled) return;
            // 没有网络时不直接重新开始下载
            shouldRetry = false;
        }

        // 检查存储空间，若不足则不直接重新开始下载
        BaseException failedException = info.getFailedException();
        // Only space failures check storage; if space is still short the task is rescheduled, not
        // restarted.
        if (shouldRetry && DownloadUtils.isInsufficientSpaceError(failedException) && !checkStorageForResume(info, failedException)) {
            shouldRetry = false;
        }

        // 增加重试次数
        state.incrementRetryCount();
        if (shouldRetry) {
            DownloadLogger.i(decrypt_string.decrypt(new int[]{30121, 251, 204, 221, 219, 208, 250, 202, 193, 204, 205, 220, 197, 204, 219}), decrypt_string.decrypt(new int[]{37621, 145, 154, 166, 150, 157, 144, 145, 128, 153, 144, 135, 167, 144, 129, 135, 140, 207, 213, 135, 144, 134, 129, 148, 135, 129, 213, 129, 148, 134, 158, 217, 213, 223, 223, 223, 223, 223, 223, 213, 156, 145, 213, 200, 213}) + state.taskId);
            state.setLastAttemptTime(System.currentTimeMillis());
            if (async) {
                state.increaseInterval();
            }
            // Publishes the count on the download info before restarting.
            info.setRetryScheduleCount(state.retryCount);
            // 状态为 -1 时重新开始下载
            if (info.getStatus() == -1) {
                // getStatus is checked again here, unlike getRealStatus above, and the restart
                // runs only when it is also -1.
                downloader.restart(info.getId());
            }
        } else {
            if (async) {
                state.increaseInterval();
            }
            // 处理下载失败，进行失败重试
            processFailedDownload(info, info.isOnlyWifi() || info.isPauseReserveOnWifi(), curNetworkType);
        }
    }

    /**
     * Returns false for a null or empty list, so non-network errors are never retried unless codes
     * are configured.
     */
    private boolean containsErrorCode(TaskState state, int errorCode) {
        int[] errorCodes = state.errorCodes;
        // 如果错误代码数组为空，返回 false
        if (errorCodes == null || errorCodes.length == 0) return false;

        // 遍历错误代码数组，判断是否包含目标错误代码
        for (int code : errorCodes) {
            if (code == errorCode) return true;
        }
        return false;
    }

    /**
     * The first lookup is unlocked; the second inside the lock keeps two threads from making two
     * states for the same id.
     */
    private TaskState getTaskState(int taskId) {
        TaskState state = taskStates.get(taskId);
        if (state == null) {
            synchronized (taskStates) {
                state = taskStates.get(taskId);
                if (state == null) {
                    state = createTaskState(taskId);
                }
                taskStates.put(taskId, state);
            }
        }
        return state;
    }

    private void removeTaskState(int taskId) {
        synchronized (taskStates) {
            taskStates.remove(taskId);
        }
    }

    /**
     * 创建任务状态对象。
     *
     * @param taskId 任务ID。
     * @return 创建的任务状态对象。
     */
    private TaskState createTaskState(int taskId) {
        // 获取指定ID的下载设置
        DownloadSettings settings = DownloadSettings.getById(taskId);
        int requiredNetworkType = settings.getInt(decrypt_string.decrypt(new int[]{4373, 103, 112, 97, 103, 108, 74, 102, 118, 125, 112, 113, 96, 121, 112}), 0);

        int[] errorCodes = null;
        int maxRetryCount = 60;
        int retryIntervalSec = 60;
        int maxIntervalSec = 60;

        boolean retryEnabled = false;
        JSONObject config = settings.getJsonObject(decrypt_string.decrypt(new int[]{51792, 34, 53, 36, 34, 41, 15, 35, 51, 56, 53, 52, 37, 60, 53, 15, 51, 63, 62, 54, 57, 55}));
        if (config != null) {
            retryIntervalSec = config.optInt(decrypt_string.decrypt(new int[]{7472, 89, 94, 68, 85, 66, 70, 81, 92, 111, 67, 85, 83}), 60);
            maxIntervalSec = config.optInt(decrypt_string.decrypt(new int[]{50676, 157, 154, 128, 145, 134, 130, 149, 152, 171, 135, 145, 151, 171, 149, 151, 151, 145, 152, 145, 134, 149, 128, 157, 155, 154}), 60);
            maxRetryCount = config.optInt(decrypt_string.decrypt(new int[]{48495, 2, 14, 23, 48, 12, 0, 26, 1, 27}), 60);

            // Decided once at creation: it needs API 21 or later, a callback already set, and the
            // config flag equal to 1.
            retryEnabled = Build.VERSION.SDK_INT >= 21 && retryCallback != null && config.optInt(decrypt_string.decrypt(new int[]{52968, 157, 155, 141, 183, 130, 135, 138, 183, 155, 139, 128, 141, 140, 157, 132, 141, 154}), 0) == 1;
            errorCodes = parseIntArray(config.optString(decrypt_string.decrypt(new int[]{8498, 83, 94, 94, 93, 69, 109, 87, 64, 64, 93, 64, 109, 81, 93, 86, 87})));
        }

        // Seconds become milliseconds: 60 gives 60000; TaskState then raises values below its
        // minimums.
        return new TaskState(taskId, requiredNetworkType, maxRetryCount, retryIntervalSec * 1000, maxIntervalSec * 1000, retryEnabled, errorCodes);
    }

    /**
     * 解析字符串中的整数数组。
     *
     * @param str 包含整数的字符串。
     * @return 解析得到的整数数组。
     */
    private int[] parseIntArray(String str) {
        // 如果字符串为空，直接返回 null
        if (TextUtils.isEmpty(str)) return null;

        String splitChar = decrypt_string.decrypt(new int[]{8585, 165});
        try {
            String[] split = str.split(splitChar);
            int splitLen = split.length;
            if (splitLen <= 0) return null;

            int[] array = new int[splitLen];
            for (int i = 0; i < splitLen; i++) {
                // One token that is not an integer makes the whole result null through the catch
                // below, not a partial array.
                array[i] = Integer.parseInt(split[i]);
            }
            return array;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 任务状态的内部类，用于存储任务的各种状态信息。
     */
    public static class TaskState {
        final int taskId;      // 任务ID
        /**
         * A trigger passes only when its type is at most this value: 3 accepts types 1, 2 and 3
         * and rejects 4 and 5.
         */
        final int requiredNetworkType; // 允许触发重试的最大类型
        final int maxRetryCount;       // 最大重试次数
        final int retryIntervalMs;     // 重试间隔
        final int[] errorCodes; // 错误码数组
        final boolean retryEnabled; // 是否启用重试队列
        private int currentIntervalMs; // 当前的重试间隔
        private long lastAttemptTime; // 上次尝试时间
        private int retryCount;        // 重试次数
        private boolean pausedOnWifi;  // 是否只在Wi-Fi下恢复
        private boolean counted;       // 是否已计入待重试任务数
        final int maxIntervalMs;       // 每次增加的重试间隔

        TaskState(int taskId, int requiredNetworkType, int maxRetryCount, int retryIntervalMs, int maxIntervalMs,
                  boolean retryEnabled, int[] errorCodes) {
            // 如果重试间隔小于3000，则使用默认值3000
            if (retryIntervalMs < 3000) {
                retryIntervalMs = 3000;
            }
            // 如果间隔增量小于5000，则使用默认值5000
            if (maxIntervalMs < 5000) {
                maxIntervalMs = 5000;
            }

            // 初始化任务状态
            this.taskId = taskId;
            this.requiredNetworkType = requiredNetworkType;
            this.maxRetryCount = maxRetryCount;
            this.retryIntervalMs = retryIntervalMs;
            this.maxIntervalMs = maxIntervalMs;
            this.retryEnabled = retryEnabled;
            this.errorCodes = errorCodes;
            // The growing interval starts at the base value.
            this.currentIntervalMs = retryIntervalMs;
        }

        /**
         * 判断当前任务是否应该恢复下载。
         *
         * @param currentTime       当前时间。
         * @param curRequiredMinNetworkType 触发重试的类型。
         * @param curNetworkType    当前设备的网络类型。
         * @return 如果应该恢复下载，则返回true；否则返回false。
         */
        boolean shouldRetry(long currentTime, int curRequiredMinNetworkType, int curNetworkType, boolean forceRetry) {
            // 如果任务未计入重试队列，则不应恢复下载
            if (!counted) {
                // Only counted states qualify, so a task already handed to retryTask is skipped
                // until it fails again.
                DownloadLogger.i(decrypt_string.decrypt(new int[]{8177, 163, 148, 133, 131, 136, 162, 146, 153, 148, 149, 132, 157, 148, 131}), decrypt_string.decrypt(new int[]{21357, 14, 12, 3, 63, 8, 25, 31, 20, 87, 77, 0, 36, 30, 58, 12, 4, 25, 4, 3, 10, 63, 8, 25, 31, 20, 77, 4, 30, 77, 11, 12, 1, 30, 8, 65, 77, 31, 8, 25, 24, 31, 3, 77, 11, 12, 1, 30, 8, 76, 76, 76}));
                return false;
            }

            // 如果任务设置的类型小于触发类型，则不应恢复下载
            if (requiredNetworkType < curRequiredMinNetworkType) return false;

            // 如果任务已达到最大重试次数，则不应恢复下载
            if (retryCount >= maxRetryCount) return false;

            // 如果任务要求只在Wi-Fi下恢复，且当前不是Wi-Fi网络，则不应恢复下载
            if (pausedOnWifi && curNetworkType != 2) return false;

            // 强制重试，或距上次尝试已达到重试间隔，则可以重试
            return forceRetry || currentTime - lastAttemptTime >= retryIntervalMs;
        }

        /**
         * 增加当前的重试间隔时间。
         */
        synchronized void increaseInterval() {
            // Grows by the step with no upper limit: base 3000 and step 5000 give 8000, then
            // 13000.
            currentIntervalMs += maxIntervalMs;
        }

        /**
         * 设置最后一次重试的时间戳。
         *
         * @param time 重试的时间戳。
         */
        synchronized void setLastAttemptTime(long time) {
            lastAttemptTime = time;
        }

        /**
         * 增加重试次数。
         */
        synchronized void incrementRetryCount() {
            retryCount++;
        }

        /**
         * 重置重试间隔时间为初始值。
         */
        void resetInterval() {
            currentIntervalMs = retryIntervalMs;
        }

        /**
         * 获取当前重试间隔时间。
         */
        int getCurrentInterval() {
            return currentIntervalMs;
        }
    }

    public interface RetryCallback {
        /**
         * delayMillis is the interval read before that call changes it; networkType is the real
         * connection type, 0 to 2.
         */
        void onRetry(DownloadInfo info, long delayMillis, boolean onlyWifi, int networkType);
    }

    @Override
    public void onForeground() {
        // Foreground is trigger type 4 and is subject to the 10-second throttle.
        triggerRetry(4, false);
    }

    @Override
    public void onBackground() {
        triggerRetry(3, false);
    }

    public void retryImmediately() {
        // Forced type 2 skips the throttle and resets the interval of every selected state.
        triggerRetry(2, true);
    }

    public void onWaitingForNetwork() {
        // Type 5 passes only for states whose requiredNetworkType is at least 5.
        triggerRetry(5, false);
    }

    /**
     * Returns 2 for Wi-Fi, 1 for any other connected network, and 0 when disconnected or when a
     * lookup throws.
     */
    private int getNetworkType() {
        try {
            if (connectivityManager == null) {
                Context appContext = context.getApplicationContext();
                String serviceName = decrypt_string.decrypt(new int[]{31768, 123, 119, 118, 118, 125, 123, 108, 113, 110, 113, 108, 97});
                connectivityManager = (ConnectivityManager) appContext.getSystemService(serviceName);
            }

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return 2;
                }
                return 1;
            }
        } catch (Exception e) {
            //ignore
        }
        return 0;
    }

    /**
     * 检查本地存储空间是否满足恢复下载任务的条件。
     *
     * @param downloadInfo 下载任务信息。
     * @return 如果存储空间满足恢复任务的条件，则返回true；否则返回false。
     */
    private boolean checkStorageForResume(DownloadInfo downloadInfo, BaseException e) {
        // Stays 0 when the space lookup at the temp path throws, which leads to the fallback
        // setting below.
        long tempReservedSpace = 0;
        try {
            tempReservedSpace = DownloadUtils.getAvailableSpace(downloadInfo.getTempPath());
        } catch (BaseException ex) {
            ex.printStackTrace();
        }

        // Needed bytes default to what is left to download; an InsufficientSpaceException's
        // required size replaces it.
        long availableSpace = downloadInfo.getTotalBytes() - downloadInfo.getCurBytes();
        if (e instanceof InsufficientSpaceException) {
            availableSpace = ((InsufficientSpaceException) e).getRequiredSpace();
        }

        // 空间足够时直接返回 true
        if (tempReservedSpace >= availableSpace) return true;

        DownloadSettings settings = DownloadSettings.getById(downloadInfo.getId());
        int downloadAnyWay = settings.getInt(decrypt_string.decrypt(new int[]{44314, 105, 106, 123, 121, 127, 69, 124, 115, 118, 118, 69, 106, 123, 104, 110, 69, 126, 117, 109, 116, 118, 117, 123, 126}), 0);
        // Without this setting equal to 1, a shortfall always blocks the restart.
        if (downloadAnyWay != 1) return false;

        if (tempReservedSpace > 0) {
            int reservedSpaceMb = settings.getInt(decrypt_string.decrypt(new int[]{62354, 225, 226, 243, 241, 247, 205, 244, 251, 254, 254, 205, 255, 251, 252, 205, 249, 247, 247, 226, 205, 255, 240}), 100);
            if (reservedSpaceMb > 0) {
                // Default margin 100 MB is 104857600 bytes; this only checks that free space
                // exceeds the margin and does not compare it with the needed bytes: 150 MB free
                // gives 50 MB and passes even when 200 MB are needed.
                long downloadRemainSize = tempReservedSpace - reservedSpaceMb * 1048576L; // 1024 * 1024
                String logInfo = decrypt_string.decrypt(new int[]{44695, 229, 242, 227, 229, 238, 183, 228, 244, 255, 242, 243, 226, 251, 242, 173, 183, 246, 225, 246, 254, 251, 246, 245, 251, 242, 183, 170, 183}) + DownloadUtils.formatBytes(tempReservedSpace) + decrypt_string.decrypt(new int[]{27279, 194, 205, 163, 175, 226, 230, 225, 196, 234, 234, 255, 175, 178, 175}) + reservedSpaceMb + decrypt_string.decrypt(new int[]{65224, 133, 138, 228, 232, 171, 169, 166, 140, 167, 191, 166, 164, 167, 169, 172, 232, 245, 232}) + DownloadUtils.formatBytes(downloadRemainSize) + decrypt_string.decrypt(new int[]{39066, 215, 216});
                DownloadLogger.i(decrypt_string.decrypt(new int[]{2121, 27, 44, 61, 59, 48, 26, 42, 33, 44, 45, 60, 37, 44, 59}), logInfo);

                if (downloadRemainSize <= 0) {
                    DownloadLogger.w(decrypt_string.decrypt(new int[]{2121, 27, 44, 61, 59, 48, 26, 42, 33, 44, 45, 60, 37, 44, 59}), decrypt_string.decrypt(new int[]{26367, 155, 144, 172, 156, 151, 154, 155, 138, 147, 154, 141, 173, 154, 139, 141, 134, 182, 145, 172, 138, 157, 171, 151, 141, 154, 158, 155, 197, 223, 156, 158, 145, 187, 144, 136, 145, 147, 144, 158, 155, 223, 195, 194, 223, 207, 223, 211, 223, 156, 158, 145, 173, 154, 139, 141, 134, 223, 194, 223, 153, 158, 147, 140, 154, 223, 222, 222, 222, 222}));
                    return false;
                }
            }
        } else {
            // 无法获取可用空间时，根据设置决定是否恢复
            if (settings.getInt(decrypt_string.decrypt(new int[]{16559, 203, 192, 216, 193, 195, 192, 206, 203, 240, 216, 199, 202, 193, 240, 220, 223, 206, 204, 202, 240, 193, 202, 200, 206, 219, 198, 217, 202}), 0) != 1)
                return false;
        }
        return true;
    }
}
