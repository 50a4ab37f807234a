/*
 * Defines a cross-process callback for download events together with its Binder plumbing. Proxy2
 * turns each call into a Parcel and sends it under a numbered transaction code. Stub.onTransact
 * reads that Parcel back and invokes the matching method on the receiving implementation. Each
 * object argument travels as an int flag (1 present, 0 null) followed by its parcelled body, and
 * the receiver must read fields in exactly the order the sender wrote them. asInterface chooses
 * between the in-process implementation and a new Proxy2, and proxy calls fall back to the shared
 * static sDefaultImpl when the remote side reports a transaction as unhandled.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Every method declares RemoteException because, when reached through Proxy2, the call runs as a
 * Binder transaction whose receiver may be in another process.
 */
public interface IDownloadCallback extends IInterface {
    /**
     * Receiving side: a subclass supplies the callback methods, and Binder delivers each incoming
     * transaction to onTransact, which decodes the Parcel and calls the matching method on this
     * object.
     */
    abstract class Stub extends Binder implements IDownloadCallback {
        /**
         * Transaction codes shared by Proxy2 (sender) and onTransact (receiver); the thirteen
         * values are distinct, and changing one on only one side would route a call to the wrong
         * method or to the base Binder handling.
         */
        static final int TRANSACTION_getStatus = 1;
        static final int TRANSACTION_onCancel = 8;
        static final int TRANSACTION_onCompleted = 4;
        static final int TRANSACTION_onError = 12;
        static final int TRANSACTION_onFailed = 7;
        static final int TRANSACTION_onFirstSuccess = 13;
        static final int TRANSACTION_onIntercept = 9;
        static final int TRANSACTION_onPause = 6;
        static final int TRANSACTION_onProgress = 3;
        static final int TRANSACTION_onRetry = 5;
        static final int TRANSACTION_onRetryFailed = 11;
        static final int TRANSACTION_onStart = 2;
        static final int TRANSACTION_onSuccess = 10;

        /**
         * Registers this object under its descriptor so that queryLocalInterface on this same
         * Binder, as done in asInterface, returns the object itself and in-process callers skip
         * Parcel marshalling.
         */
        public Stub() {
            attachInterface(this, decrypt_string.decrypt(new int[]{50535, 4, 8, 10, 73, 20, 20, 73, 6, 9, 3, 21, 8, 14, 3, 73, 20, 8, 4, 14, 6, 11, 5, 6, 20, 2, 73, 3, 8, 16, 9, 11, 8, 6, 3, 2, 21, 73, 3, 2, 23, 2, 9, 3, 73, 46, 35, 8, 16, 9, 11, 8, 6, 3, 38, 14, 3, 11, 43, 14, 20, 19, 2, 9, 2, 21}));
        }

        /**
         * Returns null for a null binder. A local binder whose registered interface is an
         * IDownloadCallback is returned as is, so calls become plain method calls. In every other
         * case a new Proxy2 wraps the binder, so each call becomes a transaction.
         */
        public static IDownloadCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{532, 119, 123, 121, 58, 103, 103, 58, 117, 122, 112, 102, 123, 125, 112, 58, 103, 123, 119, 125, 117, 120, 118, 117, 103, 113, 58, 112, 123, 99, 122, 120, 123, 117, 112, 113, 102, 58, 112, 113, 100, 113, 122, 112, 58, 93, 80, 123, 99, 122, 120, 123, 117, 112, 85, 125, 112, 120, 88, 125, 103, 96, 113, 122, 113, 102}));
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IDownloadCallback)) ? new Proxy2(iBinder) : (IDownloadCallback) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Descriptor that the interface token at the start of each incoming Parcel is checked
            // against, and the name returned for an interface query.
            String descriptor = decrypt_string.decrypt(new int[]{6972, 95, 83, 81, 18, 79, 79, 18, 93, 82, 88, 78, 83, 85, 88, 18, 79, 83, 95, 85, 93, 80, 94, 93, 79, 89, 18, 88, 83, 75, 82, 80, 83, 93, 88, 89, 78, 18, 88, 89, 76, 89, 82, 88, 18, 117, 120, 83, 75, 82, 80, 83, 93, 88, 125, 85, 88, 80, 112, 85, 79, 72, 89, 82, 89, 78});
            // INTERFACE_TRANSACTION is Binder's built-in request for the interface name; the else
            // branch answers it by writing the descriptor into the reply, without a token check.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                // Shared by the single-argument cases; it stays null when the sender wrote a 0
                // flag, so the callback then receives null rather than an empty DownloadInfo.
                DownloadInfo downloadInfo = null;
                switch (code) {
                    case TRANSACTION_getStatus:
                        // enforceInterface reads the leading token and throws SecurityException on
                        // a mismatch, so a Parcel built for another interface is rejected before
                        // any argument is read.
                        data.enforceInterface(descriptor);
                        int status = getStatus();
                        // The no-exception marker must come before the status int, because
                        // Proxy2.getStatus calls readException and then readInt in that order.
                        reply.writeNoException();
                        reply.writeInt(status);
                        return true;
                    case TRANSACTION_onStart:
                        data.enforceInterface(descriptor);
                        // Presence flag written by the proxy: nonzero means a parcelled
                        // DownloadInfo follows, 0 means the argument was null and nothing more
                        // follows.
                        if (data.readInt() != 0) {
                            downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                        }
                        onStart(downloadInfo);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_onProgress:
                        data.enforceInterface(descriptor);
                        if (data.readInt() != 0) {
                            downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                        }
                        onProgress(downloadInfo);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_onCompleted:
                        data.enforceInterface(descriptor);
                        if (data.readInt() != 0) {
                            downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                        }
                        onCompleted(downloadInfo);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_onRetry:
                        data.enforceInterface(descriptor);
                        if (data.readInt() != 0) {
                            downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                        }
                        onRetry(downloadInfo);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_onPause:
                        data.enforceInterface(descriptor);
                        if (data.readInt() != 0) {
                            downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                        }
                        onPause(downloadInfo);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_onFailed:
                        data.enforceInterface(descriptor);
                        // Java evaluates arguments left to right, so the DownloadInfo flag and
                        // body are read before the BaseException flag and body, matching the
                        // proxy's write order. For example, a Parcel holding token, 1, info body,
                        // 0 yields a DownloadInfo and a null exception.
                        onFailed(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null, data.readInt() != 0 ? BaseException.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_onCancel:
                        data.enforceInterface(descriptor);
                        if (data.readInt() != 0) {
                            downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                        }
                        onCancel(downloadInfo);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_onIntercept:
                        data.enforceInterface(descriptor);
                        if (data.readInt() != 0) {
                            downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                        }
                        onIntercept(downloadInfo);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_onSuccess:
                        data.enforceInterface(descriptor);
                        if (data.readInt() != 0) {
                            downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                        }
                        onSuccess(downloadInfo);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_onRetryFailed:
                        data.enforceInterface(descriptor);
                        // Same two-section layout as onFailed: the DownloadInfo section first,
                        // then the BaseException section, each object built only when its flag is
                        // nonzero.
                        onRetryFailed(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null, data.readInt() != 0 ? BaseException.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_onError:
                        data.enforceInterface(descriptor);
                        // Decoded like onFailed and onRetryFailed; only the transaction code and
                        // the callback invoked differ.
                        onError(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null, data.readInt() != 0 ? BaseException.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_onFirstSuccess:
                        data.enforceInterface(descriptor);
                        if (data.readInt() != 0) {
                            downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                        }
                        onFirstSuccess(downloadInfo);
                        reply.writeNoException();
                        return true;
                    // Codes outside the thirteen above are passed to the base Binder handling,
                    // which can report the transaction as unhandled, and that in turn triggers the
                    // sender's default-implementation fallback.
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        /**
         * Returns the fallback that each Proxy2 method uses when a transaction comes back
         * unhandled; it is null until some code assigns Proxy2.sDefaultImpl.
         */
        public static IDownloadCallback getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        /**
         * Sending side: each method writes the token and its arguments into a pooled Parcel, runs
         * a synchronous transaction on the wrapped binder, then reads the reply or defers to the
         * default implementation.
         */
        public static class Proxy2 implements IDownloadCallback {
            /**
             * Public, static and shared by every proxy in the process; when non-null it receives
             * calls whose transactions the remote binder did not handle.
             */
            public static IDownloadCallback sDefaultImpl;
            /**
             * Binder of the receiving Stub; every transaction this proxy sends goes through it.
             */
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not the proxy, so code that compares binders
                // compares the actual endpoint.
                return this.remote;
            }

            @Override
            public int getStatus() throws RemoteException {
                // Both Parcels come from the system pool and go back to it in the finally block,
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{50889, 170, 166, 164, 231, 186, 186, 231, 168, 167, 173, 187, 166, 160, 173, 231, 186, 166, 170, 160, 168, 165, 171, 168, 186, 172, 231, 173, 166, 190, 167, 165, 166, 168, 173, 172, 187, 231, 173, 172, 185, 172, 167, 173, 231, 128, 141, 166, 190, 167, 165, 166, 168, 173, 136, 160, 173, 165, 133, 160, 186, 189, 172, 167, 172, 187});
                try {
                    // The token goes first so that the receiving onTransact can check it with
                    // enforceInterface before reading anything else.
                    data.writeInterfaceToken(descriptor);
                    // Flag 0 makes the call block until the reply arrives. If transact returns
                    // false, meaning the remote did not handle the code, and a default
                    // implementation exists, that implementation's status is returned and the
                    // reply is never read.
                    if (!this.remote.transact(TRANSACTION_getStatus, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getStatus();
                    }
                    // Rethrows an exception reported by the receiver; on success it consumes the
                    // marker that precedes the status int read next.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStart(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{15476, 23, 27, 25, 90, 7, 7, 90, 21, 26, 16, 6, 27, 29, 16, 90, 7, 27, 23, 29, 21, 24, 22, 21, 7, 17, 90, 16, 27, 3, 26, 24, 27, 21, 16, 17, 6, 90, 16, 17, 4, 17, 26, 16, 90, 61, 48, 27, 3, 26, 24, 27, 21, 16, 53, 29, 16, 24, 56, 29, 7, 0, 17, 26, 17, 6});
                try {
                    data.writeInterfaceToken(descriptor);
                    // Writes the presence flag that onTransact checks before creating a
                    // DownloadInfo: a non-null argument sends 1 plus its body, null sends only 0.
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The reply is read when the transaction was handled, or when there is no
                    // default to fall back to. Only an unhandled transaction with a default set is
                    // redirected, and it receives the original argument object.
                    if (this.remote.transact(TRANSACTION_onStart, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onStart(downloadInfo);
                    }
                } finally {
                    // Each Parcel is recycled exactly once here and must not be touched
                    // afterwards, since the pool may hand it to another caller.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onProgress(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{2814, 157, 145, 147, 208, 141, 141, 208, 159, 144, 154, 140, 145, 151, 154, 208, 141, 145, 157, 151, 159, 146, 156, 159, 141, 155, 208, 154, 145, 137, 144, 146, 145, 159, 154, 155, 140, 208, 154, 155, 142, 155, 144, 154, 208, 183, 186, 145, 137, 144, 146, 145, 159, 154, 191, 151, 154, 146, 178, 151, 141, 138, 155, 144, 155, 140});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Same layout and fallback rule as onStart; only the transaction code differs,
                    // so the receiver routes the decoded DownloadInfo to onProgress.
                    if (this.remote.transact(TRANSACTION_onProgress, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onProgress(downloadInfo);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCompleted(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{24160, 3, 15, 13, 78, 19, 19, 78, 1, 14, 4, 18, 15, 9, 4, 78, 19, 15, 3, 9, 1, 12, 2, 1, 19, 5, 78, 4, 15, 23, 14, 12, 15, 1, 4, 5, 18, 78, 4, 5, 16, 5, 14, 4, 78, 41, 36, 15, 23, 14, 12, 15, 1, 4, 33, 9, 4, 12, 44, 9, 19, 20, 5, 14, 5, 18});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The receiving side reads this with the same flag-then-body rule and calls
                    // onCompleted.
                    if (this.remote.transact(TRANSACTION_onCompleted, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onCompleted(downloadInfo);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onRetry(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{55292, 159, 147, 145, 210, 143, 143, 210, 157, 146, 152, 142, 147, 149, 152, 210, 143, 147, 159, 149, 157, 144, 158, 157, 143, 153, 210, 152, 147, 139, 146, 144, 147, 157, 152, 153, 142, 210, 152, 153, 140, 153, 146, 152, 210, 181, 184, 147, 139, 146, 144, 147, 157, 152, 189, 149, 152, 144, 176, 149, 143, 136, 153, 146, 153, 142});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.remote.transact(TRANSACTION_onRetry, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onRetry(downloadInfo);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPause(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{34191, 236, 224, 226, 161, 252, 252, 161, 238, 225, 235, 253, 224, 230, 235, 161, 252, 224, 236, 230, 238, 227, 237, 238, 252, 234, 161, 235, 224, 248, 225, 227, 224, 238, 235, 234, 253, 161, 235, 234, 255, 234, 225, 235, 161, 198, 203, 224, 248, 225, 227, 224, 238, 235, 206, 230, 235, 227, 195, 230, 252, 251, 234, 225, 234, 253});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // As with every void call here, the reply carries only the exception marker,
                    // so nothing besides readException is read from it.
                    if (this.remote.transact(TRANSACTION_onPause, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onPause(downloadInfo);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFailed(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{36224, 227, 239, 237, 174, 243, 243, 174, 225, 238, 228, 242, 239, 233, 228, 174, 243, 239, 227, 233, 225, 236, 226, 225, 243, 229, 174, 228, 239, 247, 238, 236, 239, 225, 228, 229, 242, 174, 228, 229, 240, 229, 238, 228, 174, 201, 196, 239, 247, 238, 236, 239, 225, 228, 193, 233, 228, 236, 204, 233, 243, 244, 229, 238, 229, 242});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Second section, written after the DownloadInfo section; with a null info and
                    // a present exception the Parcel holds token, 0, 1, exception body.
                    if (baseException != null) {
                        data.writeInt(1);
                        baseException.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.remote.transact(TRANSACTION_onFailed, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        // The fallback receives the same two objects that were parcelled, not
                        // copies read back from the reply.
                        Stub.getDefaultImpl().onFailed(downloadInfo, baseException);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCancel(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{53006, 109, 97, 99, 32, 125, 125, 32, 111, 96, 106, 124, 97, 103, 106, 32, 125, 97, 109, 103, 111, 98, 108, 111, 125, 107, 32, 106, 97, 121, 96, 98, 97, 111, 106, 107, 124, 32, 106, 107, 126, 107, 96, 106, 32, 71, 74, 97, 121, 96, 98, 97, 111, 106, 79, 103, 106, 98, 66, 103, 125, 122, 107, 96, 107, 124});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.remote.transact(TRANSACTION_onCancel, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onCancel(downloadInfo);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onIntercept(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{2669, 14, 2, 0, 67, 30, 30, 67, 12, 3, 9, 31, 2, 4, 9, 67, 30, 2, 14, 4, 12, 1, 15, 12, 30, 8, 67, 9, 2, 26, 3, 1, 2, 12, 9, 8, 31, 67, 9, 8, 29, 8, 3, 9, 67, 36, 41, 2, 26, 3, 1, 2, 12, 9, 44, 4, 9, 1, 33, 4, 30, 25, 8, 3, 8, 31});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.remote.transact(TRANSACTION_onIntercept, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onIntercept(downloadInfo);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSuccess(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{52283, 88, 84, 86, 21, 72, 72, 21, 90, 85, 95, 73, 84, 82, 95, 21, 72, 84, 88, 82, 90, 87, 89, 90, 72, 94, 21, 95, 84, 76, 85, 87, 84, 90, 95, 94, 73, 21, 95, 94, 75, 94, 85, 95, 21, 114, 127, 84, 76, 85, 87, 84, 90, 95, 122, 82, 95, 87, 119, 82, 72, 79, 94, 85, 94, 73});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.remote.transact(TRANSACTION_onSuccess, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onSuccess(downloadInfo);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onRetryFailed(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{58749, 30, 18, 16, 83, 14, 14, 83, 28, 19, 25, 15, 18, 20, 25, 83, 14, 18, 30, 20, 28, 17, 31, 28, 14, 24, 83, 25, 18, 10, 19, 17, 18, 28, 25, 24, 15, 83, 25, 24, 13, 24, 19, 25, 83, 52, 57, 18, 10, 19, 17, 18, 28, 25, 60, 20, 25, 17, 49, 20, 14, 9, 24, 19, 24, 15});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Same two-section order as onFailed, which the onRetryFailed case in
                    // onTransact depends on when it reads the flags.
                    if (baseException != null) {
                        data.writeInt(1);
                        baseException.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.remote.transact(TRANSACTION_onRetryFailed, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onRetryFailed(downloadInfo, baseException);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{57455, 12, 0, 2, 65, 28, 28, 65, 14, 1, 11, 29, 0, 6, 11, 65, 28, 0, 12, 6, 14, 3, 13, 14, 28, 10, 65, 11, 0, 24, 1, 3, 0, 14, 11, 10, 29, 65, 11, 10, 31, 10, 1, 11, 65, 38, 43, 0, 24, 1, 3, 0, 14, 11, 46, 6, 11, 3, 35, 6, 28, 27, 10, 1, 10, 29});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (baseException != null) {
                        data.writeInt(1);
                        baseException.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Handled remotely or, failing that, forwarded to the default implementation
                    // along with both arguments.
                    if (this.remote.transact(TRANSACTION_onError, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onError(downloadInfo, baseException);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFirstSuccess(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{28218, 89, 85, 87, 20, 73, 73, 20, 91, 84, 94, 72, 85, 83, 94, 20, 73, 85, 89, 83, 91, 86, 88, 91, 73, 95, 20, 94, 85, 77, 84, 86, 85, 91, 94, 95, 72, 20, 94, 95, 74, 95, 84, 94, 20, 115, 126, 85, 77, 84, 86, 85, 91, 94, 123, 83, 94, 86, 118, 83, 73, 78, 95, 84, 95, 72});
                try {
                    data.writeInterfaceToken(descriptor);
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Uses the same single-argument layout as onStart under its own transaction
                    // code.
                    if (this.remote.transact(TRANSACTION_onFirstSuccess, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onFirstSuccess(downloadInfo);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Through Proxy2 this is the int that the remote Stub wrote after its no-exception marker, or
     * the default implementation's result when the transaction was unhandled.
     */
    int getStatus() throws RemoteException;

    void onCancel(DownloadInfo downloadInfo) throws RemoteException;

    void onCompleted(DownloadInfo downloadInfo) throws RemoteException;

    /**
     * Two-argument callbacks; either argument can arrive as null, because the flag scheme carries
     * a null for each independently.
     */
    void onError(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException;

    void onFailed(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException;

    void onFirstSuccess(DownloadInfo downloadInfo) throws RemoteException;

    void onIntercept(DownloadInfo downloadInfo) throws RemoteException;

    void onPause(DownloadInfo downloadInfo) throws RemoteException;

    void onProgress(DownloadInfo downloadInfo) throws RemoteException;

    void onRetry(DownloadInfo downloadInfo) throws RemoteException;

    void onRetryFailed(DownloadInfo downloadInfo, BaseException baseException) throws RemoteException;

    void onStart(DownloadInfo downloadInfo) throws RemoteException;

    void onSuccess(DownloadInfo downloadInfo) throws RemoteException;
}
