package com.ss.android.socialbase.downloader.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.DownloadChunkListener;
import com.ss.android.socialbase.downloader.depend.DownloadGlobalListener;
import com.ss.android.socialbase.downloader.depend.IDownloadCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadControl;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.IProgressService;
import com.ss.android.socialbase.downloader.depend.IUriResolver;
import com.ss.android.socialbase.downloader.depend.TaskExtraInfo;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.IDownloadService;

/**
 * Turns a task and its callbacks into the binders that cross to the separate download process
 * (model.IDownloadService for the task, depend/ binders for the callbacks), and back. A null
 * object becomes a null binder and the other way round.
 */
public class DownloadTaskSerializer {

    public static IDownloadService serialize(final DownloadTask task) {
        if (task == null) {
            return null;
        }
        return new IDownloadService.DownloadServiceStub() {
            @Override
            public DownloadInfo getDownloadInfo() {
                return task.getDownloadInfo();
            }

            /** The number of listeners of the ListenerType with this ordinal. */
            @Override
            public int getTaskStatus(int type) {
                SparseArray<IDownloadListener> listeners = task.getDownloadListeners(ListenerType.values()[type]);
                return listeners == null ? 0 : listeners.size();
            }

            /** The listener at an index among those of a ListenerType ordinal. */
            @Override
            public com.ss.android.socialbase.downloader.depend.IDownloadCallback getSegmentInRange(int type, int index) {
                ListenerType listenerType = ListenerType.values()[type];
                SparseArray<IDownloadListener> listeners = task.getDownloadListeners(listenerType);
                return listeners == null || index >= listeners.size() ? null
                        : toAidlListener(listeners.valueAt(index), listenerType != ListenerType.SUB);
            }

            @Override
            public com.ss.android.socialbase.downloader.depend.IDownloadService getEventDispatcher() {
                return toAidlTaskExtraInfo(task.getNotificationEventListener());
            }

            @Override
            public IDownloadControl getFileWriter() {
                return toAidlChunkListener(task.getNotificationClickCallback());
            }

            @Override
            public IUriResolver getRetryPolicy() {
                return toAidlFileUriProvider(task.getFileUriProvider());
            }

            @Override
            public com.ss.android.socialbase.downloader.depend.IRemoteCounter getDownloadListener() {
                return null;
            }

            @Override
            public com.ss.android.socialbase.downloader.depend.IDownloadCallback getSegment(int index) {
                return null;
            }

            @Override
            public com.ss.android.socialbase.downloader.depend.t getTaskScheduler() {
                return null;
            }

            @Override
            public com.ss.android.socialbase.downloader.depend.q getNetworkMonitor() {
                return null;
            }

            @Override
            public com.ss.android.socialbase.downloader.depend.x getChunkManager() {
                return null;
            }

            @Override
            public com.ss.android.socialbase.downloader.depend.IRemoteCalculator getLogger() {
                return null;
            }

            @Override
            public com.ss.android.socialbase.downloader.depend.IRangeCallback getStorage() {
                return null;
            }

            @Override
            public com.ss.android.socialbase.downloader.depend.IRemoteSettings getMonitor() {
                return null;
            }

            @Override
            public int getActiveTaskCount() {
                return 0;
            }

            @Override
            public com.ss.android.socialbase.downloader.depend.IRemoteTaskManager getTaskById(int id) {
                return null;
            }
        };
    }

    /** The task that serialize sent: its record, listeners and callbacks. */
    public static DownloadTask deserialize(IDownloadService aidl) throws RemoteException {
        if (aidl == null) {
            return null;
        }
        DownloadTask task = new DownloadTask(aidl.getDownloadInfo());
        for (ListenerType type : ListenerType.values()) {
            int count = aidl.getTaskStatus(type.ordinal());
            for (int i = 0; i < count; i++) {
                IDownloadListener listener = fromAidlListener(aidl.getSegmentInRange(type.ordinal(), i));
                if (listener != null) {
                    task.addDownloadListener(listener.hashCode(), listener, type, false);
                }
            }
        }
        task.notificationEventListener(fromAidlTaskExtraInfo(aidl.getEventDispatcher()));
        task.notificationClickCallback(fromAidlChunkListener(aidl.getFileWriter()));
        task.fileUriProvider(fromAidlFileUriProvider(aidl.getRetryPolicy()));
        return task;
    }

    /** With mainThread (main and notification listeners) each callback runs on the main thread, not the binder's. */
    public static IDownloadCallback toAidlListener(final IDownloadListener listener, boolean mainThread) {
        if (listener == null) {
            return null;
        }
        return new IDownloadCallback.Stub() {
            @Override
            public int getStatus() {
                return 0;
            }

            @Override
            public void onCancel(DownloadInfo info) {
                post(mainThread, () -> listener.onCanceled(info));
            }

            @Override
            public void onCompleted(DownloadInfo info) {
                post(mainThread, () -> listener.onWaitingDownloadCompleteHandler(info));
            }

            @Override
            public void onError(DownloadInfo info, BaseException e) {
                post(mainThread, () -> listener.onRetryDelay(info, e));
            }

            @Override
            public void onFailed(DownloadInfo info, BaseException e) {
                post(mainThread, () -> listener.onFailed(info, e));
            }

            @Override
            public void onFirstSuccess(DownloadInfo info) {
                post(mainThread, () -> listener.onFirstSuccess(info));
            }

            @Override
            public void onIntercept(DownloadInfo info) {
                post(mainThread, () -> listener.onIntercept(info));
            }

            @Override
            public void onPause(DownloadInfo info) {
                post(mainThread, () -> listener.onPause(info));
            }

            @Override
            public void onProgress(DownloadInfo info) {
                post(mainThread, () -> listener.onProgress(info));
            }

            @Override
            public void onRetry(DownloadInfo info) {
                post(mainThread, () -> listener.onPrepare(info));
            }

            @Override
            public void onRetryFailed(DownloadInfo info, BaseException e) {
                post(mainThread, () -> listener.onRetry(info, e));
            }

            @Override
            public void onStart(DownloadInfo info) {
                post(mainThread, () -> listener.onStart(info));
            }

            @Override
            public void onSuccess(DownloadInfo info) {
                post(mainThread, () -> listener.onSuccessed(info));
            }
        };
    }

    private static void post(boolean mainThread, Runnable callback) {
        if (mainThread && !DownloadUtils.isMainThread()) {
            new Handler(Looper.getMainLooper()).post(callback);
        } else {
            callback.run();
        }
    }

    public static IDownloadListener fromAidlListener(final IDownloadCallback aidl) {
        if (aidl == null) {
            return null;
        }
        return new IDownloadListener() {
            @Override
            public void onPrepare(DownloadInfo info) {
                try {
                    aidl.onRetry(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart(DownloadInfo info) {
                try {
                    aidl.onStart(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(DownloadInfo info) {
                try {
                    aidl.onProgress(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPause(DownloadInfo info) {
                try {
                    aidl.onPause(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccessed(DownloadInfo info) {
                try {
                    aidl.onSuccess(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(DownloadInfo info, BaseException e) {
                try {
                    aidl.onFailed(info, e);
                } catch (RemoteException re) {
                    re.printStackTrace();
                }
            }

            @Override
            public void onCanceled(DownloadInfo info) {
                try {
                    aidl.onCancel(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRetry(DownloadInfo info, BaseException e) {
                try {
                    aidl.onRetryFailed(info, e);
                } catch (RemoteException re) {
                    re.printStackTrace();
                }
            }

            @Override
            public void onRetryDelay(DownloadInfo info, BaseException e) {
                try {
                    aidl.onError(info, e);
                } catch (RemoteException re) {
                    re.printStackTrace();
                }
            }

            @Override
            public void onFirstStart(DownloadInfo info) {
            }

            @Override
            public void onFirstSuccess(DownloadInfo info) {
                try {
                    aidl.onFirstSuccess(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIntercept(DownloadInfo info) {
                try {
                    aidl.onIntercept(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWaitingDownloadCompleteHandler(DownloadInfo info) {
                try {
                    aidl.onCompleted(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public static IProgressService toAidlGlobalListener(final DownloadGlobalListener listener) {
        if (listener == null) {
            return null;
        }
        return new IProgressService.Stub() {
            @Override
            public void updateProgress(int downloadId, int status) {
                listener.onStatusChanged(downloadId, status);
            }
        };
    }

    public static DownloadGlobalListener fromAidlGlobalListener(final IProgressService aidl) {
        if (aidl == null) {
            return null;
        }
        return new DownloadGlobalListener() {
            @Override
            public void onStatusChanged(int downloadId, int status) {
                try {
                    aidl.updateProgress(downloadId, status);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public static com.ss.android.socialbase.downloader.depend.IDownloadService toAidlTaskExtraInfo(final TaskExtraInfo info) {
        if (info == null) {
            return null;
        }
        return new com.ss.android.socialbase.downloader.depend.IDownloadService.Stub() {
            @Override
            public String getName() {
                return info.getExtra();
            }

            @Override
            public void notifyDownload(int event, DownloadInfo downloadInfo, String packageName, String extra) {
                info.report(event, downloadInfo, packageName, extra);
            }

            @Override
            public boolean setAllowed(boolean byUser) {
                return info.shouldReport(byUser);
            }
        };
    }

    public static TaskExtraInfo fromAidlTaskExtraInfo(final com.ss.android.socialbase.downloader.depend.IDownloadService aidl) {
        if (aidl == null) {
            return null;
        }
        return new TaskExtraInfo() {
            @Override
            public void report(int event, DownloadInfo info, String packageName, String extra) {
                try {
                    aidl.notifyDownload(event, info, packageName, extra);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldReport(boolean byUser) {
                try {
                    return aidl.setAllowed(byUser);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public String getExtra() {
                try {
                    return aidl.getName();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };
    }

    public static IDownloadControl toAidlChunkListener(final DownloadChunkListener listener) {
        if (listener == null) {
            return null;
        }
        return new IDownloadControl.Stub() {
            @Override
            public boolean canCancel(DownloadInfo info) {
                return listener.interceptDelete(info);
            }

            @Override
            public boolean canRetry(DownloadInfo info) {
                return listener.interceptInstall(info);
            }

            @Override
            public boolean canStart(DownloadInfo info) {
                return listener.interceptOpen(info);
            }
        };
    }

    public static DownloadChunkListener fromAidlChunkListener(final IDownloadControl aidl) {
        if (aidl == null) {
            return null;
        }
        return new DownloadChunkListener() {
            @Override
            public boolean interceptOpen(DownloadInfo info) {
                try {
                    return aidl.canStart(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean interceptInstall(DownloadInfo info) {
                try {
                    return aidl.canRetry(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public boolean interceptDelete(DownloadInfo info) {
                try {
                    return aidl.canCancel(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        };
    }

    public static IUriResolver toAidlFileUriProvider(final IDownloadFileUriProvider provider) {
        if (provider == null) {
            return null;
        }
        return new IUriResolver.Stub() {
            @Override
            public Uri resolveUri(String authority, String filePath) {
                return provider.getUriForFile(authority, filePath);
            }
        };
    }

    public static IDownloadFileUriProvider fromAidlFileUriProvider(final IUriResolver aidl) {
        if (aidl == null) {
            return null;
        }
        return new IDownloadFileUriProvider() {
            @Override
            public Uri getUriForFile(String authority, String filePath) {
                try {
                    return aidl.resolveUri(authority, filePath);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };
    }
}
