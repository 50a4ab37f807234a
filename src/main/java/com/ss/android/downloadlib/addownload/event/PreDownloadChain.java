/*
 * Runs a lazily created singleton chain of PreInterceptor handlers before a download goes ahead.
 * dispatch looks up the stored DownloadInfo by task key or URL and, only for a MIME type equal to
 * a fixed constant, offers the ad to the handlers in registration order. A per-download setting
 * decides whether every handler runs or just WifiInterceptor. The first handler that returns true
 * owns the callback; otherwise callback.proceed runs once at the end.
 */
package com.ss.android.downloadlib.addownload.event;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadFacade;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.ArrayList;
import java.util.List;

public class PreDownloadChain {

    private static PreDownloadChain instance;
    private List<PreInterceptor> handlers = new ArrayList<>();

    public static PreDownloadChain getInstance() {
        if (instance == null) {
            synchronized (PreDownloadChain.class) {
                if (instance == null) {
                    instance = new PreDownloadChain();
                }
            }
        }
        return instance;
    }

    /**
     * The order of these four adds is the order dispatch tries them, with IntervalTipHandler
     * first.
     */
    private PreDownloadChain() {
        handlers.add(new IntervalTipHandler());
        handlers.add(new WifiInterceptor());
        handlers.add(new ProgressThresholdTipHandler());
        handlers.add(new SizeLimitTipHandler());
    }

    /**
     * When a handler returns true, this method does not call proceed, so that handler is
     * responsible for resuming or stopping the download.
     */
    public void dispatch(AdDownloadInfo adInfo, int delay, DownloadCallback callback) {
        if (handlers == null || handlers.size() == 0 || adInfo == null) {
            callback.proceed(adInfo);
            return;
        }

        DownloadInfo info;
        if (!TextUtils.isEmpty(adInfo.getTaskKey())) {
            info = AdDownloadFacade.getInstance((Context) null).findDownloadInfoByName(adInfo.getTaskKey(), null, true);
        } else {
            info = AdDownloadFacade.getInstance((Context) null).findDownloadInfo(adInfo.getDownloadUrl());
        }
        // There is no fallback lookup by download id here, so an info missing from the facade goes
        // straight to proceed.
        if (info != null) {
            String type = info.getMimeType();
            if (decrypt_string.decrypt(new int[]{31784, 73, 88, 88, 68, 65, 75, 73, 92, 65, 71, 70, 7, 94, 70, 76, 6, 73, 70, 76, 90, 71, 65, 76, 6, 88, 73, 75, 67, 73, 79, 77, 5, 73, 90, 75, 64, 65, 94, 77}).equals(type)) {
                // The setting is read for this download id, and the flag is true only when its
                // value is exactly 1; the default 0 turns it off.
                final boolean IDownloadSettings_is_wifi = DownloadSettings.getById(adInfo.getDownloadId()).getInt(decrypt_string.decrypt(new int[]{24923, 43, 58, 46, 40, 62, 4, 52, 43, 47, 50, 54, 50, 40, 62, 4, 40, 44, 50, 47, 56, 51}), 0) == 1;
                // When the setting is off, only the WifiInterceptor runs.
                for (PreInterceptor handler : handlers) {
                    if (IDownloadSettings_is_wifi || handler instanceof WifiInterceptor) {
                        boolean res = handler.intercept(adInfo, delay, callback);
                        if (res) {
                            return;
                        }
                    }
                }
            }
        }
        callback.proceed(adInfo);
    }
}
