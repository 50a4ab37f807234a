/*
 * Runs delayed download retries through JobScheduler. scheduleRetry cancels any pending job that
 * has the download's id. It then schedules a job with that same id that targets this service.
 * onStartJob later reads the job id back as the download id and asks DownloadRetryManager to
 * resume that task. When the download is waiting for Wi-Fi, a ReserveWifiStatusListener hears (2,
 * 3) before scheduling and (3, 3) after a successful schedule. onCreate stores the service as the
 * DownloadManager context.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class RetryJobSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        if (jobParameters != null) {
            // The job id is the download id because scheduleRetry builds the JobInfo with
            // downloadInfo.getId().
            int downloadId = jobParameters.getJobId();
            DownloadLogger.logInfo(decrypt_string.decrypt(new int[] { 56553, 187, 140, 157, 155, 144, 186, 138, 129, 140, 141, 156, 133, 140, 155, 186, 140, 155, 159, 128, 138, 140 }), decrypt_string.decrypt(new int[] { 65129, 6, 7, 58, 29, 8, 27, 29, 35, 6, 11, 69, 73, 0, 13, 73, 84, 73 }) + downloadId);
            DownloadRetryManager.getInstance().resumeTask(downloadId);
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int onStartCommand = super.onStartCommand(intent, flags, startId);
        // When the services must not be restarted, START_NOT_STICKY keeps the system from
        // recreating the service after it is killed.
        if (DownloadManager.isNotAutoRebootService()) {
            return Service.START_NOT_STICKY;
        }
        // Otherwise the start mode from JobService is kept unchanged.
        return onStartCommand;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before onStartJob in a process the scheduler may have just started, so
        // DownloadManager has a context when the retry begins.
        DownloadManager.initContext(this);
    }

    /**
     * Does nothing for a null DownloadInfo, a delay of 0 or less, or a missing app context. Every
     * failure after that point is printed and never thrown to the caller.
     */
    static void scheduleRetry(DownloadInfo downloadInfo, long delayInMillis, boolean wifiRequired, int reservedWifiStatus) {
        if (downloadInfo != null && delayInMillis > 0) {
            Context appContext = DownloadManager.getAppContext();
            if (appContext == null) {
                return;
            }
            
            if (downloadInfo.isPauseReserveOnWifi()) {
                ReserveWifiStatusListener reserveWifiStatusListener = Downloader.getInstance(DownloadManager.getAppContext()).getReserveWifiStatusListener();
                if (reserveWifiStatusListener != null) {
                    // The listener is told (2, 3) before any scheduling happens, so it hears this
                    // even when scheduling later fails.
                    reserveWifiStatusListener.onReserveWifiStatusChanged(downloadInfo, 2, 3);
                }
            }

            try {
                // A null result stops the method without scheduling anything.
                JobScheduler jobScheduler = (JobScheduler) appContext.getSystemService(decrypt_string.decrypt(new int[] { 62210, 104, 109, 96, 113, 97, 106, 103, 102, 119, 110, 103, 112 }));
                if (jobScheduler == null) {
                    return;
                }
                
                // 取消指定的作业
                try {
                    // A failed cancel is printed and ignored, so scheduling still goes ahead.
                    jobScheduler.cancel(downloadInfo.getId());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                
                long minimumLatency;
                long overrideDeadline = 0L;
                // 不满足条件时使用 1 秒的短延迟且不设截止时间
                if (reservedWifiStatus == 0) {
                    minimumLatency = 1000L;
                } else {
                    if (wifiRequired && reservedWifiStatus != 2) {
                        minimumLatency = 1000L;
                    } else {
                        minimumLatency = delayInMillis;
                        overrideDeadline = delayInMillis + 60000L;
                    }
                }

                // Job id equals the download id and the component is this service. wifiRequired
                // asks for an unmetered network, otherwise any network. Charging and idle are not
                // required.
                JobInfo.Builder jobBuilder = new JobInfo.Builder(downloadInfo.getId(), new ComponentName(appContext.getPackageName(), RetryJobSchedulerService.class.getName()))
                        .setMinimumLatency(minimumLatency) // 设置任务的最短延迟时间
                        .setRequiredNetworkType(wifiRequired ? JobInfo.NETWORK_TYPE_UNMETERED : JobInfo.NETWORK_TYPE_ANY)
                        .setRequiresCharging(false)
                        .setRequiresDeviceIdle(false);
                        // Only the branch that uses the full delay sets a deadline. The 1000 ms
                        // jobs wait on the network constraint with no upper bound.
                        if (overrideDeadline > 0) {
                            jobBuilder.setOverrideDeadline(overrideDeadline);
                        }
                        JobInfo jobInfo = jobBuilder.build();
                        // schedule returns a result code, not a job id. A value above 0 means the
                        // job was accepted.
                        int startId = jobScheduler.schedule(jobInfo);
                        if (startId > 0 && downloadInfo.isPauseReserveOnWifi()) {
                            ReserveWifiStatusListener reserveWifiStatusListener = Downloader.getInstance(DownloadManager.getAppContext()).getReserveWifiStatusListener();
                            if (reserveWifiStatusListener != null) {
                                reserveWifiStatusListener.onReserveWifiStatusChanged(downloadInfo, 3, 3);
                            }
                        }
                        // On success the method returns, and the error log below is written only
                        // when schedule reports failure.
                        if (startId > 0) {
                            return;
                        }

                        DownloadLogger.logError(decrypt_string.decrypt(new int[] { 2176, 210, 229, 244, 242, 249, 211, 227, 232, 229, 228, 245, 236, 229, 242, 211, 229, 242, 246, 233, 227, 229 }), new StringBuilder(decrypt_string.decrypt(new int[] { 15235, 240, 224, 235, 230, 231, 246, 239, 230, 163, 230, 241, 241, 163, 230, 241, 241, 192, 236, 231, 230, 163, 190, 163 })).append(startId).toString());
                    
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
