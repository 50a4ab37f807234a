package com.ss.android.socialbase.downloader.util;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Calls the listener method of a status on each listener of a group. */
public final class DownloadEventDispatcher {
    private DownloadEventDispatcher() {
    }

    public static void dispatchStatus(int status, SparseArray<IDownloadListener> listeners, boolean enabled, DownloadInfo info,
                                      BaseException e) {
        if (!enabled || listeners == null || info == null) {
            return;
        }
        IDownloadListener[] copy;
        synchronized (listeners) {
            copy = new IDownloadListener[listeners.size()];
            for (int i = 0; i < copy.length; i++) {
                copy[i] = listeners.valueAt(i);
            }
        }
        for (IDownloadListener l : copy) {
            if (l == null) {
                continue;
            }
            try {
                dispatch(status, l, info, e);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    private static void dispatch(int status, IDownloadListener l, DownloadInfo info, BaseException e) {
        switch (status) {
            case DownloadStatus.PENDING: l.onPrepare(info); break;
            case DownloadStatus.PREPARE: l.onStart(info); break;
            case DownloadStatus.DOWNLOADING: l.onProgress(info); break;
            case DownloadStatus.PAUSED: l.onPause(info); break;
            case DownloadStatus.SUCCESSED: l.onSuccessed(info); break;
            case DownloadStatus.FAILED: l.onFailed(info, e); break;
            case DownloadStatus.CANCELED: l.onCanceled(info); break;
            case DownloadStatus.RETRY: l.onRetry(info, e); break;
            case 7: l.onRetryDelay(info, e); break;
            case DownloadStatus.FIRST_START: l.onFirstStart(info); break;
            case DownloadStatus.FIRST_SUCCESS: l.onFirstSuccess(info); break;
            case DownloadStatus.INTERCEPTED: l.onIntercept(info); break;
            case DownloadStatus.ASYNC_HANDLE: l.onWaitingDownloadCompleteHandler(info); break;
            default: break;
        }
    }
}
