/*
 * Receives download callbacks from the app download manager and turns them into ad events,
 * retries, toasts and storage checks. onDownloadFailed first logs a JSON snapshot when the status
 * is -1 with an error. It then looks up the ad record in DownloadModelCache and branches on the
 * status: -3 starts, 2001 and 11 schedule checks, and -1 reports a failure. Status 11 can also
 * register a foreground listener that rechecks free storage against the download size until the ad
 * finishes or an install intercept succeeds. Toasts are posted to the main looper, and exceptions
 * raised while branching go to the global error handler.
 */
package com.ss.android.downloadlib;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.AdDownloadDelayer;
import com.ss.android.downloadlib.addownload.cleanup.DownloadFinishTask;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.downloadlib.jump.AdDownloadSettings;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.downloadlib.jump.AdLog;
import com.ss.android.downloadlib.jump.DownloadJsonFiller;
import com.ss.android.socialbase.appdownloader.depend.AppDownloadListener;
import com.ss.android.socialbase.downloader.lifecycle.ActivityLifecycleMonitor;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import org.json.JSONObject;

public class DownloadStatusHandler implements AppDownloadListener {
    private static String TAG = "e";
    /**
     * Bound to the main looper, so toasts run on the UI thread whatever thread the callback
     * arrives on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /** A finished APK that could not be parsed is reported as a failed download. */
    @Override
    public void onApkParsed(DownloadInfo info, BaseException e, int code) {
        DownloadEventSender.getInstance().sendDownloadFailEvent(info, e);
    }

    @Override
    public void onDownloadFailed(DownloadInfo downloadInfo, BaseException error, int status) {
        // A null info returns before anything else, including the log below.
        if (downloadInfo == null) {
            return;
        }

        // The log runs before the ad lookup, so failures of downloads without an ad record are
        // still logged.
        if (status == -1 && error != null) {
            JSONObject json = new JSONObject();
            DownloadJsonFiller.fillDownloadInfo1(downloadInfo, json);
            DownloadController2.fillDownloadInfo(json, downloadInfo);
            String msg = json.toString();
            AdLog.log(decrypt_string.decrypt(new int[]{58681, 93, 86, 78, 87, 85, 86, 88, 93, 102, 95, 88, 80, 85,
                    92, 93}), msg);
        }

        AdDownloadInfo adInfo =
                DownloadModelCache.getInstance().findByDownloadInfo(downloadInfo);

        // Downloads with no cached ad record get no events, checks or toasts.
        if (adInfo == null) {
            return;
        }

        try {
            // Status values other than -3, 2001, 11 and -1 pass through with no action.
            if (status == -3) {
                DownloadController2.onStartDownload(downloadInfo, adInfo);

            } else if (status == 2001) {
                DownloadController2.getInstance().scheduleDownloadCheck(downloadInfo, adInfo, 2001);
            } else if (status == 11) {
                // Status 11 schedules the check with code 2000, not 11.
                DownloadController2.getInstance().scheduleDownloadCheck(downloadInfo, adInfo, 2000);

                // adInfo is marked notified only when an install intercept inside the monitor
                // succeeds. Until then, each status-11 callback registers another listener.
                if (!adInfo.isNotified()) {
                    scheduleSpaceMonitor(downloadInfo, adInfo);
                }

            } else if (status == -1) {

                //下载失败
                BaseException sendingException = null;
                // With a null error, sendingException stays null and the fail event below is still
                // sent without an exception.
                if (error != null) {

                    DownloadSettings downloadSettings = DownloadSettings.getById(downloadInfo.getId());
                    // The toast needs both the per-download setting equal to 1 and error code
                    // 1049. It is posted whether or not the error is recoverable.
                    if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{23149, 25, 2, 12, 30, 25, 50, 26,
                            4, 25, 5, 2, 24, 25, 50, 3, 8, 25, 26, 2, 31, 6}), 0) == 1
                            && error.getErrorCode() == 1049) {

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                DownloadGlobals.getDownloadProvider().showToast(5,
                                        DownloadGlobals.getContext(), null,
                                        decrypt_string.decrypt(new int[]{40490, 129994, 123259, 123126, 90406,
                                                71133, 128746, 129487, 123259, 123126, 71060, 123204}),
                                        null, 0);
                            }
                        });

                    }
                    // Click handling, the retry path and the fallback toast run only for errors
                    // that DownloadUtils does not class as unrecoverable.
                    if (!DownloadUtils.isUnrecoverableError(error)) {
                        if (DownloadGlobals.getClickHandler() != null) {
                            DownloadGlobals.getClickHandler().handleClick(adInfo.getId());
                        }

                        DownloadEventSender.getInstance().sendEventForModel(decrypt_string.decrypt(new int[]{39357,
                                217, 210, 202, 211, 209, 210, 220, 217, 226, 219, 220, 212, 209, 216, 217, 226, 219,
                                210, 207, 226, 206, 205, 220, 222, 216}),
                                adInfo);

                        // The retry event and notifyDownloadRetry are skipped when the ad's app is
                        // already installed.
                        if (!adInfo.isInstalled()) {
                            DownloadEventSender.getInstance().sendEventForModel(
                                    decrypt_string.decrypt(new int[]{63678, 218, 209, 201, 208, 210, 209, 223, 218,
                                            225, 221, 223, 208, 225, 204, 219, 205, 202, 223, 204, 202}),
                                    adInfo);
                            notifyDownloadRetry(downloadInfo);
                        }

                        // The fallback toast is considered only when no click handler exists or
                        // the handler reports it has not handled the event.
                        if ((DownloadGlobals.getClickHandler() == null ||
                                !DownloadGlobals.getClickHandler().isHandled())) {

                            DownloadModel downloadModel = DownloadModelCache.getInstance()
                                    .getModel(adInfo.getId());

                            if (downloadModel != null && downloadModel.isShowToast()) {
                                DownloadSettings toastSettings = DownloadSettings.getById(downloadInfo.getId());
                                // Shown only when the model asks for toasts and this per-download
                                // setting equals 1. The message text comes from settings, with a
                                // decoded default.
                                if (toastSettings.getInt(decrypt_string.decrypt(new int[]{41147, 200, 211, 212, 204,
                                        228, 213, 212, 228, 222, 213, 212, 206, 220, 211, 228, 200, 203, 218, 216, 222,
                                        228, 207, 212, 218, 200, 207}), 0) == 1) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            String message = toastSettings.getString(
                                                    decrypt_string.decrypt(new int[]{51507, 93, 92, 108, 86, 93, 92,
                                                            70, 84, 91, 108, 64, 67, 82, 80, 86, 108, 71, 92, 82, 64,
                                                            71, 108, 71, 86, 75, 71}),
                                                    decrypt_string.decrypt(new int[]{9298, 83194, 86742, 98058, 95482,
                                                            89640, 111014, 92767, 109025, 121694, 110501, 84567, 86100,
                                                            94300, 95711, 110471})
                                            );
                                            DownloadGlobals.getDownloadProvider().showToast(2,
                                                    DownloadGlobals.getContext(), downloadModel,
                                                    message,
                                                    null, 0);
                                        }
                                    });
                                }
                            }
                        }

                    }

                    // When the key is absent, maxLength defaults to 500 and the error message is
                    // passed to truncateMessage with that limit.
                    JSONObject extraJson = DownloadGlobals.getExtraJson();
                    String extraMsgLengthKey = decrypt_string.decrypt(new int[]{50729, 76, 81, 74, 76, 89, 93, 64, 70,
                            71, 118, 68, 90, 78, 118, 69, 76, 71, 78, 93, 65});
                    int maxLength = extraJson.optInt(extraMsgLengthKey, 500);
                    String msg = AdEventUtils.truncateMessage(error.getMessage(), maxLength);

                    // Keeps the original error code but carries the shortened message, so the
                    // reported event has a bounded size.
                    sendingException = new BaseException(error.getErrorCode(), msg);
                }

                // Sent for both recoverable and unrecoverable errors once status is -1.
                DownloadEventSender.getInstance().sendDownloadFailEvent(downloadInfo,
                        sendingException);

                // The task manager receives the original error with its full message, not the
                // shortened copy.
                DownloadTaskManager.getInstance().notifyDownloadFailed(downloadInfo, error,
                        decrypt_string.decrypt(new int[]{53061}));

            }
        } catch (Exception e) {
            // Any exception from the branches is caught here, so a reporting failure does not
            // propagate back into the download manager's callback.
            DownloadGlobals.getErrorHandler().handle(e,
                    decrypt_string.decrypt(new int[]{44615, 40, 41, 6, 55, 55, 3, 40, 48, 41, 43, 40, 38, 35, 10, 40,
                            41, 46, 51, 40, 53, 20, 34, 41, 35})
            );
        }

    }

    /**
     * The threshold is the smaller of 524288000 bytes (500 MiB) and a tenth of the data partition.
     * For example, on a 32 GB partition the threshold is 524288000. With a 100,000,000-byte
     * download, the required space is 524288000 + 250,000,000 = 774,288,000. If 600,000,000 bytes
     * are free, the shortfall is 174,288,000, and handleDownloadEvent runs only if that exceeds
     * getAdDelay().
     */
    private void scheduleSpaceMonitor(final DownloadInfo downloadInfo, AdDownloadInfo adInfo) {
        // The -1 default marks space as unknown. The checks below then skip all action, because
        // they require a value above -1.
        final long availableSpace = AdEventUtils.getAvailableSpace(Environment.getDataDirectory(), -1L);
        final long threshold = Math.min(524288000L, AdEventUtils.getTotalSpace(Environment.getDataDirectory()) / 10);

        final long totalBytes = downloadInfo.getTotalBytes();

        if (availableSpace > -1 && totalBytes > -1 && availableSpace < (threshold + totalBytes * 2.5) &&
                (threshold + totalBytes * 2.5) - availableSpace > AdDownloadDelayer.getAdDelay()) {
            AdDownloadDelayer.handleDownloadEvent(downloadInfo.getId());
        }

        // The listener is registered whether or not the space check passed. It reuses the threshold
        // and size captured above and measures free space again on each foreground.
        ActivityLifecycleMonitor.getInstance().addListener(new ActivityLifecycleMonitor.Listener() {
            @Override
            public void onForeground() {
                // Once the ad counts as finished, the listener removes itself without checking
                // space.
                if (!AdEventUtils.isAdFinished(adInfo)) {
                    // the free space measured at this foreground is compared here
                    final long currentSpace = AdEventUtils.getAvailableSpace(Environment.getDataDirectory(), -1L);
                    // The same space test as above, but without the getAdDelay comparison, so any
                    // shortfall triggers the event.
                    if (currentSpace > -1 && totalBytes > -1 && currentSpace < (threshold + totalBytes * 2.5)) {

                        DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{27566,
                                205, 194, 203, 207, 192, 241, 221, 222, 207, 205, 203, 241, 199, 192, 221, 218, 207,
                                194, 194}), AdDownloadDelayer.createMessageJson(decrypt_string.decrypt(new int[]{60731,
                                82, 85, 72, 79, 90, 87, 87, 100, 85, 84, 100, 94, 85, 84, 78, 92, 83, 100, 72, 75, 90,
                                88, 94})), adInfo);


                        // The shortfall is cast to long. The listener is removed and adInfo marked
                        // notified only when the intercept check returns true; otherwise the check
                        // repeats on the next foreground.
                        if (AdDownloadDelayer.checkInstallIntercept(downloadInfo, (long) (threshold + totalBytes * 2.5) - currentSpace)) {
                            ActivityLifecycleMonitor.getInstance().removeListener(this);
                            adInfo.setNotified(true);
                        }
                    }
                } else {
                    ActivityLifecycleMonitor.getInstance().removeListener(this);
                }
            }

            @Override
            public void onBackground() {

            }
        });
    }

    private void notifyDownloadRetry(DownloadInfo downloadInfo) {
        // Returns early unless the per-download setting checked by isIntSettingOne holds for this
        // id.
        if (!AdDownloadSettings.isIntSettingOne(downloadInfo.getId())) {
            return;
        }
        // The finish task runs on ThreadPoolManager's cached executor, off the callback thread.
        ThreadPoolManager.getInstance().executeCached(new DownloadFinishTask(downloadInfo));
    }
}
