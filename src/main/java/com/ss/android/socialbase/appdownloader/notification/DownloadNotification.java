/*
 * Builds and posts the custom RemoteViews notification for one download task, showing its state,
 * byte progress and errors. updateNotification drives a single path. buildNotification maps the
 * base class's raw status through ApkInstaller.mapStatusToInstallState and gets a
 * NotificationCompat builder from createBuilder. It then sets icons and click or delete
 * PendingIntents aimed at DownloadHandlerService, fills a fresh layout from buildRemoteViews with
 * texts and visibilities, and installs that layout as the notification's content view. Most
 * branches are tuned by integer settings read from DownloadSettings for the task id. Status, byte
 * counts, title and show time come from base class getters, while updateInfo refreshes the extra
 * text that several branches inspect.
 */
package com.ss.android.socialbase.appdownloader.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.ApkInstaller;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.ResourceIdFinder;
import com.ss.android.socialbase.appdownloader.ResourceIds;
import com.ss.android.socialbase.downloader.downloader.DownloadCenter;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

/**
 * Builds and refreshes the custom notification shown for a download task.
 */

public class DownloadNotification extends com.ss.android.socialbase.downloader.notification.DownloadNotification {

    /**
     * Resources of the application context, used to resolve the title fallback and several status
     * strings in buildNotification.
     */
    private final Resources resources;
    private final Context context;
    private String savePath;
    private String fileName;
    /**
     * Task extra text; ApkInstaller.isJsonFlagTrue on it decides whether the summary view is
     * hidden in the paused and downloading layouts, so it must be current before each build.
     */
    private String extra;

    /**
     * Only the application context is kept, so this long-lived object does not hold a
     * shorter-lived context such as an activity; the version code and md5 go to the base class.
     */
    public DownloadNotification(Context context, int versionCode,
                                String apkFileMd5, String savePath,
                                String fileName, String extra) {
        super(versionCode, apkFileMd5);
        this.savePath = savePath;
        this.fileName = fileName;
        this.extra = extra;
        this.context = context.getApplicationContext();
        this.resources = this.context.getResources();
    }

    /**
     * The base state is updated first, then path, name and extra are copied from the same
     * DownloadInfo so the next build reads the task's current extra.
     */
    @Override
    public void updateInfo(DownloadInfo downloadInfo) {
        super.updateInfo(downloadInfo);
        this.savePath = downloadInfo.getSavePath();
        this.fileName = downloadInfo.getName();
        this.extra = downloadInfo.getExtra();

    }

    /**
     * Builds and posts in one step. Any exception is printed and swallowed; if building throws,
     * the inherited notification field keeps its previous value and showNotification is not
     * reached.
     */
    @Override
    public void updateNotification(BaseException baseException, boolean isCreate) {
        if (context == null) return;
        try {
            notification = buildNotification(baseException, isCreate);
            showNotification(notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Work proceeds in a fixed order: builder settings first, then the custom view's texts and
     * visibilities per state, then build. A mapped state of 0 returns null before anything is
     * created.
     */
    private Notification buildNotification(BaseException baseException,  boolean isCreate){
        final int status = getStatus();
        // The mapped state drives everything below: 1 and 4 get the paused treatment, 2 the
        // downloading one, 3 the finished or failed one, and 0 means no notification.
        final int notifyStatus = ApkInstaller.mapStatusToInstallState(status);
        if(notifyStatus==0){
            return null;
        }

        NotificationCompat.Builder builder = createBuilder();
        long time = getShowTime();
        builder.setWhen(time);


        int id = getId();
        boolean needDefaultIcon = true;

        // Every toggle below is read from this task's settings; the two-argument getInt calls
        // supply the fallback value used in each comparison.
        final DownloadSettings settings = DownloadSettings.getById(id);
        // Grouping applies only on API 24 and up and only when the setting reads 1 (fallback 0);
        // setGroupSummary(false) makes this notification a member of the group, not its summary.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if(settings.getInt(decrypt_string.decrypt(new int[]{39836, 239, 249, 232, 195, 242, 243, 232, 245, 250, 245, 255, 253, 232, 245, 243, 242, 195, 251, 238, 243, 233, 236}), 0)==1){
                builder.setGroup(decrypt_string.decrypt(new int[]{20774, 69, 73, 75, 8, 85, 85, 8, 71, 72, 66, 84, 73, 79, 66, 8, 85, 73, 69, 79, 71, 74, 68, 71, 85, 67, 8, 103, 118, 118, 121, 98, 105, 113, 104, 106, 105, 103, 98, 99, 116}));
                builder.setGroupSummary(false);
            }
        }

        // A small icon from ResourceIds wins; the state icon from resolveSmallIcon is used only
        // when that id is 0. res is computed either way because the custom layout's icon view also
        // uses it.
        int iconId = ResourceIds.getSmallIconId();
        if (iconId != 0) {
            needDefaultIcon = false;
            builder.setSmallIcon(iconId);
        }
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        int res;

        res = resolveSmallIcon(notifyStatus, id);
        if (needDefaultIcon && res != 0) {
            builder.setSmallIcon(res);
        }

        // Action string for the content intent; the state 3 branch may swap it for a different
        // action.
        String installTaskName=decrypt_string.decrypt(new int[]{19254, 87, 88, 82, 68, 89, 95, 82, 24, 69, 69, 24, 95, 88, 66, 83, 88, 66, 24, 87, 85, 66, 95, 89, 88, 24, 114, 121, 97, 120, 122, 121, 119, 114, 105, 117, 122, 127, 117, 125, 105, 117, 121, 120, 98, 115, 120, 98});
        // States 1, 2 and 4 stay on screen after a tap, since autoCancel is set false for them.
        final boolean pauseOrWaitDownload = notifyStatus == 1 || notifyStatus == 4 || notifyStatus == 2;
        // State 3 is cancelled on tap by default. For raw statuses other than -1 and -4 the tap
        // action changes, and for raw -3 a setting of 0 (fallback 1) keeps the notification after
        // the tap. Dismissing it fires the delete intent, which carries its own action.
        if(notifyStatus==3){
            builder.setAutoCancel(true);
            if (status != -1 && status != -4) {
                if (status == -3 && settings.getInt(
                        decrypt_string.decrypt(new int[]{21523, 125, 124, 103, 122, 117, 122, 112, 114, 103, 122, 124, 125, 76, 112, 127, 122, 112, 120, 76, 122, 125, 96, 103, 114, 127, 127, 76, 114, 102, 103, 124, 76, 112, 114, 125, 112, 118, 127}), 1) == 0) {
                    builder.setAutoCancel(false);
                }
                installTaskName = decrypt_string.decrypt(new int[]{31558, 39, 40, 34, 52, 41, 47, 34, 104, 53, 53, 104, 47, 40, 50, 35, 40, 50, 104, 39, 37, 50, 47, 41, 40, 104, 2, 9, 17, 8, 10, 9, 7, 2, 25, 9, 22, 3, 8});
            }
            builder.setContentIntent(createPendingIntent(installTaskName, notifyStatus, id));
            builder.setDeleteIntent(createPendingIntent(decrypt_string.decrypt(new int[]{15021, 204, 195, 201, 223, 194, 196, 201, 131, 222, 222, 131, 196, 195, 217, 200, 195, 217, 131, 204, 206, 217, 196, 194, 195, 131, 233, 226, 250, 227, 225, 226, 236, 233, 242, 229, 228, 233, 232}), notifyStatus, id));
        }else if(pauseOrWaitDownload){
            builder.setContentIntent(createPendingIntent(installTaskName, notifyStatus, id));
            builder.setAutoCancel(false);
        }
        String title;
        int progress = 0;
        long current = getCurrentBytes();
        long total = getTotalBytes();
        // Integer percent: current 512 and total 2048 give 51200 / 2048 = 25. When total is 0 or
        // negative the division is skipped and the bar stays at 0.
        if (total > 0L) {
            progress = (int) (current * 100 / total);
        }
        // An empty title from the base class falls back to an app string resource.
        title = getTitle();
        if (TextUtils.isEmpty(title)) {
            title = resources.getString(ResourceIdFinder.findResourceIdInApp(decrypt_string.decrypt(new int[]{4050, 166, 166, 141, 179, 162, 162, 182, 189, 165, 188, 190, 189, 179, 182, 183, 160, 141, 182, 189, 165, 188, 190, 189, 179, 182, 141, 167, 188, 185, 188, 189, 165, 188, 141, 166, 187, 166, 190, 183})));
        }
        // A fresh RemoteViews is inflated on every build, so each state must set visibilities
        // explicitly; any view left untouched shows as the layout defines it.
        RemoteViews remoteViews = buildRemoteViews();

        // The summary text view doubles as the target of the click intent and of the style calls
        // below.
        final int titleId = ResourceIds.getSummaryTextId();
        final String styleKey = decrypt_string.decrypt(new int[]{26115, 109, 108, 119, 106, 101, 106, 96, 98, 119, 106, 108, 109, 92, 108, 115, 119, 92, 49});
        // Unless the style setting is 1, tapping the summary view sends its own action to
        // DownloadHandlerService with the same id and state.
        if(settings.getInt(styleKey)!=1) {
            remoteViews.setOnClickPendingIntent(titleId, createPendingIntent(decrypt_string.decrypt(new int[]{14369, 64, 79, 69, 83, 78, 72, 69, 15, 82, 82, 15, 72, 79, 85, 68, 79, 85, 15, 64, 66, 85, 72, 78, 79, 15, 101, 110, 118, 111, 109, 110, 96, 101, 126, 98, 109, 104, 98, 106, 126, 99, 117, 111}), notifyStatus, id));
        }
        final String sizeTypeKey = decrypt_string.decrypt(new int[]{10901, 240, 251, 244, 247, 249, 240, 202, 251, 250, 225, 252, 243, 252, 246, 244, 225, 252, 250, 251, 202, 224, 252});
        // sizeType works in tiers: at 1 or more the summary view is restyled with text color -1,
        // which is opaque white as an ARGB int, and the cached icon is used; at 2 or more, further
        // branches change visibility and size formatting.
        final int sizeType = settings.getInt(sizeTypeKey);
        final String setterName = decrypt_string.decrypt(new int[]{25888, 83, 69, 84, 98, 65, 67, 75, 71, 82, 79, 85, 78, 68, 114, 69, 83, 79, 85, 82, 67, 69});
        if (sizeType >= 1) {
            remoteViews.setInt(titleId, setterName, ResourceIds.getStyleValue());
            remoteViews.setTextColor(titleId, -1);
        }
        remoteViews.setTextViewText(ResourceIds.getTitleTextId(), title);
        // resolveLargeIcon returns the id of the progress bar view to use, picked by a setting.
        int progressBarId = resolveLargeIcon(id);
        remoteViews.setViewVisibility(progressBarId, View.VISIBLE);
        // Maximum 100 matches the percent scale; isCreate makes the bar indeterminate, so the
        // first build shows no fill level.
        remoteViews.setProgressBar(progressBarId, 100, progress, isCreate);
        int iconViewId = ResourceIds.getIconViewId();
        if (res != 0) {
            remoteViews.setImageViewResource(iconViewId, res);
        }
        // The cached bitmap for this id is preferred; a setter named by the decoded string gets 0
        // before the bitmap is placed. With no cached bitmap, the same style setter as the summary
        // view is applied instead.
        if (sizeType >= 1) {
            Bitmap bitmap = NotificationIconCache.getInstance().getIcon(id);
            if (bitmap != null) {
                remoteViews.setInt(iconViewId, decrypt_string.decrypt(new int[]{10945, 178, 164, 181, 131, 160, 162, 170, 166, 179, 174, 180, 175, 165, 130, 174, 173, 174, 179}), 0);
                remoteViews.setImageViewBitmap(iconViewId, bitmap);
            } else {
                remoteViews.setInt(iconViewId, setterName, ResourceIds.getStyleValue());
            }
        }
        // txt1 becomes the size line and txt2 joins current and total sizes; a state that never
        // reassigns txt1 sends its initial value to the size views.
        String txt1 = decrypt_string.decrypt(new int[]{14791});
        String txt2 = decrypt_string.decrypt(new int[]{2834, 61});
        String statusText;
        String summaryText;
        // Resource name reused for the downloading state's summary and for the recoverable-space
        // message.
        final String summaryKey = decrypt_string.decrypt(new int[]{786, 102, 102, 77, 115, 98, 98, 118, 125, 101, 124, 126, 125, 115, 118, 119, 96, 77, 124, 125, 102, 123, 116, 123, 113, 115, 102, 123, 125, 124, 77, 118, 125, 101, 124, 126, 125, 115, 118, 77, 96, 119, 97, 103, 127, 119});
        // State 1 with raw status 11 takes one status string, state 1 otherwise another, and state
        // 4 a third. The progress layout is shown and the status layout hidden.
        if (notifyStatus == 1 || notifyStatus == 4) {
            txt1 = ApkInstaller.formatFileSize(current) + txt2 + ApkInstaller.formatFileSize(total);
            final int rid = (notifyStatus == 1) ? ((getStatus() == 11) ? ResourceIdFinder.findResourceIdInApp(decrypt_string.decrypt(new int[]{12479, 203, 203, 224, 222, 207, 207, 219, 208, 200, 209, 211, 208, 222, 219, 218, 205, 224, 209, 208, 203, 214, 217, 214, 220, 222, 203, 214, 208, 209, 224, 200, 222, 214, 203, 214, 209, 216, 224, 219, 208, 200, 209, 211, 208, 222, 219, 224, 220, 208, 210, 207, 211, 218, 203, 218, 224, 215, 222, 209, 219, 211, 218, 205})) : ResourceIdFinder.findResourceIdInApp(decrypt_string.decrypt(new int[]{56295, 147, 147, 184, 134, 151, 151, 131, 136, 144, 137, 139, 136, 134, 131, 130, 149, 184, 137, 136, 147, 142, 129, 142, 132, 134, 147, 142, 136, 137, 184, 131, 136, 144, 137, 139, 136, 134, 131, 142, 137, 128}))) : ResourceIdFinder.findResourceIdInApp(decrypt_string.decrypt(new int[]{55241, 189, 189, 150, 168, 185, 185, 173, 166, 190, 167, 165, 166, 168, 173, 172, 187, 150, 167, 166, 189, 160, 175, 160, 170, 168, 189, 160, 166, 167, 150, 185, 187, 172, 185, 168, 187, 172}));
            statusText = this.context.getResources().getString(rid);
            int rid2 = ResourceIdFinder.findResourceIdInApp(decrypt_string.decrypt(new int[]{64389, 241, 241, 218, 228, 245, 245, 225, 234, 242, 235, 233, 234, 228, 225, 224, 247, 218, 235, 234, 241, 236, 227, 236, 230, 228, 241, 236, 234, 235, 218, 225, 234, 242, 235, 233, 234, 228, 225, 218, 245, 228, 240, 246, 224}));
            summaryText = this.context.getResources().getString(rid2);
            remoteViews.setViewVisibility(resolveLargeIcon(id), View.VISIBLE);
            remoteViews.setViewVisibility(ResourceIds.getStatusLayoutId(), View.GONE);
            remoteViews.setViewVisibility(ResourceIds.getProgressLayoutId(), View.VISIBLE);
            int summaryViewId = ResourceIds.getSummaryTextId();
            // The extra flag hides the summary view, and sizeType 2 or more hides it regardless,
            // because that later call overrides this one.
            if (ApkInstaller.isJsonFlagTrue(extra)) {
                remoteViews.setViewVisibility(summaryViewId, View.GONE);
            } else {
                remoteViews.setViewVisibility(summaryViewId, View.VISIBLE);
            }
            if (sizeType >= 2) {
                remoteViews.setViewVisibility(summaryViewId, View.GONE);
            }
        } else if (notifyStatus == 2) {
            txt1 = ApkInstaller.formatFileSize(current) + txt2 + ApkInstaller.formatFileSize(total);
            int rid = ResourceIdFinder.findResourceIdInApp(decrypt_string.decrypt(new int[]{15961, 45, 45, 6, 56, 41, 41, 61, 54, 46, 55, 53, 54, 56, 61, 60, 43, 6, 55, 54, 45, 48, 63, 48, 58, 56, 45, 48, 54, 55, 6, 41, 56, 44, 42, 48, 55, 62}));
            statusText = this.context.getResources().getString(rid);
            int rid2 = ResourceIdFinder.findResourceIdInApp(summaryKey);
            summaryText = this.context.getResources().getString(rid2);
            // With style setting 1 the percent is compared with a threshold (fallback 70). At or
            // above it, the progress bar and progress layout show. Below it, they are hidden, the
            // status layout shows a different status string, and the progress size text is hidden;
            // for example 45% against 70 takes the status layout.
            if (settings.getInt(styleKey) == 1) {
                if (progress >= settings.getInt(decrypt_string.decrypt(new int[]{63996, 146, 147, 136, 149, 163, 140, 142, 147, 155, 142, 153, 143, 143, 163, 143, 148, 147, 139, 163, 136, 148}), 70)) {
                    remoteViews.setViewVisibility(resolveLargeIcon(id), View.VISIBLE);
                    remoteViews.setViewVisibility(ResourceIds.getProgressLayoutId(), View.VISIBLE);
                    remoteViews.setViewVisibility(ResourceIds.getStatusLayoutId(), View.GONE);
                } else {
                    remoteViews.setViewVisibility(resolveLargeIcon(id), View.GONE);
                    remoteViews.setViewVisibility(ResourceIds.getProgressLayoutId(), View.GONE);
                    remoteViews.setViewVisibility(ResourceIds.getStatusLayoutId(), View.VISIBLE);
                    remoteViews.setViewVisibility(ResourceIds.getProgressSizeTextId(), View.GONE);
                    int rid3 = ResourceIdFinder.findResourceIdInApp(decrypt_string.decrypt(new int[]{10691, 183, 183, 156, 162, 179, 179, 167, 172, 180, 173, 175, 172, 162, 167, 166, 177, 156, 173, 172, 183, 170, 165, 170, 160, 162, 183, 170, 172, 173, 156, 167, 172, 180, 173, 175, 172, 162, 167, 156, 160, 172, 173, 183, 170, 173, 182, 166}));
                    statusText = resources.getString(rid3);
                }
            } else {
                // Other styles always show the progress layout and hide the status layout; the
                // progress bar is visible only at sizeType 2 or more.
                remoteViews.setViewVisibility(ResourceIds.getProgressLayoutId(), View.VISIBLE);
                int largeIconId = resolveLargeIcon(id);
                if (sizeType >= 2) {
                    remoteViews.setViewVisibility(largeIconId, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(largeIconId, View.GONE);
                }
                remoteViews.setViewVisibility(ResourceIds.getStatusLayoutId(), View.GONE);
            }
            // When the extra flag is not set, the summary view shows, and at sizeType 2 or more
            // the sizes use the two-argument formatFileSize with false.
            if (ApkInstaller.isJsonFlagTrue(extra)) {
                remoteViews.setViewVisibility(titleId, View.GONE);
            } else {
                remoteViews.setViewVisibility(titleId, View.VISIBLE);
                if (sizeType >= 2) {
                    txt1 = ApkInstaller.formatFileSize(current, false) + txt2 + ApkInstaller.formatFileSize(total, false);
                }
            }
        } else if (notifyStatus == 3) {
            // The DownloadInfo is looked up fresh for this id and may be null; each later use
            // either checks it or passes it on.
            DownloadInfo info = Downloader.getInstance(DownloadManager.getAppContext()).getDownloadInfo(id);
            // Raw statuses -1 and -4 take the error branch, -3 gets result strings, and any other
            // raw status copies txt1 into both status and summary.
            if (getStatus() != -1 && getStatus() != -4) {
                if (getStatus() == -3) {
                    // Captured now because txt1 is overwritten with a secondary string further
                    // down.
                    String totalSize = ApkInstaller.formatFileSize(total);
                    int stringId;
                    int stringId2;
                    // When the task's mime type equals the decoded type, ApkInstaller's
                    // installed-and-up-to-date check chooses between two string pairs. Otherwise
                    // one string is used, replaced when DownloadCenter still holds a task for the
                    // id, and stringId2 = 0 means no secondary string.
                    if (info != null && !TextUtils.isEmpty(info.getMimeType())
                            && info.getMimeType().equals(decrypt_string.decrypt(new int[]{7921, 144, 129, 129, 157, 152, 146, 144, 133, 152, 158, 159, 222, 135, 159, 149, 223, 144, 159, 149, 131, 158, 152, 149, 223, 129, 144, 146, 154, 144, 150, 148, 220, 144, 131, 146, 153, 152, 135, 148}))) {
                        if (ApkInstaller.isInstalledAndUpToDate(context, info, false)) {
                            stringId = ResourceIdFinder.findResourceIdInApp(decrypt_string.decrypt(new int[]{47911, 83, 83, 120, 70, 87, 87, 67, 72, 80, 73, 75, 72, 70, 67, 66, 85, 120, 73, 72, 83, 78, 65, 78, 68, 70, 83, 78, 72, 73, 120, 78, 73, 84, 83, 70, 75, 75, 120, 65, 78, 73, 78, 84, 79, 66, 67, 120, 72, 87, 66, 73}));
                            stringId2 = ResourceIdFinder.findResourceIdInApp(decrypt_string.decrypt(new int[]{46969, 13, 13, 38, 24, 9, 9, 29, 22, 14, 23, 21, 22, 24, 29, 28, 11, 38, 23, 22, 13, 16, 31, 16, 26, 24, 13, 16, 22, 23, 38, 29, 22, 14, 23, 21, 22, 24, 29, 38, 22, 9, 28, 23}));
                        } else {
                            stringId = ResourceIdFinder.findResourceIdInApp(decrypt_string.decrypt(new int[]{62672, 164, 164, 143, 177, 160, 160, 180, 191, 167, 190, 188, 191, 177, 180, 181, 162, 143, 190, 191, 164, 185, 182, 185, 179, 177, 164, 185, 191, 190, 143, 180, 191, 167, 190, 188, 191, 177, 180, 143, 179, 191, 189, 160, 188, 181, 164, 181, 143, 167, 185, 164, 184, 143, 185, 190, 163, 164, 177, 188, 188}));
                            stringId2 = ResourceIdFinder.findResourceIdInApp(decrypt_string.decrypt(new int[]{46913, 53, 53, 30, 32, 49, 49, 37, 46, 54, 47, 45, 46, 32, 37, 36, 51, 30, 47, 46, 53, 40, 39, 40, 34, 32, 53, 40, 46, 47, 30, 37, 46, 54, 47, 45, 46, 32, 37, 30, 40, 47, 50, 53, 32, 45, 45}));
                        }
                    } else {
                        stringId = ResourceIdFinder.findResourceIdInApp(decrypt_string.decrypt(new int[]{18749, 73, 73, 98, 92, 77, 77, 89, 82, 74, 83, 81, 82, 92, 89, 88, 79, 98, 83, 82, 73, 84, 91, 84, 94, 92, 73, 84, 82, 83, 98, 89, 82, 74, 83, 81, 82, 92, 89, 98, 94, 82, 80, 77, 81, 88, 73, 88, 98, 74, 84, 73, 85, 82, 72, 73, 98, 84, 83, 78, 73, 92, 81, 81}));
                        if (DownloadCenter.getInstance().getDownloadTask(id) != null) {
                            stringId = ResourceIdFinder.findResourceIdInApp(decrypt_string.decrypt(new int[]{38457, 77, 77, 102, 88, 73, 73, 93, 86, 78, 87, 85, 86, 88, 93, 92, 75, 102, 87, 86, 77, 80, 95, 80, 90, 88, 77, 80, 86, 87, 102, 93, 86, 78, 87, 85, 86, 88, 93, 102, 90, 86, 84, 73, 85, 92, 77, 92, 102, 86, 73, 92, 87}));
                        }
                        stringId2 = 0;
                    }
                    statusText = resources.getString(stringId);
                    // This branch is the only one that sets the builder's own content text.
                    builder.setContentText(statusText);
                    if (stringId2 != 0) {
                        txt1 = resources.getString(stringId2);
                    }
                    // Style 1 shows the secondary text in the summary view and hides the progress
                    // size text; otherwise the summary view is hidden, and the final text
                    // assignment does not reverse that.
                    if (settings.getInt(styleKey) == 1) {
                        remoteViews.setTextViewText(ResourceIds.getSummaryTextId(), txt1);
                        remoteViews.setViewVisibility(ResourceIds.getProgressSizeTextId(), View.GONE);
                    } else {
                        remoteViews.setViewVisibility(ResourceIds.getSummaryTextId(), View.GONE);
                    }
                    // Values swap here: the summary takes the secondary text, or txt1's initial
                    // value, and the size views take the total captured above. A 25 MB download
                    // shows its formatted 25 MB.
                    summaryText = txt1;
                    txt1 = totalSize;
                } else {
                    statusText = txt1;
                    summaryText = statusText;
                }
            } else {
                // At sizeType 2 or more, raw -1 with a space error keeps a current/total size line
                // instead of the initial text.
                if (sizeType >= 2 && getStatus() == -1 && (DownloadUtils.isSpaceError(baseException) || DownloadUtils.isInsufficientSpaceError(baseException))) {
                    txt1 = ApkInstaller.formatFileSize(current) + txt2 + ApkInstaller.formatFileSize(total);
                }
                remoteViews.setViewVisibility(ResourceIds.getProgressSizeTextId(), View.GONE);
                // Error code 1006 gets its own message. An error matching isInstallError gets one
                // of two messages depending on whether the task is wifi-only, and every other
                // error gets a default message.
                if (baseException != null && baseException.getErrorCode() == 1006) {
                    int rid = ResourceIdFinder.findResourceIdInApp(decrypt_string.decrypt(new int[]{22436, 208, 208, 251, 197, 212, 212, 192, 203, 211, 202, 200, 203, 197, 192, 193, 214, 251, 202, 203, 208, 205, 194, 205, 199, 197, 208, 205, 203, 202, 251, 192, 203, 211, 202, 200, 203, 197, 192, 251, 215, 212, 197, 199, 193, 251, 194, 197, 205, 200, 193, 192}));
                    statusText = this.context.getResources().getString(rid);
                } else if (isInstallError(baseException, settings, info)) {
                    boolean onlyWifi = info != null && info.isOnlyWifi();
                    int rid = onlyWifi
                            ? ResourceIdFinder.findResourceIdInApp(decrypt_string.decrypt(new int[]{62515, 71, 71, 108, 82, 67, 67, 87, 92, 68, 93, 95, 92, 82, 87, 86, 65, 108, 93, 92, 71, 90, 85, 90, 80, 82, 71, 90, 92, 93, 108, 87, 92, 68, 93, 95, 92, 82, 87, 108, 68, 82, 90, 71, 90, 93, 84, 108, 68, 90, 85, 90}))
                            : ResourceIdFinder.findResourceIdInApp(decrypt_string.decrypt(new int[]{56010, 190, 190, 149, 171, 186, 186, 174, 165, 189, 164, 166, 165, 171, 174, 175, 184, 149, 164, 165, 190, 163, 172, 163, 169, 171, 190, 163, 165, 164, 149, 174, 165, 189, 164, 166, 165, 171, 174, 149, 189, 171, 163, 190, 163, 164, 173, 149, 164, 175, 190}));
                    statusText = this.context.getResources().getString(rid);
                } else {
                    int rid = ResourceIdFinder.findResourceIdInApp(decrypt_string.decrypt(new int[]{1431, 227, 227, 200, 246, 231, 231, 243, 248, 224, 249, 251, 248, 246, 243, 242, 229, 200, 249, 248, 227, 254, 241, 254, 244, 246, 227, 254, 248, 249, 200, 243, 248, 224, 249, 251, 248, 246, 243, 200, 241, 246, 254, 251, 242, 243}));
                    statusText = this.context.getResources().getString(rid);
                }
                // A summary string is set, but the summary view is hidden right after, and the
                // final empty check only ever hides it.
                int rid2 = ResourceIdFinder.findResourceIdInApp(decrypt_string.decrypt(new int[]{18470, 82, 82, 121, 71, 86, 86, 66, 73, 81, 72, 74, 73, 71, 66, 67, 84, 121, 72, 73, 82, 79, 64, 79, 69, 71, 82, 79, 73, 72, 121, 66, 73, 81, 72, 74, 73, 71, 66, 121, 84, 67, 85, 82, 71, 84, 82}));
                summaryText = this.context.getResources().getString(rid2);
                remoteViews.setViewVisibility(ResourceIds.getSummaryTextId(), View.GONE);
                // At sizeType 2 or more with raw -1, space errors replace the status text. A
                // recoverable one also takes the downloading-state summary, a non-recoverable one
                // gets a different message, and an insufficient-space error formats the bytes
                // still needed.
                if (sizeType >= 2 && getStatus() == -1) {
                    if (DownloadUtils.isSpaceError(baseException)) {
                        if (DownloadUtils.isSpaceRecoverable(baseException, info)) {
                            int rid3 = ResourceIdFinder.findResourceIdInApp(decrypt_string.decrypt(new int[]{3763, 199, 199, 236, 210, 195, 195, 215, 220, 196, 221, 223, 220, 210, 215, 214, 193, 236, 221, 220, 199, 218, 213, 218, 208, 210, 199, 218, 220, 221, 236, 221, 220, 236, 196, 218, 213, 218, 236, 210, 221, 215, 236, 218, 221, 236, 221, 214, 199}));
                            statusText = this.context.getResources().getString(rid3);
                            int rid4 = ResourceIdFinder.findResourceIdInApp(summaryKey);
                            summaryText = this.context.getResources().getString(rid4);
                        } else {
                            int rid3 = ResourceIdFinder.findResourceIdInApp(decrypt_string.decrypt(new int[]{34554, 142, 142, 165, 155, 138, 138, 158, 149, 141, 148, 150, 149, 155, 158, 159, 136, 165, 148, 149, 142, 147, 156, 147, 153, 155, 142, 147, 149, 148, 165, 148, 149, 165, 147, 148, 142, 159, 136, 148, 159, 142, 165, 159, 136, 136, 149, 136}));
                            statusText = this.context.getResources().getString(rid3);
                        }
                    } else if (DownloadUtils.isInsufficientSpaceError(baseException)) {
                        int rid3 = ResourceIdFinder.findResourceIdInApp(decrypt_string.decrypt(new int[]{30958, 154, 154, 177, 143, 158, 158, 138, 129, 153, 128, 130, 129, 143, 138, 139, 156, 177, 128, 129, 154, 135, 136, 135, 141, 143, 154, 135, 129, 128, 177, 135, 128, 157, 155, 136, 136, 135, 141, 135, 139, 128, 154, 177, 157, 158, 143, 141, 139, 177, 139, 156, 156, 129, 156}));
                        // The needed amount is total minus current: with 100 MB total and 60 MB
                        // done, 40 MB is formatted into the message.
                        Resources appResources = this.context.getResources();
                        Object[] formatArgs = new Object[1];
                        // size still missing to finish the download
                        formatArgs[0] = ApkInstaller.formatFileSize(total - current);
                        statusText = appResources.getString(rid3, formatArgs);
                    }
                }
            }
            // State 3 defaults to the status row: progress bar and progress layout hidden, status
            // layout shown.
            remoteViews.setViewVisibility(resolveLargeIcon(id), View.GONE);
            remoteViews.setViewVisibility(ResourceIds.getStatusLayoutId(), View.VISIBLE);
            remoteViews.setViewVisibility(ResourceIds.getProgressLayoutId(), View.GONE);
            // Space errors at sizeType 2 or more with raw -1 reverse that and keep the progress
            // layout. The summary view and a current/total size line are shown only when the space
            // is recoverable.
            if (sizeType >= 2 && getStatus() == -1 && (DownloadUtils.isSpaceError(baseException) || DownloadUtils.isInsufficientSpaceError(baseException))) {
                remoteViews.setViewVisibility(resolveLargeIcon(id), View.VISIBLE);
                remoteViews.setViewVisibility(ResourceIds.getStatusLayoutId(), View.GONE);
                remoteViews.setViewVisibility(ResourceIds.getProgressLayoutId(), View.VISIBLE);
                int titleViewID = ResourceIds.getSummaryTextId();
                if (DownloadUtils.isSpaceRecoverable(baseException, info)) {
                    remoteViews.setViewVisibility(titleViewID, View.VISIBLE);
                    txt1 = ApkInstaller.formatFileSize(current, false) + txt2 + ApkInstaller.formatFileSize(total, false);
                } else {
                    remoteViews.setViewVisibility(titleViewID, View.GONE);
                }
            }
        } else {
            // Any mapped state not handled above uses txt1 as both status and summary.
            statusText = txt1;
            summaryText = statusText;
        }

        // The layout has a status row and a progress row; both get the same texts, so whichever
        // row is visible reads correctly.
        remoteViews.setTextViewText(ResourceIds.getSizeTextId(), txt1);
        remoteViews.setTextViewText(ResourceIds.getStatusTextId(), statusText);

        remoteViews.setTextViewText(ResourceIds.getProgressSizeTextId(), txt1);
        remoteViews.setTextViewText(ResourceIds.getProgressStatusTextId(), statusText);
        int summaryRid = ResourceIds.getSummaryTextId();
        // An empty summary hides its view; a non-empty one only gets its text, so a view hidden
        // earlier stays hidden.
        if (TextUtils.isEmpty(summaryText)) {
            remoteViews.setViewVisibility(summaryRid, View.GONE);
        } else {
            remoteViews.setTextViewText(summaryRid, summaryText);
        }

        // The custom view is assigned after build and replaces the content view the builder
        // produced, so these RemoteViews decide what the notification shows.
        final Notification mNotification = builder.build();
        mNotification.contentView = remoteViews;
        return mNotification;

    }




    /**
     * Returns true only when the error code is 1013 or 1049 and info is non-null. Its mime type
     * must also be non-null and occur as a substring of the decoded text, and a setting must equal
     * 1 (fallback 0). A null exception gives false.
     */
    private boolean isInstallError(BaseException baseException, DownloadSettings settings, DownloadInfo info) {
        if (baseException != null && (baseException.getErrorCode() == 1013 || baseException.getErrorCode() == 1049) && info != null) {
            String mimeType = info.getMimeType();
            String apk = decrypt_string.decrypt(new int[]{11649, 224, 241, 241, 237, 232, 226, 224, 245, 232, 238, 239, 174, 247, 239, 229, 175, 224, 239, 229, 243, 238, 232, 229, 175, 241, 224, 226, 234, 224, 230, 228, 172, 224, 243, 226, 233, 232, 247, 228});
            if (mimeType != null && apk.contains(mimeType) && settings.getInt(
                    decrypt_string.decrypt(new int[]{30573, 3, 2, 25, 4, 11, 4, 14, 12, 25, 4, 2, 3, 50, 25, 8, 21, 25, 50, 2, 29, 25}), 0) == 1) return true;
        }
        return false;
    }

    private RemoteViews buildRemoteViews() {
        final int layoutId = ResourceIds.getNotificationLayoutId();
        // Inflated in this app's package from the layout id ResourceIds supplies.
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // the background is only restyled when the default theme color is in use
            try {
                if (!ApkInstaller.isDefaultThemeColor(context)) {
                    return remoteViews;
                }
                final int tvDownLoadInfo = ResourceIds.getRootViewId();
                final int tvDownLoadInfoBg = ResourceIds.getRootColorId();
                // The root view gets the color resource's value through a setter named by the
                // decoded string.
                remoteViews.setInt(tvDownLoadInfo, decrypt_string.decrypt(new int[]{21665, 210, 196, 213, 227, 192, 194, 202, 198, 211, 206, 212, 207, 197, 226, 206, 205, 206, 211}), context.getResources().getColor(tvDownLoadInfoBg));
            } catch (Throwable throwable) {
                // styling is optional; keep the default look
            }
        }
        return remoteViews;
    }

    /**
     * A setting equal to 1 forces the done icon for every state. Otherwise states 1 and 4 get the
     * paused icon, 2 the downloading icon and 3 the done icon. Any other state returns 0, which
     * callers read as no icon.
     */
    private int resolveSmallIcon(int notifyStatus, int id) {
        int res = 0;
        boolean forceDoneIcon = DownloadSettings.getById(id).getInt(decrypt_string.decrypt(new int[]{47527, 201, 200, 211, 206, 193, 206, 196, 198, 211, 206, 200, 201, 248, 200, 215, 211, 248, 149})) == 1;
        if (forceDoneIcon) {
            res = ResourceIds.getDoneIconId();
        } else {
            if (notifyStatus == 1 || notifyStatus == 4) {
                res = ResourceIds.getPausedIconId();
            } else if (notifyStatus == 2) {
                res = ResourceIds.getDownloadingIconId();
            } else if (notifyStatus == 3) {
                res = ResourceIds.getDoneIconId();
            }
        }
        return res;
    }

    /**
     * Builds an explicit intent to DownloadHandlerService carrying the task id, the mapped state
     * and a true flag. The request code is the id, and the action also separates intents, so each
     * id and action pair reuses one PendingIntent. FLAG_UPDATE_CURRENT then replaces its extras
     * with the newest state, and FLAG_IMMUTABLE stops senders from altering it.
     */
    private PendingIntent createPendingIntent(String action, int notifyStatus, int id) {
        final Intent intent = new Intent(context, DownloadHandlerService.class);
        intent.setAction(action);
        intent.putExtra(decrypt_string.decrypt(new int[]{13989, 192, 221, 209, 215, 196, 250, 198, 201, 204, 198, 206, 250, 193, 202, 210, 203, 201, 202, 196, 193, 250, 204, 193, 214}), id);
        intent.putExtra(decrypt_string.decrypt(new int[]{63976, 141, 144, 156, 154, 137, 183, 139, 132, 129, 139, 131, 183, 140, 135, 159, 134, 132, 135, 137, 140, 183, 156, 145, 152, 141}), notifyStatus);
        intent.putExtra(decrypt_string.decrypt(new int[]{49391, 138, 151, 155, 157, 142, 176, 137, 157, 128, 130, 176, 129, 128, 155, 134, 137, 134, 140, 142, 155, 134, 128, 129}), true);
        return PendingIntent.getService(context, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Below API 26 the builder has no channel. From 26 on, the channel id comes from
     * AppDownloadManager's getDefaultSavePath; when that is empty, ApkInstaller creates a channel
     * and returns its id. A configured download config builds the builder itself, and a
     * NoSuchMethodError at runtime falls back to the channel-less constructor.
     */
    private NotificationCompat.Builder createBuilder() {
        NotificationCompat.Builder builder;
        String channelId = AppDownloadManager.getInstance().getDefaultSavePath();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context);
        } else {
            if (TextUtils.isEmpty(channelId)) {
                channelId = ApkInstaller.createNotificationChannel2(context);
            }
            try {
                if (AppDownloadManager.getInstance().getDownloadConfig() != null) {
                    builder = AppDownloadManager.getInstance().getDownloadConfig().createNotificationBuilder(context, channelId);
                } else {
                    builder = new NotificationCompat.Builder(context, channelId);
                }
            } catch (NoSuchMethodError errror) {
                builder = new NotificationCompat.Builder(context);
            }
        }
        return builder;
    }

    /**
     * A setting of 1 or more picks the ResourceIds progress bar, anything lower the default
     * progress bar; callers use the result for visibility and progress updates.
     */
    private int resolveLargeIcon(int id) {
        int num = DownloadSettings.getById(id).getInt(decrypt_string.decrypt(new int[]{46883, 70, 77, 66, 65, 79, 70, 124, 77, 76, 87, 74, 69, 74, 64, 66, 87, 74, 76, 77, 124, 86, 74}));
        return num >= 1 ? ResourceIds.getProgressBarId() : ResourceIds.getDefaultProgressBarId();
    }



}
