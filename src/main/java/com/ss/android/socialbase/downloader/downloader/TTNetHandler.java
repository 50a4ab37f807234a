package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.network.HeadConnectionFactory;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;

/**
 * An app's own HTTP stack offered to the engine. When it is not enabled the engine keeps its
 * OkHttp services.
 */
public interface TTNetHandler {
    boolean isTTNetEnabled();

    IDownloadHttpService getHttpService();

    HeadConnectionFactory getHeadHttpService();

    /** No HTTP stack of the app: the engine's own services are used. */
    class DefaultHandler implements TTNetHandler {
        @Override
        public boolean isTTNetEnabled() {
            return false;
        }

        @Override
        public IDownloadHttpService getHttpService() {
            return null;
        }

        @Override
        public HeadConnectionFactory getHeadHttpService() {
            return null;
        }
    }
}
