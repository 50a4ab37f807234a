/*
 * Defines a Binder remote interface through which another process asks a download service for a
 * DownloadInfo, two int values, and a set of further remote interface objects, some chosen by int
 * ids. The nested stub runs on the serving side: onTransact reads the transaction code, checks the
 * interface token, calls the matching abstract method and writes its result into the reply parcel.
 * The nested proxy runs on the calling side: each method writes the token and its int arguments,
 * sends them under a fixed code from 1 to 16, and rebuilds the result from the reply. Stub and
 * proxy share only these codes, the argument order and the reply layout, so any change must be
 * made on both sides. asInterface chooses between an object in the same process and a new proxy.
 */
package com.ss.android.socialbase.downloader.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.depend.IDownloadCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadControl;
import com.ss.android.socialbase.downloader.depend.q;
import com.ss.android.socialbase.downloader.depend.x;
import com.ss.android.socialbase.downloader.depend.IRangeCallback;
import com.ss.android.socialbase.downloader.depend.IRemoteCalculator;
import com.ss.android.socialbase.downloader.depend.IRemoteCounter;
import com.ss.android.socialbase.downloader.depend.IRemoteSettings;
import com.ss.android.socialbase.downloader.depend.IRemoteTaskManager;
import com.ss.android.socialbase.downloader.depend.t;
import com.ss.android.socialbase.downloader.depend.IUriResolver;

/**
 * Each method is bound to one transaction code, 1 for the first declared and 16 for the last. The
 * codes are literals in both the stub switch and the proxy methods, so the declaration order here
 * does not set them; a new method needs a fresh code added on both sides.
 */
public interface IDownloadService extends IInterface {
    /**
     * Transaction code 1. This is the only call whose result is a parcelled object rather than a
     * binder or an int; a null result is carried as a 0 flag and comes back to the caller as null.
     */
    DownloadInfo getDownloadInfo() throws RemoteException;

    /**
     * Code 2. The result travels as a binder reference, not as a copy of its contents.
     */
    IRemoteCounter getDownloadListener() throws RemoteException;

    /**
     * Code 3. The int argument and the int result pass through unchanged, with no range check on
     * either side.
     */
    int getTaskStatus(int i) throws RemoteException;

    /**
     * Code 4. The two ints are written and read in parameter order, so a call with (3, 5) reaches
     * the implementation as i = 3 and i2 = 5.
     */
    IDownloadCallback getSegmentInRange(int i, int i2) throws RemoteException;

    /**
     * Code 5, one int argument and a binder-backed result.
     */
    IDownloadCallback getSegment(int i) throws RemoteException;

    /**
     * Code 6. The return type is the same-named interface from the depend package, not this one,
     * so the fully qualified name is required.
     */
    com.ss.android.socialbase.downloader.depend.IDownloadService getEventDispatcher() throws RemoteException;

    /**
     * Codes 7 through 14 follow. Each takes no argument and returns an interface that crosses
     * processes as a binder.
     */
    IDownloadControl getFileWriter() throws RemoteException;

    /**
     * Code 8.
     */
    t getTaskScheduler() throws RemoteException;

    /**
     * Code 9.
     */
    q getNetworkMonitor() throws RemoteException;

    /**
     * Code 10.
     */
    x getChunkManager() throws RemoteException;

    /**
     * Code 11.
     */
    IRemoteCalculator getLogger() throws RemoteException;

    /**
     * Code 12.
     */
    IRangeCallback getStorage() throws RemoteException;

    /**
     * Code 13.
     */
    IRemoteSettings getMonitor() throws RemoteException;

    /**
     * Code 14.
     */
    IUriResolver getRetryPolicy() throws RemoteException;

    /**
     * Code 15. Like code 3, the int is sent bare, with no presence flag.
     */
    int getActiveTaskCount() throws RemoteException;

    /**
     * Code 16, one int argument and a binder-backed result.
     */
    IRemoteTaskManager getTaskById(int i) throws RemoteException;

    /**
     * Serving-side base class. A subclass supplies the sixteen methods, and the constructor
     * registers this object under the interface descriptor so that asInterface in the same process
     * can find it without marshalling.
     */
    public static abstract class DownloadServiceStub extends Binder implements IDownloadService {
        public DownloadServiceStub() {
            // attachInterface stores the descriptor together with this object. queryLocalInterface
            // later compares against it, so this descriptor has to match the one asInterface
            // queries with.
            attachInterface(this,
                    decrypt_string.decrypt(new int[]{1035, 104, 100, 102, 37, 120, 120, 37, 106, 101, 111, 121, 100, 98, 111, 37, 120, 100, 104, 98, 106, 103, 105, 106, 120, 110, 37, 111, 100, 124, 101, 103, 100, 106, 111, 110, 121, 37, 102, 100, 111, 110, 103, 37, 79, 100, 124, 101, 103, 100, 106, 111, 74, 98, 111, 103, 95, 106, 120, 96}));
        }

        /**
         * Turns a binder received from elsewhere into an IDownloadService. Null gives null. A
         * binder whose local interface is an IDownloadService is returned as is, so no Parcel
         * round trip happens. Any other binder, including one from another process, gets a new
         * proxy on each call.
         */
        public static IDownloadService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{59057, 210, 222, 220, 159, 194, 194, 159, 208, 223, 213, 195, 222, 216, 213, 159, 194, 222, 210, 216, 208, 221, 211, 208, 194, 212, 159, 213, 222, 198, 223, 221, 222, 208, 213, 212, 195, 159, 220, 222, 213, 212, 221, 159, 245, 222, 198, 223, 221, 222, 208, 213, 240, 216, 213, 221, 229, 208, 194, 218}));
            // The instanceof test covers a local object registered under the descriptor but of
            // another type; without it, the cast below would throw.
            if (iin == null || !(iin instanceof IDownloadService)) {
                return new DownloadServiceProxy(obj);
            }
            return (IDownloadService) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Computed on every transaction. The same value serves as the token check in each case
            // and as the answer to the descriptor query below.
            String descriptor = decrypt_string.decrypt(new int[]{27818, 201, 197, 199, 132, 217, 217, 132, 203, 196, 206, 216, 197, 195, 206, 132, 217, 197, 201, 195, 203, 198, 200, 203, 217, 207, 132, 206, 197, 221, 196, 198, 197, 203, 206, 207, 216, 132, 199, 197, 206, 207, 198, 132, 238, 197, 221, 196, 198, 197, 203, 206, 235, 195, 206, 198, 254, 203, 217, 193});
            // Every code other than this one must carry the interface token. This code alone is
            // answered with the descriptor string, with no token check.
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        // enforceInterface reads the token that the proxy wrote first; a mismatch
                        // throws before getDownloadInfo runs. It also moves the read position past
                        // the token, so the next reads see the arguments.
                        data.enforceInterface(descriptor);
                        DownloadInfo _result = getDownloadInfo();
                        // The no-exception header must come before the payload because the proxy
                        // calls readException first. An exception thrown by the implementation
                        // skips this line and propagates out of onTransact.
                        reply.writeNoException();
                        // Writes 1 followed by the object, or a lone 0 for null. The proxy reads
                        // this int first to decide whether to unparcel.
                        if (_result != null) {
                            reply.writeInt(1);
                            // Flag 1 marks the parcelled object as a return value.
                            _result.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case 2:
                        data.enforceInterface(descriptor);
                        IRemoteCounter _result2 = getDownloadListener();
                        reply.writeNoException();
                        // A null result is sent as a null binder; otherwise the object's binder is
                        // sent, not its contents.
                        reply.writeStrongBinder(_result2 != null ? _result2.asBinder() : null);
                        return true;
                    case 3:
                        data.enforceInterface(descriptor);
                        // Reads the single int argument that the proxy wrote after the token.
                        int _result3 = getTaskStatus(data.readInt());
                        reply.writeNoException();
                        reply.writeInt(_result3);
                        return true;
                    case 4:
                        data.enforceInterface(descriptor);
                        // Java evaluates arguments left to right, so the first readInt fills the
                        // first parameter, matching the proxy's write order.
                        IDownloadCallback _result4 = getSegmentInRange(data.readInt(), data.readInt());
                        reply.writeNoException();
                        reply.writeStrongBinder(_result4 != null ? _result4.asBinder() : null);
                        return true;
                    case 5:
                        data.enforceInterface(descriptor);
                        IDownloadCallback _result5 = getSegment(data.readInt());
                        reply.writeNoException();
                        reply.writeStrongBinder(_result5 != null ? _result5.asBinder() : null);
                        return true;
                    case 6:
                        data.enforceInterface(descriptor);
                        // Qualified for the same reason as the interface method: the simple name
                        // refers to this file's interface.
                        com.ss.android.socialbase.downloader.depend.IDownloadService _result6 = getEventDispatcher();
                        reply.writeNoException();
                        reply.writeStrongBinder(_result6 != null ? _result6.asBinder() : null);
                        return true;
                    case 7:
                        data.enforceInterface(descriptor);
                        IDownloadControl _result7 = getFileWriter();
                        reply.writeNoException();
                        reply.writeStrongBinder(_result7 != null ? _result7.asBinder() : null);
                        return true;
                    case 8:
                        data.enforceInterface(descriptor);
                        t _result8 = getTaskScheduler();
                        reply.writeNoException();
                        reply.writeStrongBinder(_result8 != null ? _result8.asBinder() : null);
                        return true;
                    case 9:
                        data.enforceInterface(descriptor);
                        q _result9 = getNetworkMonitor();
                        reply.writeNoException();
                        reply.writeStrongBinder(_result9 != null ? _result9.asBinder() : null);
                        return true;
                    case 10:
                        data.enforceInterface(descriptor);
                        x _result10 = getChunkManager();
                        reply.writeNoException();
                        reply.writeStrongBinder(_result10 != null ? _result10.asBinder() : null);
                        return true;
                    case 11:
                        data.enforceInterface(descriptor);
                        IRemoteCalculator _result11 = getLogger();
                        reply.writeNoException();
                        reply.writeStrongBinder(_result11 != null ? _result11.asBinder() : null);
                        return true;
                    case 12:
                        data.enforceInterface(descriptor);
                        IRangeCallback _result12 = getStorage();
                        reply.writeNoException();
                        reply.writeStrongBinder(_result12 != null ? _result12.asBinder() : null);
                        return true;
                    case 13:
                        data.enforceInterface(descriptor);
                        IRemoteSettings _result13 = getMonitor();
                        reply.writeNoException();
                        reply.writeStrongBinder(_result13 != null ? _result13.asBinder() : null);
                        return true;
                    case 14:
                        data.enforceInterface(descriptor);
                        IUriResolver _result14 = getRetryPolicy();
                        reply.writeNoException();
                        reply.writeStrongBinder(_result14 != null ? _result14.asBinder() : null);
                        return true;
                    case 15:
                        data.enforceInterface(descriptor);
                        // The count is written directly after the header, with no presence flag.
                        int _result15 = getActiveTaskCount();
                        reply.writeNoException();
                        reply.writeInt(_result15);
                        return true;
                    case 16:
                        data.enforceInterface(descriptor);
                        // Reads the one int id that the proxy writes for code 16.
                        IRemoteTaskManager _result16 = getTaskById(data.readInt());
                        reply.writeNoException();
                        reply.writeStrongBinder(_result16 != null ? _result16.asBinder() : null);
                        return true;
                    default:
                        // Unknown codes go to Binder.onTransact, which handles the framework's own
                        // codes and returns false for the rest.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                // No enforceInterface here, because the caller is asking which interface this
                // binder serves. The reply holds only the descriptor, with no exception header.
                reply.writeString(descriptor);
                return true;
            }
        }

        /**
         * Caller-side implementation. Each method fills a fresh pair of pooled Parcels, makes a
         * blocking transact with flags 0, and reads the reply in the same layout the stub writes.
         */
        public static class DownloadServiceProxy implements IDownloadService {
            /**
             * Fallback implementation, read in this class only when transact returns false. It is
             * public and static, so one value serves every proxy in the process.
             */
            public static IDownloadService sDefaultImpl;
            /**
             * The remote binder, set at construction; every call goes through it.
             */
            private IBinder mRemote;

            /**
             * Package-private, so code outside this package gets instances through asInterface.
             */
            DownloadServiceProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                // Returns the wrapped remote binder, so handing this proxy to another call passes
                // the original binder rather than the proxy object.
                return this.mRemote;
            }

            @Override // com.ss.android.socialbase.downloader.model.IDownloadService
            public DownloadInfo getDownloadInfo() throws RemoteException {
                // Parcels come from a pool. The finally block returns them on success, on the
                // early return through the fallback, and when an exception is thrown.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DownloadInfo _result = null;
                try {
                    // The token must be written first, because the stub's enforceInterface reads
                    // it before any argument.
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{58937, 90, 86, 84, 23, 74, 74, 23, 88, 87, 93, 75, 86, 80, 93, 23, 74, 86, 90, 80, 88, 85, 91, 88, 74, 92, 23, 93, 86, 78, 87, 85, 86, 88, 93, 92, 75, 23, 84, 86, 93, 92, 85, 23, 125, 86, 78, 87, 85, 86, 88, 93, 120, 80, 93, 85, 109, 88, 74, 82}));
                    // When transact returns false and a default implementation is set, the whole
                    // call is delegated to it. The finally block still recycles both Parcels.
                    if (!this.mRemote.transact(1, _data, _reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getDownloadInfo();
                    }
                    // Rethrows an exception that the stub reported in the reply header. On the
                    // normal path it consumes the no-exception header, so the next read is the
                    // payload.
                    _reply.readException();
                    // A non-zero flag means a DownloadInfo follows. Zero leaves _result null,
                    // matching the stub writing 0 for a null result.
                    if (_reply.readInt() != 0) {
                        _result = DownloadInfo.CREATOR.createFromParcel(_reply);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.model.IDownloadService
            public IRemoteCounter getDownloadListener() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{54336, 35, 47, 45, 110, 51, 51, 110, 33, 46, 36, 50, 47, 41, 36, 110, 51, 47, 35, 41, 33, 44, 34, 33, 51, 37, 110, 36, 47, 55, 46, 44, 47, 33, 36, 37, 50, 110, 45, 47, 36, 37, 44, 110, 4, 47, 55, 46, 44, 47, 33, 36, 1, 41, 36, 44, 20, 33, 51, 43}));
                    if (!this.mRemote.transact(2, _data, _reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getDownloadListener();
                    }
                    _reply.readException();
                    // Rebuilds the caller-side IRemoteCounter from the binder that the stub wrote;
                    // a null binder written for a null result is passed on to that conversion.
                    return IRemoteCounter.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getTaskStatus(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{48670, 125, 113, 115, 48, 109, 109, 48, 127, 112, 122, 108, 113, 119, 122, 48, 109, 113, 125, 119, 127, 114, 124, 127, 109, 123, 48, 122, 113, 105, 112, 114, 113, 127, 122, 123, 108, 48, 115, 113, 122, 123, 114, 48, 90, 113, 105, 112, 114, 113, 127, 122, 95, 119, 122, 114, 74, 127, 109, 117}));
                    // The id follows the token; it is the single argument the stub reads for code
                    // 3.
                    _data.writeInt(id);
                    if (!this.mRemote.transact(3, _data, _reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        // The fallback receives the same id, so it sees the call exactly as the
                        // remote side would have.
                        return DownloadServiceStub.getDefaultImpl().getTaskStatus(id);
                    }
                    _reply.readException();
                    // Only an int follows the header, so this method has no null case.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.model.IDownloadService
            public IDownloadCallback getSegmentInRange(int chunkId, int chunkCount) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{34072, 123, 119, 117, 54, 107, 107, 54, 121, 118, 124, 106, 119, 113, 124, 54, 107, 119, 123, 113, 121, 116, 122, 121, 107, 125, 54, 124, 119, 111, 118, 116, 119, 121, 124, 125, 106, 54, 117, 119, 124, 125, 116, 54, 92, 119, 111, 118, 116, 119, 121, 124, 89, 113, 124, 116, 76, 121, 107, 115}));
                    // chunkId and then chunkCount are written in parameter order, and the stub
                    // reads them back in the same order. Swapping these two lines would swap the
                    // values the implementation sees.
                    _data.writeInt(chunkId);
                    _data.writeInt(chunkCount);
                    if (!this.mRemote.transact(4, _data, _reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        // The fallback gets both arguments in their original order.
                        return DownloadServiceStub.getDefaultImpl().getSegmentInRange(chunkId, chunkCount);
                    }
                    _reply.readException();
                    return IDownloadCallback.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.model.IDownloadService
            public IDownloadCallback getSegment(int chunkId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{7524, 7, 11, 9, 74, 23, 23, 74, 5, 10, 0, 22, 11, 13, 0, 74, 23, 11, 7, 13, 5, 8, 6, 5, 23, 1, 74, 0, 11, 19, 10, 8, 11, 5, 0, 1, 22, 74, 9, 11, 0, 1, 8, 74, 32, 11, 19, 10, 8, 11, 5, 0, 37, 13, 0, 8, 48, 5, 23, 15}));
                    // The single argument for code 5.
                    _data.writeInt(chunkId);
                    if (!this.mRemote.transact(5, _data, _reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getSegment(chunkId);
                    }
                    _reply.readException();
                    // Same reply layout as code 4: only a binder after the header.
                    return IDownloadCallback.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.model.IDownloadService
            public com.ss.android.socialbase.downloader.depend.IDownloadService getEventDispatcher() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{36557, 174, 162, 160, 227, 190, 190, 227, 172, 163, 169, 191, 162, 164, 169, 227, 190, 162, 174, 164, 172, 161, 175, 172, 190, 168, 227, 169, 162, 186, 163, 161, 162, 172, 169, 168, 191, 227, 160, 162, 169, 168, 161, 227, 137, 162, 186, 163, 161, 162, 172, 169, 140, 164, 169, 161, 153, 172, 190, 166}));
                    if (!this.mRemote.transact(6, _data, _reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getEventDispatcher();
                    }
                    _reply.readException();
                    // The qualified depend-package stub is used because the simple name
                    // IDownloadService refers to this file's interface.
                    return com.ss.android.socialbase.downloader.depend.IDownloadService.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.model.IDownloadService
            public IDownloadControl getFileWriter() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{38293, 246, 250, 248, 187, 230, 230, 187, 244, 251, 241, 231, 250, 252, 241, 187, 230, 250, 246, 252, 244, 249, 247, 244, 230, 240, 187, 241, 250, 226, 251, 249, 250, 244, 241, 240, 231, 187, 248, 250, 241, 240, 249, 187, 209, 250, 226, 251, 249, 250, 244, 241, 212, 252, 241, 249, 193, 244, 230, 254}));
                    if (!this.mRemote.transact(7, _data, _reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getFileWriter();
                    }
                    _reply.readException();
                    // Converts the returned binder through IDownloadControl's own stub.
                    return IDownloadControl.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public t getTaskScheduler() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{28212, 87, 91, 89, 26, 71, 71, 26, 85, 90, 80, 70, 91, 93, 80, 26, 71, 91, 87, 93, 85, 88, 86, 85, 71, 81, 26, 80, 91, 67, 90, 88, 91, 85, 80, 81, 70, 26, 89, 91, 80, 81, 88, 26, 112, 91, 67, 90, 88, 91, 85, 80, 117, 93, 80, 88, 96, 85, 71, 95}));
                    if (!this.mRemote.transact(8, _data, _reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getTaskScheduler();
                    }
                    _reply.readException();
                    // Results of types t, q and x are each rebuilt through their own nested
                    // Stub.asInterface, in the same way as the named types.
                    return t.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public q getNetworkMonitor() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{60377, 186, 182, 180, 247, 170, 170, 247, 184, 183, 189, 171, 182, 176, 189, 247, 170, 182, 186, 176, 184, 181, 187, 184, 170, 188, 247, 189, 182, 174, 183, 181, 182, 184, 189, 188, 171, 247, 180, 182, 189, 188, 181, 247, 157, 182, 174, 183, 181, 182, 184, 189, 152, 176, 189, 181, 141, 184, 170, 178}));
                    if (!this.mRemote.transact(9, _data, _reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getNetworkMonitor();
                    }
                    _reply.readException();
                    // Code 9 reply: one binder, read after the header.
                    return q.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public x getChunkManager() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{39875, 160, 172, 174, 237, 176, 176, 237, 162, 173, 167, 177, 172, 170, 167, 237, 176, 172, 160, 170, 162, 175, 161, 162, 176, 166, 237, 167, 172, 180, 173, 175, 172, 162, 167, 166, 177, 237, 174, 172, 167, 166, 175, 237, 135, 172, 180, 173, 175, 172, 162, 167, 130, 170, 167, 175, 151, 162, 176, 168}));
                    // Code 10. The fallback and the reply handling follow the same pattern as the
                    // other no-argument calls.
                    if (!this.mRemote.transact(10, _data, _reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getChunkManager();
                    }
                    _reply.readException();
                    return x.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IRemoteCalculator getLogger() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{49608, 171, 167, 165, 230, 187, 187, 230, 169, 166, 172, 186, 167, 161, 172, 230, 187, 167, 171, 161, 169, 164, 170, 169, 187, 173, 230, 172, 167, 191, 166, 164, 167, 169, 172, 173, 186, 230, 165, 167, 172, 173, 164, 230, 140, 167, 191, 166, 164, 167, 169, 172, 137, 161, 172, 164, 156, 169, 187, 163}));
                    if (!this.mRemote.transact(11, _data, _reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getLogger();
                    }
                    _reply.readException();
                    // Code 11 result conversion.
                    return IRemoteCalculator.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IRangeCallback getStorage() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{37709, 46, 34, 32, 99, 62, 62, 99, 44, 35, 41, 63, 34, 36, 41, 99, 62, 34, 46, 36, 44, 33, 47, 44, 62, 40, 99, 41, 34, 58, 35, 33, 34, 44, 41, 40, 63, 99, 32, 34, 41, 40, 33, 99, 9, 34, 58, 35, 33, 34, 44, 41, 12, 36, 41, 33, 25, 44, 62, 38}));
                    if (!this.mRemote.transact(12, _data, _reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getStorage();
                    }
                    _reply.readException();
                    // Code 12 result conversion.
                    return IRangeCallback.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IRemoteSettings getMonitor() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{21049, 90, 86, 84, 23, 74, 74, 23, 88, 87, 93, 75, 86, 80, 93, 23, 74, 86, 90, 80, 88, 85, 91, 88, 74, 92, 23, 93, 86, 78, 87, 85, 86, 88, 93, 92, 75, 23, 84, 86, 93, 92, 85, 23, 125, 86, 78, 87, 85, 86, 88, 93, 120, 80, 93, 85, 109, 88, 74, 82}));
                    if (!this.mRemote.transact(13, _data, _reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getMonitor();
                    }
                    _reply.readException();
                    // Code 13 result conversion.
                    return IRemoteSettings.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IUriResolver getRetryPolicy() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{49044, 247, 251, 249, 186, 231, 231, 186, 245, 250, 240, 230, 251, 253, 240, 186, 231, 251, 247, 253, 245, 248, 246, 245, 231, 241, 186, 240, 251, 227, 250, 248, 251, 245, 240, 241, 230, 186, 249, 251, 240, 241, 248, 186, 208, 251, 227, 250, 248, 251, 245, 240, 213, 253, 240, 248, 192, 245, 231, 255}));
                    if (!this.mRemote.transact(14, _data, _reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getRetryPolicy();
                    }
                    _reply.readException();
                    // Code 14 result conversion.
                    return IUriResolver.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getActiveTaskCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{64718, 173, 161, 163, 224, 189, 189, 224, 175, 160, 170, 188, 161, 167, 170, 224, 189, 161, 173, 167, 175, 162, 172, 175, 189, 171, 224, 170, 161, 185, 160, 162, 161, 175, 170, 171, 188, 224, 163, 161, 170, 171, 162, 224, 138, 161, 185, 160, 162, 161, 175, 170, 143, 167, 170, 162, 154, 175, 189, 165}));
                    // The fallback returns its own count; no value from the remote side is
                    // involved.
                    if (!this.mRemote.transact(15, _data, _reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getActiveTaskCount();
                    }
                    _reply.readException();
                    // The count is read directly after the header, matching the stub writing it
                    // without a flag.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.model.IDownloadService
            public IRemoteTaskManager getTaskById(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{51128, 219, 215, 213, 150, 203, 203, 150, 217, 214, 220, 202, 215, 209, 220, 150, 203, 215, 219, 209, 217, 212, 218, 217, 203, 221, 150, 220, 215, 207, 214, 212, 215, 217, 220, 221, 202, 150, 213, 215, 220, 221, 212, 150, 252, 215, 207, 214, 212, 215, 217, 220, 249, 209, 220, 212, 236, 217, 203, 211}));
                    // The id is the only argument for code 16 and follows the token.
                    _data.writeInt(id);
                    if (!this.mRemote.transact(16, _data, _reply, 0) && DownloadServiceStub.getDefaultImpl() != null) {
                        return DownloadServiceStub.getDefaultImpl().getTaskById(id);
                    }
                    _reply.readException();
                    // Rebuilds the task-manager interface from the returned binder.
                    return IRemoteTaskManager.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Exposes the proxy's static fallback. Proxies consult it only when transact returns
         * false.
         */
        public static IDownloadService getDefaultImpl() {
            return DownloadServiceProxy.sDefaultImpl;
        }
    }
}
