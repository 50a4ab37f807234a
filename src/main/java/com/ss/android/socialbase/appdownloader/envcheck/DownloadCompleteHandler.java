/*
 * Runs once a download finishes: it decides whether to start the installer right away, then
 * reports the finished package to listeners. The first step runs on the calling thread and yields
 * an install result. That result is then handed to a task on the CPU executor. The task reads the
 * saved file's package info and sends the package name to the install interceptor and to the
 * per-task notification listener, if either is registered.
 */
package com.ss.android.socialbase.appdownloader.envcheck;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.ApkInstaller;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.depend.InstallInterceptor;
import com.ss.android.socialbase.downloader.depend.TaskExtraInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;

public class DownloadCompleteHandler {

    public static void handleDownloadComplete(DownloadInfo downloadInfo) {
        processCompletedDownload(downloadInfo);
    }

    private static void processCompletedDownload(final DownloadInfo downloadInfo) {
        final Context appContext = DownloadManager.getAppContext();
        // True when the task was auto-resumed without a network-resume notification, when a JSON
        // option in the task's extra data is enabled, or when the MIME type is empty or differs
        // from one fixed type.
        boolean isSilentInstall = (downloadInfo.isAutoResumed() && !downloadInfo.isShowNotificationForNetworkResumed()) || ApkInstaller.isJsonOptionEnabled(downloadInfo.getExtra()) || TextUtils.isEmpty(downloadInfo.getMimeType()) || !downloadInfo.getMimeType().equals(decrypt_string.decrypt(new int[]{38481, 48, 33, 33, 61, 56, 50, 48, 37, 56, 62, 63, 126, 39, 63, 53, 127, 48, 63, 53, 35, 62, 56, 53, 127, 33, 48, 50, 58, 48, 54, 52, 124, 48, 35, 50, 57, 56, 39, 52}));
        // Stays 2 when no install is attempted, so the listeners can tell that case from an
        // installer result.
        int installResult = 2;
        // A task that is not flagged this way always installs (1). A flagged task installs only
        // when its per-task setting is exactly 1, with 0 as the default; a stored 2 also gives 0.
        int installDownload = isSilentInstall ? DownloadSettings.getById(downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{0x73d5, 0xb4, 0xa0, 0xa1, 0xba, 0x8a, 0xbc, 0xbb, 0xa6, 0xa1, 0xb4, 0xb9, 0xb9, 0x8a, 0xa2, 0xbd, 0xb0, 0xbb, 0x8a, 0xa7, 0xb0, 0xa6, 0xa0, 0xb8, 0xb0}), 0) != 1 ? 0 : 1 : 1;
        if (installDownload != 0) {
            installResult = ApkInstaller.installDownload(appContext, downloadInfo.getId(), false);
        }
        // The anonymous Runnable can only capture an effectively final copy of the result.
        final int finalInstallResult = installResult;
        DownloadManager.getCpuExecutor().execute(new Runnable() {
            @Override
            public void run() {
                InstallInterceptor downloadHandler = AppDownloadManager.getInstance().getDownloadHandler();
                TaskExtraInfo downloadNotificationEventListener = Downloader.getInstance(appContext).getDownloadNotificationEventListener(downloadInfo.getId());
                // With neither receiver registered there is nobody to notify, so the file is not
                // parsed.
                if (downloadHandler == null && downloadNotificationEventListener == null) {
                    return;
                }
                // The file path is the save directory plus the download name; if that file is
                // gone, no event is sent.
                File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
                if (file.exists()) {
                    try {
                        PackageInfo packageInfoFromFile = ApkInstaller.getPackageInfoFromFile(downloadInfo, file);
                        if (packageInfoFromFile == null) {
                            return;
                        }
                        // For example, install result 1 or an empty stored package name selects
                        // the name parsed from the file; otherwise the name stored on the task
                        // wins.
                        String packageName = (finalInstallResult == 1 || TextUtils.isEmpty(downloadInfo.getPackageName())) ? packageInfoFromFile.packageName : downloadInfo.getPackageName();
                        if (downloadHandler != null) {
                            downloadHandler.onDownloadEvent(downloadInfo.getId(), 1, packageName, -3, downloadInfo.getDownloadTime());
                        }
                        if (downloadNotificationEventListener != null) {
                            downloadNotificationEventListener.onNotificationEvent(1, downloadInfo, packageName, decrypt_string.decrypt(new int[]{0xa6e1}));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
