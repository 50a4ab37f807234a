/*
 * Receives the app downloader's callbacks and turns them into controller calls and analytics
 * events. A download status callback looks up the DownloadInfo by id and matches it to an
 * AdDownloadInfo through DownloadModelCache. Downloads with no matching ad model are dropped
 * silently. Package events go to DownloadController2. Task deletions report a status event or a
 * fail event depending on a per-download setting. handleEvent overwrites a finished download's
 * package name and hands it to DownloadRemover. Every lookup uses the application context stored
 * by the constructor.
 */
package com.ss.android.downloadlib.download;

import android.content.Context;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadController2;
import com.ss.android.downloadlib.DownloadTaskManager;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.DownloadRemover;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.socialbase.appdownloader.depend.InstallInterceptor;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

public class DownloadEventHandler implements InstallInterceptor {

    private Context appContext;

    public DownloadEventHandler(Context context) {
        // Keeping the application context avoids holding on to a passed-in Activity. A null
        // context makes this constructor throw NullPointerException.
        appContext = context.getApplicationContext();
    }

    @Override
    public void onPackageEvent(Context context, String packageName) {
        DownloadController2.getInstance().onAppInstalled(packageName);
    }

    @Override
    public void onDownloadEvent(int downloadId, int downloadStatus, String failMsg, int currentRetryTime, long retryDelay) {
        if (appContext == null) {
            return;
        }
        DownloadInfo downloadInfo =
                Downloader.getInstance(appContext).getDownloadInfo(downloadId);
        // Downloads reporting status 0 are ignored, as are unknown ids.
        if (downloadInfo == null || downloadInfo.getStatus() == 0) {
            return;
        }
        AdDownloadInfo adDownloadInfo = DownloadModelCache.getInstance().findByDownloadInfo(downloadInfo);
        if (adDownloadInfo == null) {
            return;
        }
        // This tag is shared by every named event sent from the switch below.
        String tag = decrypt_string.decrypt(new int[]{52467,151,156,132,157,159,156,146,151,172,157,156,135,154,149,154,144,146,135,154,156,157});
        switch (downloadStatus) {
            // For status 1 the controller is told first. The type-specific handling below runs
            // only for one particular MIME type.
            case 1:
                DownloadController2.onStartDownload(downloadInfo, adDownloadInfo);
                String mimeType = downloadInfo.getMimeType();
                // The constant is on the left of equals, so a null MIME type compares false
                // instead of throwing.
                if (decrypt_string.decrypt(new int[]{24038,135,150,150,138,143,133,135,146,143,137,136,201,144,136,130,200,135,136,130,148,137,143,130,200,150,135,133,141,135,129,131,203,135,148,133,142,143,144,131}).equals(mimeType)) {
                    // The class is fully qualified because its simple name collides with this
                    // class's own name.
                    com.ss.android.downloadlib.addownload.DownloadEventHandler.getInstance().handleDownloadInfo(
                            downloadInfo, adDownloadInfo.getExtraValue(),
                            adDownloadInfo.getOpenUrl(), adDownloadInfo.getLogExtra(),
                            downloadInfo.getTitle(), adDownloadInfo.getCategory(),
                            downloadInfo.getTargetFilePath());

                }
                break;
            case 3:
                // Only status 3 attaches extra data: speed information written into a fresh JSON
                // object. Statuses 5, 6 and 7 send named events without extras, and any other
                // status sends nothing.
                JSONObject jsonObject = DownloadController2.fillSpeedInfo(new JSONObject(), downloadInfo);
                DownloadEventSender.getInstance().sendNamedEventWithExtra(tag, decrypt_string.decrypt(new int[]{ 9903,203,192,216,193,195,192,206,203,240,193,192,219,198,201,198,204,206,219,198,192,193,240,198,193,220,219,206,195,195 }), jsonObject, adDownloadInfo);
                break;
            case 5:
                DownloadEventSender.getInstance().sendNamedEvent(tag, decrypt_string.decrypt(new int[] { 8279,51,56,32,57,59,56,54,51,8,57,56,35,62,49,62,52,54,35,62,56,57,8,39,54,34,36,50 }), adDownloadInfo);
                break;
            case 6:
                DownloadEventSender.getInstance().sendNamedEvent(tag, decrypt_string.decrypt(new int[] { 38647,147,152,128,153,155,152,150,147,168,153,152,131,158,145,158,148,150,131,158,152,153,168,148,152,153,131,158,153,130,146 }), adDownloadInfo);
                break;
            case 7:
                DownloadEventSender.getInstance().sendNamedEvent(tag, decrypt_string.decrypt(new int[] { 1413,225,234,242,235,233,234,228,225,218,235,234,241,236,227,236,230,228,241,236,234,235,218,230,233,236,230,238 }), adDownloadInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean interceptInstall(int failedStatus, boolean userAction) {
        if (DownloadGlobals.getStatusListener() != null) {
            // The listener's onFailed result, computed from userAction, decides the return value.
            // With no listener configured, this returns false.
            return DownloadGlobals.getStatusListener().onFailed(userAction);
        }
        return false;
    }

    @Override
    public void handleTaskDelete(DownloadInfo info) {
        if (info == null) {
            return;
        }

        // Progress is pushed to the task manager before the event below is sent.
        DownloadTaskManager.getInstance().notifyDownloadProgress(info);

        // The setting defaults to 1, so a missing key counts as enabled and sends a status event.
        // Any other value sends a fail event instead. Both branches use error code 1012 with the
        // same message.
        boolean flagEnabled = DownloadSettings.getById(info.getId()).getInt(decrypt_string.decrypt(new int[]{ 60806,244,227,246,233,244,242,217,226,233,241,232,234,233,231,226,217,229,231,232,229,227,234 }), 1) == 1;
        String message = decrypt_string.decrypt(new int[] { 6167 });
        if (flagEnabled) {
            BaseException exception = new BaseException(1012, message);
            DownloadEventSender.getInstance().sendDownloadStatusEvent(info, exception);
        } else {
            BaseException exception = new BaseException(1012, message);
            DownloadEventSender.getInstance().sendDownloadFailEvent(info, exception);
        }
    }

    @Override
    public boolean shouldStopInstall() {
        // The decision is delegated entirely to DownloadRemover's enabled state.
        return DownloadRemover.getInstance().isEnabled();
    }

    @Override
    public void handleEvent(int downloadId, int status, String previousPkgName, String currentPkgName, String realDownloadFilePath) {
        if (appContext == null) {
            return;
        }
        DownloadInfo downloadInfo =
                Downloader.getInstance(appContext).getDownloadInfo(downloadId);
        // Only downloads currently in status -3 are handled. Any other status, or an unknown id,
        // returns with no change.
        if (downloadInfo == null || downloadInfo.getStatus() != -3) {
            return;
        }
        // The package name is overwritten before removal, so DownloadRemover works with
        // currentPkgName rather than the stored one.
        downloadInfo.setPackageName(currentPkgName);
        DownloadRemover.getInstance().removeDownload(appContext, downloadInfo);
    }
}
