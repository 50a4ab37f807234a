package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;

import java.lang.ref.WeakReference;

/**
 * The download service of the separate download process. Its manager is the remote proxy
 * (DownloadServiceConnection), whose onBind hands out the IDownloadService binder.
 */
public class IndependentProcessDownloadService extends DownloadService {

    @Override
    public void onCreate() {
        super.onCreate();
        manager = DownloadManager.getRemoteDownloadProxy();
        manager.setServiceRef(new WeakReference<Service>(this));
    }
}
