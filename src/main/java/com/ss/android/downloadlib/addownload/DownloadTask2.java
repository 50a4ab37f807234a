package com.ss.android.downloadlib.addownload;

import android.content.Context;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

/** One bound download button: its model, config and listeners, and the actions on its download (AdDownloadTask). */
public interface DownloadTask2 {
    DownloadTask2 bindListener(int flags, DownloadStatusChangeListener listener);

    DownloadTask2 bindContext(Context context);

    DownloadTask2 bindDownloadController(DownloadController controller);

    DownloadTask2 bindEventConfig(DownloadEventConfig eventConfig);

    DownloadTask2 bindDownloadModel(DownloadModel downloadModel);

    DownloadTask2 setItemClickListener(OnItemClickListener listener);

    DownloadTask2 setDownloadId(long downloadId);

    DownloadTask2 setFileName(String fileName);

    DownloadTask2 setButtonClickListener(IDownloadButtonClickListener listener);

    void start();

    boolean removeListener(int flags);

    void cancelDownload(boolean deleteFiles);

    boolean isStarted();

    long getLastIdleTime();

    void handleDownloadAction(int type);

    void onUnbind();
}
