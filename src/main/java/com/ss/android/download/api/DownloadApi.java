package com.ss.android.download.api;

import com.ss.android.download.api.config.AppInfo;
import com.ss.android.download.api.config.CommandHandler;
import com.ss.android.download.api.config.DownloadDepend;
import com.ss.android.download.api.config.DownloadProvider;
import com.ss.android.download.api.config.EventSender;
import com.ss.android.download.api.config.ExtraInfo;
import com.ss.android.download.api.config.TaskExecutor;
import com.ss.android.download.api.model.DownloadInfo2;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;

/** How the host configures and starts the ad download layer (DownloadApiImpl, from AdDownloadFacade.getDefaultDownloadHandler). */
public interface DownloadApi {
    DownloadApi setDownloadDepend(DownloadDepend downloadDepend);

    DownloadApi setEventSender(EventSender eventSender);

    DownloadApi setDownloadProvider(DownloadProvider downloadProvider);

    DownloadApi setExecutor(TaskExecutor executor);

    DownloadApi setExtraInfo(ExtraInfo extraInfo);

    DownloadApi setDownloadModel(DownloadInfo2 downloadModel);

    DownloadApi forwardToDownloader(String label);

    DownloadApi setAppInfo(AppInfo appInfo);

    DownloadApi initDownloader(DownloaderBuilder downloaderBuilder);

    DownloadApi setCommandHandler(CommandHandler commandHandler);

    void init();
}
