package com.ss.android.socialbase.downloader.cache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The cache service's binder interface: the record store of another process. A call crosses as
 * the number of its method and its arguments, each written with Parcel.writeValue (a MapCallback
 * as its binder).
 */
public interface ReflectionNames extends IInterface {
    void setCallback(MapCallback callback) throws RemoteException;
    void flushCache() throws RemoteException;
    DownloadInfo getDownloadInfo(int id) throws RemoteException;
    List<DownloadInfo> getDownloadInfoList(String url) throws RemoteException;
    List<DownloadInfo> getFailedDownloadInfos(String mimeType) throws RemoteException;
    List<DownloadInfo> getSuccessfulDownloadInfos(String mimeType) throws RemoteException;
    List<DownloadInfo> getUnfinishedDownloadInfos(String mimeType) throws RemoteException;
    List<DownloadInfo> getAllDownloadInfos() throws RemoteException;
    List<DownloadInfo2> getDownloadChunks(int id) throws RemoteException;
    void removeAllDownloadChunks(int id) throws RemoteException;
    void addDownloadChunk(DownloadInfo2 chunk) throws RemoteException;
    void addSubDownloadChunk(DownloadInfo2 chunk) throws RemoteException;
    void updateDownloadChunk(int id, int index, long curOffset) throws RemoteException;
    void updateSubDownloadChunk(int id, int index, int hostIndex, long curOffset) throws RemoteException;
    void updateSubDownloadChunkIndex(int id, int index, int hostIndex, int status) throws RemoteException;
    DownloadInfo updateChunkCount(int id, int chunkCount) throws RemoteException;
    boolean updateDownloadInfo(DownloadInfo info) throws RemoteException;
    boolean removeDownloadInfo(int id) throws RemoteException;
    boolean removeDownloadTaskData(int id) throws RemoteException;
    void clearData() throws RemoteException;
    DownloadInfo onDownloadTaskRetry(int id) throws RemoteException;
    DownloadInfo onDownloadTaskConnected(int id, long totalBytes, String etag, String name) throws RemoteException;
    DownloadInfo onDownloadTaskProgress(int id, long curBytes) throws RemoteException;
    DownloadInfo onDownloadTaskError(int id, long curBytes) throws RemoteException;
    DownloadInfo onDownloadTaskCancel(int id) throws RemoteException;
    DownloadInfo onDownloadTaskCompleted(int id, long totalBytes) throws RemoteException;
    DownloadInfo onDownloadTaskPause(int id, long curBytes) throws RemoteException;
    DownloadInfo onDownloadTaskPrepare(int id) throws RemoteException;
    DownloadInfo onDownloadTaskIntercept(int id) throws RemoteException;
    boolean cacheExist() throws RemoteException;
    boolean isCacheSyncSuccess() throws RemoteException;
    void syncDownloadInfo(DownloadInfo info) throws RemoteException;
    void syncDownloadChunks(int id, List<DownloadInfo2> chunks) throws RemoteException;
    void syncSubDownloadChunks(int id, List<DownloadInfo2> chunks) throws RemoteException;

    abstract class Stub extends Binder implements ReflectionNames {
        static final String DESCRIPTOR = ReflectionNames.class.getName();
        /** Transaction code i + 1 is METHODS[i]; both sides sort the same way. */
        static final Method[] METHODS = ReflectionNames.class.getDeclaredMethods();

        static {
            Arrays.sort(METHODS, Comparator.comparing(Method::toGenericString));
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ReflectionNames asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ReflectionNames) {
                return (ReflectionNames) local;
            }
            return (ReflectionNames) java.lang.reflect.Proxy.newProxyInstance(ReflectionNames.class.getClassLoader(),
                    new Class<?>[]{ReflectionNames.class}, (proxy, method, args) -> {
                        if (method.getDeclaringClass() != ReflectionNames.class) {
                            return method.getName().equals("asBinder") ? binder : method.invoke(binder, args);
                        }
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            data.writeInterfaceToken(DESCRIPTOR);
                            for (Object arg : args == null ? new Object[0] : args) {
                                data.writeValue(arg instanceof IInterface ? ((IInterface) arg).asBinder() : arg);
                            }
                            binder.transact(Arrays.asList(METHODS).indexOf(method) + 1, data, reply, 0);
                            reply.readException();
                            return reply.readValue(Stub.class.getClassLoader());
                        } finally {
                            reply.recycle();
                            data.recycle();
                        }
                    });
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < 1 || code > METHODS.length) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            Method method = METHODS[code - 1];
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = data.readValue(Stub.class.getClassLoader());
                if (types[i] == MapCallback.class) {
                    args[i] = MapCallback.MapCallbackStub.asInterface((IBinder) args[i]);
                }
            }
            try {
                Object result = method.invoke(this, args);
                reply.writeNoException();
                reply.writeValue(result);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                reply.writeException(cause instanceof Exception ? (Exception) cause : new IllegalStateException(cause));
            }
            return true;
        }
    }
}
