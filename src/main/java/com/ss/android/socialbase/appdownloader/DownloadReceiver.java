/*
 * Reacts to three broadcast actions. For one of them, it starts the handler service with that same
 * action two seconds later, provided auto refresh of unfinished tasks is enabled. The other two
 * carry a package URI, and their work moves to the CPU executor. There the install interceptor is
 * told of the package, and successful downloads of the decrypted mime type are searched for the
 * first one whose package matches. That download gets its listener event, notification update and
 * optional unknown-source handling, and a second later its redirected save path is rechecked.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.depend.InstallInterceptor;
import com.ss.android.socialbase.downloader.depend.TaskExtraInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotification;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DownloadReceiver extends BroadcastReceiver {

    private static final String logTag = DownloadReceiver.class.getSimpleName();

    /**
     * Main-looper handler used only to delay the redirected-save-path check; each receiver
     * instance has its own.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // A null context or intent is ignored rather than causing an exception.
        if (context == null || intent == null) {
            return;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (action.equals(decrypt_string.decrypt(new int[]{50874, 219, 212, 222, 200, 213, 211, 222, 148, 211, 212, 206, 223, 212, 206, 148, 219, 217, 206, 211, 213, 212, 148, 247, 255, 254, 243, 251, 229, 247, 245, 239, 244, 238, 255, 254}))) {
            if (DownloadLogger.isDebug()) {
                DownloadLogger.info(logTag, decrypt_string.decrypt(new int[]{5359, 189, 138, 140, 138, 134, 153, 138, 139, 207, 141, 157, 128, 142, 139, 140, 142, 156, 155, 207, 134, 129, 155, 138, 129, 155, 207, 137, 128, 157, 207, 142, 129, 139, 157, 128, 134, 139, 193, 134, 129, 155, 138, 129, 155, 193, 142, 140, 155, 134, 128, 129, 193, 162, 170, 171, 166, 174, 176, 162, 160, 186, 161, 187, 170, 171}));
            }
            startHandlerServiceDelayed(context, action);
        } else if (action.equals(decrypt_string.decrypt(new int[]{35151, 46, 33, 43, 61, 32, 38, 43, 97, 38, 33, 59, 42, 33, 59, 97, 46, 44, 59, 38, 32, 33, 97, 31, 14, 12, 4, 14, 8, 10, 16, 14, 11, 11, 10, 11})) || action.equals(decrypt_string.decrypt(new int[]{16618, 139, 132, 142, 152, 133, 131, 142, 196, 131, 132, 158, 143, 132, 158, 196, 139, 137, 158, 131, 133, 132, 196, 186, 171, 169, 161, 171, 173, 175, 181, 184, 175, 186, 166, 171, 169, 175, 174}))) {
            // Package handling leaves the broadcast thread for the CPU executor; context and
            // intent are captured as finals for the task.
            DownloadManager.getCpuExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Uri packageUri = intent.getData();
                    if (packageUri == null) {
                        return;
                    }

                    // For a package URI the scheme-specific part is the package name; an intent
                    // with no data ends the task before anything is notified.
                    String packageName = packageUri.getSchemeSpecificPart();
                    // The interceptor hears about every package event, even when no download
                    // matches.
                    InstallInterceptor fileConfig = AppDownloadManager.getInstance().getDownloadHandler();
                    if (fileConfig != null) {
                        fileConfig.onPackageEvent(context, packageName);
                    }

                    List<DownloadInfo> downloadInfos = Downloader.getInstance(context)
                            .getSuccessedDownloadInfosWithMimeType(decrypt_string.decrypt(new int[]{35522, 163, 178, 178, 174, 171, 161, 163, 182, 171, 173, 172, 237, 180, 172, 166, 236, 163, 172, 166, 176, 173, 171, 166, 236, 178, 163, 161, 169, 163, 165, 167, 239, 163, 176, 161, 170, 171, 180, 167}));

                    if (downloadInfos != null) {
                        DownloadInfo downloadModel;
                        // Each entry becomes either the matching info or null. The break after the
                        // first match means later downloads of the same package are not handled.
                        for (DownloadInfo downloadInfo : downloadInfos) {
                            if (downloadInfo != null) {
                                if (ApkInstaller.isSamePackage(downloadInfo, packageName)) {
                                    downloadModel = downloadInfo;
                                } else {
                                    downloadModel = null;
                                }
                            } else {
                                downloadModel = null;
                            }
                            if (downloadModel != null) {
                                TaskExtraInfo downloadNotificationEventListener = Downloader.getInstance(context).getDownloadNotificationEventListener(downloadModel.getId());
                                if (downloadNotificationEventListener != null) {
                                    // Event 9 fires only when a listener exists and its event
                                    // config passes shouldNotifyEvent.
                                    if (DownloadUtils.shouldNotifyEvent(downloadNotificationEventListener.getEventConfig())) {
                                        downloadNotificationEventListener.onNotificationEvent(9, downloadModel, packageName, decrypt_string.decrypt(new int[]{6695}));
                                    }
                                }

                                DownloadNotification downloadNotification = DownloadNotificationManager.getInstance().getPendingTask(downloadModel.getId());
                                if (downloadNotification != null) {
                                    downloadNotification.update(null, false);
                                }
                                DownloadSettings downloadSetting = DownloadSettings.getById(downloadModel.getId());
                                // Unknown-source handling runs only when this download's setting
                                // is exactly 1; it defaults to 0.
                                boolean enableUnknownSourceJump = downloadSetting.getInt(decrypt_string.decrypt(new int[]{1826, 75, 76, 81, 86, 67, 78, 78, 125, 83, 87, 71, 87, 71, 125, 71, 76, 67, 64, 78, 71}), 0) == 1;
                                if (enableUnknownSourceJump) {
                                    JumpUnknownSourceManager.getInstance().onDownloadStarted(downloadModel, packageName);
                                }
                                // The check waits 1000 ms on the main handler and then returns to
                                // the executor, so no worker sits idle during the delay and the
                                // file work stays off the main thread. Errors inside are printed
                                // and swallowed.
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DownloadManager.getCpuExecutor().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    if (downloadInfo.isSavePathRedirected()) {
                                                        DownloadUtils.handleRedirectedSavePath(downloadInfo);
                                                    }
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                }, 1000);
                                break;
                            }
                        }
                    }
                }
            });


        }
    }

    /**
     * Does nothing unless DownloadManager allows auto refresh of unfinished tasks. Otherwise it
     * schedules a start of DownloadHandlerService carrying the received action 2000 ms later; a
     * failure to start it is only printed.
     */
    private void startHandlerServiceDelayed(final Context context, final String action) {
        if (!DownloadManager.needAutoRefreshUnSuccessTask()) {
            return;
        }

        DownloadManager.scheduleTask(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent service = new Intent(context, DownloadHandlerService.class);
                    service.setAction(action);
                    context.startService(service);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }, 2000, TimeUnit.MILLISECONDS);
    }
}
