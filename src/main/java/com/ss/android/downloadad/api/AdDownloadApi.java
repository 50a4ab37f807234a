package com.ss.android.downloadad.api;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

/** The ad SDK's entry to ad downloads: dialogs, URI and deep-link clicks, control of a bound download (AdDownloadManager). */
public interface AdDownloadApi {
    Dialog showDownloadDialog(Context context, String id, boolean skip, DownloadModel model, DownloadEventConfig eventConfig,
                              DownloadController downloadController, DownloadStatusChangeListener listener, int orientation);

    Dialog showDownloadDialogWithListener(Context context, String logParams, boolean skip, DownloadModel downloadModel,
                                          DownloadEventConfig eventConfig, DownloadController downloadController,
                                          DownloadStatusChangeListener statusChangeListener, int styleId,
                                          IDownloadButtonClickListener listener);

    boolean handleExistingDownload(Context context, long modelId, String extras, DownloadStatusChangeListener listener, int styleId);

    boolean controlDownload(long modelId, int action);

    boolean isDownloadExists(long modelId);

    boolean handleUriDownload(Context context, Uri uri, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller);

    boolean handleUriDownloadAsync(Context context, Uri uri, DownloadModel model, DownloadEventConfig eventConfig,
                                   DownloadController downloadController, IDownloadButtonClickListener listener);
}
