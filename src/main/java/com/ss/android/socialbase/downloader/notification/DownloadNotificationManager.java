/*
 * Keeps, in one process-wide instance, the pending notification objects and icon URLs per download
 * id, and sends notification requests to DownloadNotificationService by starting it with an
 * Intent. showNotification posts a notification and limits type-4 updates for each id to one per
 * second. dismissNotification looks up the stored DownloadInfo, writes visibility 3 when the
 * download is over, and then calls cancelNotification. That method drops the pending entry and
 * sends the service a second action. Maps are guarded by locking on the map object itself.
 */
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 下载通知管理器
 * 负责管理通知任务的添加、获取和移除，以及通知的显示
 */
public class DownloadNotificationManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DownloadNotificationManager instance;

    private final Set<String> cachedKeys;

    /**
     * Keyed by the id that each DownloadNotification reports; a later entry with the same id
     * replaces the earlier one.
     */
    private final SparseArray<DownloadNotification> pendingTasks;

    // 进度通知更新的最小间隔（毫秒）
    private final long updateIntervalMs = 1000;

    // 记录每个下载任务（按 id 映射）上次进度通知的更新时间
    private final Map<Integer, Long> lastUpdateTimes = new HashMap<>();

    private static final Object lock = new Object();

    /**
     * 私有构造函数，防止外部实例化
     */
    private DownloadNotificationManager() {
        this.cachedKeys = new HashSet<>();
        this.pendingTasks = new SparseArray<>();
    }

    /**
     * 获取单例实例
     * 
     * @return 下载通知管理器实例
     */
    public static DownloadNotificationManager getInstance() {
        // The first check skips the lock once the instance exists; the second, under the class
        // lock, stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (DownloadNotificationManager.class) {
                if (instance == null) {
                    instance = new DownloadNotificationManager();
                }
            }
        }
        return instance;
    }

    /**
     * 下载结束时更新通知可见性并取消通知
     * 
     * @param id 下载任务ID
     */
    public void dismissNotification(int id) {
        Context context = DownloadManager.getAppContext();
        DownloadInfo cache = Downloader.getInstance(context).getDownloadInfo(id);
        // With no stored info there is no status to test, so nothing is saved or cancelled.
        if (cache == null) {
            return;
        }

        // 下载结束时更新通知可见性并保存
        markNotificationHidden(cache);
        
        // Runs after markNotificationHidden: once that has set visibility 3 on a finished
        // download, shouldCancel sees a matching value and the cancel follows.
        cancelNotificationIfDone(cache);
    }

    void markNotificationHidden(DownloadInfo cache) {
        DownloadDao downloadDao = DownloadManager.getDownloadCache();
        // Without a DAO the visibility is left as it was, so the cancel decision depends on the
        // value the info already holds.
        if (downloadDao == null) {
            return;
        }
        if (cache.isDownloadOverStatus()) {
            cache.setNotificationVisibility(3);
            try {
                // A SQLiteException is only printed; the visibility already set on the in-memory
                // object stays.
                downloadDao.updateDownloadInfo(cache);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }

    void cancelNotificationIfDone(DownloadInfo cache) {
        if (shouldCancel(cache)) {
            cancelNotification(cache.getId());
        }
    }


    static boolean shouldCancel(DownloadInfo cache) {
        // Example: a finished download whose visibility is 1 or 3 gives true; a download still
        // running, or visibility 2, gives false.
        return cache.isDownloadOverStatus() && isVisibleStatus(cache.getNotificationVisibility());
    }

    /**
     * 更新通知
     * 
     * @param id       下载任务ID
     * @param progress 通知类型
     */
    public void showNotification(int id, int progress, Notification notification) {
        Context context = DownloadManager.getAppContext();
        // Id 0 is treated as no task and is ignored.
        if (context == null || id == 0 || notification == null) {
            return;
        }
        // 仅对进度类型限制频率；其他类型即时处理
        if (progress == 4) {
            // Only type 4 is throttled. Example: last post at 5000 ms and now 5600 ms gives a gap
            // of 600, under 1000, so it returns. At 6000 ms it posts and stores 6000. Math.abs
            // also lets a clock that moved backwards by a second or more post.
            synchronized (lastUpdateTimes) {
                Long lastTime = lastUpdateTimes.get(id);
                long now = System.currentTimeMillis();
                if (lastTime == null || Math.abs(now - lastTime) >= updateIntervalMs) {
                    lastUpdateTimes.put(id, now);
                } else {
                    return;
                }
            }
        }
        try {
            Intent intent = new Intent(context, DownloadNotificationService.class);
            // The action string tells the service that this Intent carries a notification to show.
            intent.setAction(decrypt_string.decrypt(new int[]{16013, 236, 227, 233, 255, 226, 228, 233, 163, 254, 254,
                    163, 228, 227, 249, 232, 227, 249, 163, 236, 238, 249, 228, 226, 227, 163, 201, 194, 218, 195,
                    193, 194, 204, 201, 210, 195, 194, 217, 196, 203, 196, 206, 204, 217, 196, 194, 195, 210, 195,
                    194, 217, 196, 203, 212}));
            // The extras carry the type, the id and the Notification object, in that order; the
            // service reads them by these keys.
            intent.putExtra(decrypt_string.decrypt(new int[]{2762, 142, 133, 157, 132, 134, 133, 139, 142, 149, 132,
                    133, 158, 131, 140, 131, 137, 139, 158, 131, 133, 132, 149, 143, 146, 158, 152, 139, 149, 153,
                    158, 139, 158, 159, 153}), progress);
            intent.putExtra(decrypt_string.decrypt(new int[]{14698, 46, 37, 61, 36, 38, 37, 43, 46, 53, 36, 37, 62, 35,
                    44, 35, 41, 43, 62, 35, 37, 36, 53, 40, 63, 36, 46, 38, 47, 53, 47, 50, 62, 56, 43, 53, 35, 46}), id);
            intent.putExtra(decrypt_string.decrypt(new int[]{18722, 102, 109, 117, 108, 110, 109, 99, 102, 125, 108,
                    109, 118, 107, 100, 107, 97, 99, 118, 107, 109, 108, 125, 96, 119, 108, 102, 110, 103, 125, 103,
                    122, 118, 112, 99}), notification);
            // 启动通知服务执行通知更新
            context.startService(intent);
        } catch (Throwable t) {
            // Any failure, such as the service failing to start, is printed and never reaches the
            // caller.
            t.printStackTrace();
        }
    }



    /**
     * 发送动作意图
     * 
     * @param id 下载任务ID
     */
    public void sendActionIntent(int id) {
        Context context = DownloadManager.getAppContext();
        if (context != null && id != 0) {
            try {
                Intent intent = new Intent(context, DownloadNotificationService.class);
                // Uses a different action from showNotification, with only the id as an extra.
                intent.setAction(decrypt_string.decrypt(new int[]{35420, 61, 50, 56, 46, 51, 53, 56, 114, 47, 47, 114,
                        53, 50, 40, 57, 50, 40, 114, 61, 63, 40, 53, 51, 50, 114, 24, 19, 11, 18, 16, 19, 29, 24, 3,
                        18, 19, 8, 21, 26, 21, 31, 29, 8, 21, 19, 18, 3, 31, 29, 18, 31, 25, 16}));
                intent.putExtra(decrypt_string.decrypt(new int[]{23116, 8, 3, 27, 2, 0, 3, 13, 8, 19, 2, 3, 24, 5, 10,
                        5, 15, 13, 24, 5, 3, 2, 19, 14, 25, 2, 8, 0, 9, 19, 9, 20, 24, 30, 13, 19, 5, 8}), id);
                context.startService(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加待处理的通知任务
     * 
     * @param notificationItem 通知任务项
     */
    private final SparseArray<String> iconUrls = new SparseArray<>();

    /** The icon url of a download's notification. */
    public void setIconUrl(int id, String url) {
        // Icon URLs use their own lock, separate from pendingTasks.
        synchronized (iconUrls) {
            iconUrls.put(id, url);
        }
    }

    public String getIconUrl(int id) {
        synchronized (iconUrls) {
            return iconUrls.get(id);
        }
    }

    /**
     * Null items are ignored.
     */
    public void addPendingTask(DownloadNotification notificationItem) {
        if (notificationItem == null) {
            return;
        }

        synchronized (pendingTasks) {
            pendingTasks.put(notificationItem.getId(), notificationItem);
        }
    }

    /**
     * 获取并移除待处理的通知任务
     * 
     * @param id 下载任务ID
     * @return 通知任务项，如果不存在则返回null
     */
    public DownloadNotification removePendingTask(int id) {
        // Returns null for id 0 and does not look it up.
        if (id == 0) {
            return null;
        }

        DownloadNotification item;
        synchronized (pendingTasks) {
            item = pendingTasks.get(id);
            if (item != null) {
                pendingTasks.remove(id);
                // Logs only when an entry was actually removed, with the id added to the end of
                // the message.
                DownloadLogger.log(
                        decrypt_string.decrypt(new int[]{1761, 147, 132, 140, 142, 151, 132, 175, 142, 149, 136, 135, 136, 130, 128, 149, 136, 142, 143, 168, 133, 193}) + id);
            }
        }
        return item;
    }

    /**
     * 获取待处理的通知任务（不移除）
     * 
     * @param id 下载任务ID
     * @return 通知任务项，如果不存在则返回null
     */
    public DownloadNotification getPendingTask(int id) {
        if (id == 0) {
            return null;
        }
        DownloadNotification item;
        synchronized (pendingTasks) {
            item = pendingTasks.get(id);
        }
        return item;
    }

    /**
     * 获取所有待处理的通知任务
     * 
     * @return 待处理任务数组
     */
    SparseArray<DownloadNotification> getPendingTasks() {
        // Returns the live array itself, not a copy; the lock is held only while the reference is
        // returned.
        synchronized (pendingTasks) {
            return pendingTasks;
        }
    }

    /**
     * 取消任务时回调
     * 
     * @param id 下载任务ID
     */
    public void cancelNotification(int id) {
        // Runs for any id; for 0 it finds nothing and returns null. The service is only told for
        // non-zero ids.
        removePendingTask(id);
        if (id != 0) {
            DownloadNotificationManager.getInstance().sendActionIntent(id);
        }
    }

    /**
     * Visibility values 1 and 3 count as visible; all other values do not.
     */
    static boolean isVisibleStatus(int cache) {
        return cache == 1 || cache == 3;
    }
}
