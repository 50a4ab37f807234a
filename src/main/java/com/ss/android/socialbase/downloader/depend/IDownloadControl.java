/*
 * Exposes three yes/no checks on a DownloadInfo across a Binder boundary: may it start, may it
 * retry, may it be cancelled. Callers obtain an implementation through Stub.asInterface. That
 * returns the local object when the binder lives in this process, and otherwise wraps the binder
 * in Proxy2. Proxy2 flattens each call into a Parcel, sends it under a transaction code and turns
 * the reply int back into a boolean, while Stub.onTransact unpacks the same layout and calls the
 * concrete checks. Codes 1, 2 and 3 stand for canStart, canRetry and canCancel on both sides, so
 * the two sides must change together.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadControl extends IInterface {

    /**
     * Receiving-side base class: a subclass supplies the three checks, and incoming transactions
     * reach them through onTransact.
     */
    public static abstract class Stub extends Binder implements IDownloadControl {

        /**
         * Calling-side wrapper around a remote binder; each method builds a request parcel, blocks
         * in transact and converts the reply.
         */
        public static class Proxy2 implements IDownloadControl {
            /**
             * Shared fallback returned by Stub.getDefaultImpl; it answers a call only when
             * transact reports the code as unhandled.
             */
            public static IDownloadControl sDefaultImpl;
            /**
             * Binder that every call is sent to; asBinder hands it back unchanged.
             */
            private IBinder mRemote;

            Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.ss.android.socialbase.downloader.depend.IDownloadControl
            public boolean canStart(DownloadInfo downloadInfo) throws RemoteException {
                // obtain carries the request and obtain2 the reply; both return to the parcel pool
                // in finally, even when transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The token written here is checked by enforceInterface in onTransact on the
                    // receiving side, which rejects the call unless it matches that side's
                    // descriptor.
                    obtain.writeInterfaceToken(decrypt_string.decrypt(new int[]{57253, 198, 202, 200, 139, 214, 214, 139, 196, 203, 193, 215, 202, 204, 193, 139, 214, 202, 198, 204, 196, 201, 199, 196, 214, 192, 139, 193, 202, 210, 203, 201, 202, 196, 193, 192, 215, 139, 193, 192, 213, 192, 203, 193, 139, 236, 235, 202, 209, 204, 195, 204, 198, 196, 209, 204, 202, 203, 230, 201, 204, 198, 206, 228, 204, 193, 201, 230, 196, 201, 201, 199, 196, 198, 206}));
                    boolean z = true;
                    // A leading int marks presence: 1 followed by the flattened DownloadInfo, or 0
                    // alone for null, which onTransact mirrors with its readInt check.
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // transact returns false when the receiver did not handle code 1; only then,
                    // and only if a default implementation is set, is the answer taken from it
                    // instead of the reply.
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().canStart(downloadInfo);
                    }
                    // Rethrows any exception the receiving side wrote into the reply, before the
                    // result int is read.
                    obtain2.readException();
                    // Any nonzero reply reads as true and only 0 as false; a reply of 1 returns
                    // true.
                    if (obtain2.readInt() == 0) {
                        z = false;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.depend.IDownloadControl
            public boolean canRetry(DownloadInfo downloadInfo) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // Same request layout as canStart: the interface token, then the null flag and
                    // the optional DownloadInfo.
                    obtain.writeInterfaceToken(decrypt_string.decrypt(new int[]{24798, 189, 177, 179, 240, 173, 173, 240, 191, 176, 186, 172, 177, 183, 186, 240, 173, 177, 189, 183, 191, 178, 188, 191, 173, 187, 240, 186, 177, 169, 176, 178, 177, 191, 186, 187, 172, 240, 186, 187, 174, 187, 176, 186, 240, 151, 144, 177, 170, 183, 184, 183, 189, 191, 170, 183, 177, 176, 157, 178, 183, 189, 181, 159, 183, 186, 178, 157, 191, 178, 178, 188, 191, 189, 181}));
                    boolean z = true;
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Code 2 must match the canRetry branch of onTransact; a false return falls
                    // back to the default implementation when one is set.
                    if (!this.mRemote.transact(2, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().canRetry(downloadInfo);
                    }
                    obtain2.readException();
                    if (obtain2.readInt() == 0) {
                        z = false;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.depend.IDownloadControl
            public boolean canCancel(DownloadInfo downloadInfo) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // Request layout is again token, null flag, then the optional DownloadInfo.
                    obtain.writeInterfaceToken(decrypt_string.decrypt(new int[]{60533, 22, 26, 24, 91, 6, 6, 91, 20, 27, 17, 7, 26, 28, 17, 91, 6, 26, 22, 28, 20, 25, 23, 20, 6, 16, 91, 17, 26, 2, 27, 25, 26, 20, 17, 16, 7, 91, 17, 16, 5, 16, 27, 17, 91, 60, 59, 26, 1, 28, 19, 28, 22, 20, 1, 28, 26, 27, 54, 25, 28, 22, 30, 52, 28, 17, 25, 54, 20, 25, 25, 23, 20, 22, 30}));
                    boolean z = true;
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Code 3 selects the canCancel branch on the receiving side.
                    if (!this.mRemote.transact(3, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().canCancel(downloadInfo);
                    }
                    obtain2.readException();
                    if (obtain2.readInt() == 0) {
                        z = false;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        /**
         * Registers this object under its descriptor, so queryLocalInterface on the same binder
         * finds it and asInterface can skip the proxy.
         */
        public Stub() {
            attachInterface(this, decrypt_string.decrypt(new int[]{552, 75, 71, 69, 6, 91, 91, 6, 73, 70, 76, 90, 71, 65, 76, 6, 91, 71, 75, 65, 73, 68, 74, 73, 91, 77, 6, 76, 71, 95, 70, 68, 71, 73, 76, 77, 90, 6, 76, 77, 88, 77, 70, 76, 6, 97, 102, 71, 92, 65, 78, 65, 75, 73, 92, 65, 71, 70, 107, 68, 65, 75, 67, 105, 65, 76, 68, 107, 73, 68, 68, 74, 73, 75, 67}));
        }

        /**
         * null gives null. A binder whose local interface is an IDownloadControl is cast and used
         * directly with no parceling; any other binder gets a new Proxy2 on every call.
         */
        public static IDownloadControl asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{804, 71, 75, 73, 10, 87, 87, 10, 69, 74, 64, 86, 75, 77, 64, 10, 87, 75, 71, 77, 69, 72, 70, 69, 87, 65, 10, 64, 75, 83, 74, 72, 75, 69, 64, 65, 86, 10, 64, 65, 84, 65, 74, 64, 10, 109, 106, 75, 80, 77, 66, 77, 71, 69, 80, 77, 75, 74, 103, 72, 77, 71, 79, 101, 77, 64, 72, 103, 69, 72, 72, 70, 69, 71, 79}));
            if (queryLocalInterface != null && (queryLocalInterface instanceof IDownloadControl)) {
                return (IDownloadControl) queryLocalInterface;
            }
            return new Proxy2(iBinder);
        }

        public static IDownloadControl getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returning true tells the sender the code was handled; codes outside 1, 2, 3 and
         * 1598968902 go to Binder's default handling.
         */
        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            DownloadInfo downloadInfo;
            // One descriptor serves both to verify callers and to answer the interface query.
            String decrypt = decrypt_string.decrypt(new int[]{36943, 44, 32, 34, 97, 60, 60, 97, 46, 33, 43, 61, 32, 38, 43, 97, 60, 32, 44, 38, 46, 35, 45, 46, 60, 42, 97, 43, 32, 56, 33, 35, 32, 46, 43, 42, 61, 97, 43, 42, 63, 42, 33, 43, 97, 6, 1, 32, 59, 38, 41, 38, 44, 46, 59, 38, 32, 33, 12, 35, 38, 44, 36, 14, 38, 43, 35, 12, 46, 35, 35, 45, 46, 44, 36});
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        // 1598968902 is the value of IBinder.INTERFACE_TRANSACTION; the reply is
                        // just the descriptor, with no token check.
                        if (i != 1598968902) {
                            return super.onTransact(i, parcel, parcel2, i2);
                        }
                        parcel2.writeString(decrypt);
                        return true;
                    }
                    // enforceInterface throws if the caller's token differs, so a mismatched
                    // sender never reaches canCancel.
                    parcel.enforceInterface(decrypt);
                    // Mirrors the proxy's presence flag: 0 means the caller passed null, and null
                    // is what canCancel receives.
                    if (parcel.readInt() != 0) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(parcel);
                    } else {
                        downloadInfo = null;
                    }
                    boolean canCancel = canCancel(downloadInfo);
                    // The no-exception marker must come before the result, because Proxy2 calls
                    // readException before readInt.
                    parcel2.writeNoException();
                    parcel2.writeInt(canCancel ? 1 : 0);
                    return true;
                }
                parcel.enforceInterface(decrypt);
                if (parcel.readInt() != 0) {
                    downloadInfo = DownloadInfo.CREATOR.createFromParcel(parcel);
                } else {
                    downloadInfo = null;
                }
                boolean canRetry = canRetry(downloadInfo);
                parcel2.writeNoException();
                parcel2.writeInt(canRetry ? 1 : 0);
                return true;
            }
            // Code 1 path for canStart: the same unpacking and reply order as the other two
            // checks.
            parcel.enforceInterface(decrypt);
            if (parcel.readInt() != 0) {
                downloadInfo = DownloadInfo.CREATOR.createFromParcel(parcel);
            } else {
                downloadInfo = null;
            }
            boolean canStart = canStart(downloadInfo);
            parcel2.writeNoException();
            parcel2.writeInt(canStart ? 1 : 0);
            return true;
        }
    }

    boolean canCancel(DownloadInfo downloadInfo) throws RemoteException;

    boolean canRetry(DownloadInfo downloadInfo) throws RemoteException;

    boolean canStart(DownloadInfo downloadInfo) throws RemoteException;
}
