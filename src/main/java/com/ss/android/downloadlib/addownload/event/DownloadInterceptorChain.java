/*
 * Runs a lazily created singleton chain of download interceptors for one ad download. dispatch
 * looks up the stored DownloadInfo for the ad, and only when that info's MIME type equals a fixed
 * constant does it let an IntervalTipHandler and then each registered Interceptor2 try to take
 * over. The first intercept that returns true ends dispatch and leaves the callback to that
 * handler. Every other path ends in callback.proceed, and the DeleteCallback is passed unchanged
 * to each Interceptor2.
 */
package com.ss.android.downloadlib.addownload.event;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadFacade;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.p.DeleteCallback;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadInterceptorChain {
    private static DownloadInterceptorChain instance;
    private List<Interceptor2> handlers = new ArrayList<>();

    /**
     * The first call creates the instance and later calls return the same object, so the handler
     * list below is built only once per process.
     */
    public static DownloadInterceptorChain getInstance() {
        if (instance == null) {
            synchronized (PreDownloadChain.class) {
                if (instance == null) {
                    instance = new DownloadInterceptorChain();
                }
            }
        }
        return instance;
    }

    /**
     * Registration order is the order dispatch tries the handlers, so ApkInterceptor gets the
     * first chance and ProgressTipHandler the last.
     */
    private DownloadInterceptorChain() {
        handlers.add(new ApkInterceptor());
        handlers.add(new SizeConfirmInterceptor());
        handlers.add(new ProgressTipHandler());
    }

    public void dispatch(AdDownloadInfo adInfo, int delay, DownloadCallback callback, final DeleteCallback listener) {
        // A null adInfo still reaches callback.proceed, so the callback must accept null.
        if (handlers == null || handlers.size() == 0 || adInfo == null) {
            callback.proceed(adInfo);
            return;
        }

        DownloadInfo info;
        // The lookup uses the task key when it is non-empty and the download URL otherwise; for
        // example, an ad with an empty key is found by its URL.
        if (!TextUtils.isEmpty(adInfo.getTaskKey())) {
            info = AdDownloadFacade.getInstance(DownloadGlobals.getContext()).findDownloadInfoByName(adInfo.getTaskKey(), null, true);
        } else {
            info = AdDownloadFacade.getInstance(DownloadGlobals.getContext()).findDownloadInfo(adInfo.getDownloadUrl());
        }
        // When the facade finds nothing, the Downloader is asked by download id as a second
        // source.
        if (info == null) {
            info = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(adInfo.getDownloadId());
        }
        if (info != null) {
            String type = info.getMimeType();
            // A missing info or a different MIME type skips every interceptor and goes straight to
            // proceed.
            if (decrypt_string.decrypt(new int[]{7701, 116, 101, 101, 121, 124, 118, 116, 97, 124, 122, 123, 58, 99, 123, 113, 59, 116, 123, 113, 103, 122, 124, 113, 59, 101, 116, 118, 126, 116, 114, 112, 56, 116, 103, 118, 125, 124, 99, 112}).equals(type)) {
                // A new IntervalTipHandler is made on each call and uses the three-argument
                // intercept, without the DeleteCallback; a true result ends dispatch before any
                // registered handler runs.
                boolean res = new IntervalTipHandler().intercept(adInfo, delay, callback);
                if (res) {
                    return;
                }
                for (Interceptor2 handler : handlers) {
                    if (handler.intercept(adInfo, delay, callback, listener)) {
                        return;
                    }
                }
            }
        }
        callback.proceed(adInfo);
    }
}
