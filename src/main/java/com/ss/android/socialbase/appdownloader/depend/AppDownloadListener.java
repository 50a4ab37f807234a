package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.exception.BaseException;

/** Told when an APK download fails and when its archive was parsed. */
public interface AppDownloadListener {
    void onDownloadFailed(DownloadInfo info, BaseException e, int status);

    void onApkParsed(DownloadInfo info, BaseException e, int code);
}
