/*
 * Turns the delayed result of a download check into funnel reports and follow-up actions.
 * requestCheck asks BackgroundDelayScheduler to run a check after getDelayMillis. It then routes
 * the boolean result, together with the original tag and model, into onDownloadAction.
 * onDownloadAction reports through reportFunnel, which also shows a dialog on success. On failure
 * it falls back to an AdDownloadTask method or to a runnable stored for the model id. getInstance
 * returns a lazily created shared instance.
 */
package com.ss.android.downloadlib.addownload;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.DownloadTaskManager;
import com.ss.android.downloadlib.click.BackgroundDelayScheduler;
import com.ss.android.downloadlib.click.DownloadCallback;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadActionHandler {

    private static String TAG = "e";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DownloadActionHandler instance;
    /**
     * Keyed by model id. The tag 7 branch removes the entry and runs it on the main thread only
     * when the check failed.
     */
    private ConcurrentHashMap<Long, Runnable> pendingRunnables = null;

    public static DownloadActionHandler getInstance() {

        if (instance == null) {
            synchronized (DownloadActionHandler.class) {
                if (instance == null) {
                    instance = new DownloadActionHandler();
                }
            }
        }
        return instance;
    }

    public DownloadActionHandler() {
        pendingRunnables = new ConcurrentHashMap<>();
    }

    /**
     * A model of type AdDownloadModel first gets funnel type 3. Tag 4 reports with download tag 2,
     * and tags 5 and 7 report with 1. On failure, tag 4 calls handleDownloadEvent(false) and tag 5
     * calls handleAfterDownload(false). Any other tag does nothing further.
     */
    public void onDownloadAction(AdDownloadTask downloadTask, boolean result, int tag, DownloadModel model) {
        if (model instanceof AdDownloadModel) {
            ((AdDownloadModel) model).setFunnelType(3);
        }
        long id = model.getId();
        switch (tag) {
            case 4:
                if (result) {
                    reportFunnel(id, true, 2);
                } else {
                    reportFunnel(id, false, 2);
                    downloadTask.handleDownloadEvent(false);
                }
                break;
            case 5:
                if (result) {
                    reportFunnel(id, true, 1);
                } else {
                    reportFunnel(id, false, 1);
                    downloadTask.handleAfterDownload(false);
                }
                break;
            case 7:
                // The entry is removed for both outcomes, so a stored runnable is dropped on
                // success and posted at most once on failure.
                Runnable pendingRunnable = pendingRunnables.remove(id);
                if (result) {
                    DownloadEventSender.getInstance().sendClickEvent(id, 1);
                    reportFunnel(id, true, 1);
                } else {
                    if (pendingRunnable != null) {
                        DownloadTaskManager.getInstance().getMainHandler().post(pendingRunnable);
                    }
                    reportFunnel(id, false, 1);
                }
                break;
            default:
                break;
        }
    }

    private void reportFunnel(long id, boolean result, int downloadTag) {
        DownloadEventSender.getInstance().sendQuickAppEvent(id, result, downloadTag);
        if (result) {
            // Only successful results show a dialog, with every argument null and type 3.
            DownloadGlobals.getDialogHandler().showDialog(null,null,null,null,null,3);
        }
    }

    /**
     * Returns immediately; the check result reaches onDownloadAction later through onResult.
     */
    public void requestCheck(final AdDownloadTask downloadTask, final int tag, final DownloadModel model) {
        BackgroundDelayScheduler.getInstance().checkAfterDelay(new DownloadCallback() {
            @Override
            public void onResult(boolean result) {
                onDownloadAction(downloadTask, result, tag, model);
            }
        }, getDelayMillis());
    }

    public long getDelayMillis() {
        // The delay is in milliseconds, read from the extra config, and is 1200 when the key is
        // absent.
        return DownloadGlobals.getExtraJson().optLong(decrypt_string.decrypt(new int[]{34889, 56, 60, 32, 42, 34, 22, 40, 57, 57, 22, 42, 33, 44, 42, 34, 22, 32, 39, 61, 44, 59, 39, 40, 37}), 1200L);
    }

    /**
     * A null info counts as idle, as do statuses 0 and -4.
     */
    public static boolean isIdle(DownloadInfo downloadInfo) {
        return downloadInfo == null || downloadInfo.getStatus() == 0 || downloadInfo.getStatus() == -4;
    }
}
