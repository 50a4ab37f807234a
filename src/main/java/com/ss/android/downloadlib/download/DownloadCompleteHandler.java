package com.ss.android.downloadlib.download;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * The layer's post-processing of a finished download, handed to the engine as one handler: the
 * APK suffix step first, then the media-store rename and registration, each when it applies.
 */
public class DownloadCompleteHandler implements com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler {

    private final com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler[] handlers = {
            new ApkSuffixHandler(), new MediaScanHandler()};

    @Override
    public boolean needHandle(DownloadInfo info) {
        for (com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler handler : handlers) {
            if (handler.needHandle(info)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void handle(DownloadInfo info) throws BaseException {
        for (com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler handler : handlers) {
            if (handler.needHandle(info)) {
                handler.handle(info);
            }
        }
    }
}
