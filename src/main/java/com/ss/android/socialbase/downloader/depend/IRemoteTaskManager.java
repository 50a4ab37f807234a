/*
 * Carries two calls across a Binder connection, each passing an optional DownloadInfo: code 1
 * submits it, and code 2 asks a yes/no question about it. Stub.asInterface hands back the local
 * Stub subclass in the same process, and otherwise a Proxy2. Each argument is sent as an int
 * presence flag followed, when nonzero, by the object's own parcel form. Stub.onTransact reads the
 * flag, rebuilds the object through DownloadInfo.CREATOR or passes null, and dispatches on the
 * code. Booleans come back as an int. A static default implementation answers on the proxy side
 * when the remote binder leaves a code unhandled.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IRemoteTaskManager extends IInterface {
    void submitTask(DownloadInfo downloadInfo) throws RemoteException;
    boolean isTaskPending(DownloadInfo downloadInfo) throws RemoteException;
    abstract class Stub extends Binder implements IRemoteTaskManager {
        public Stub() {
            // Registers this object under the decoded descriptor so queryLocalInterface returns it
            // for in-process callers, avoiding any copy of DownloadInfo.
            this.attachInterface(this, decrypt_string.decrypt(new int[]{19718, 101, 105, 107, 40, 117, 117, 40, 103, 104, 98, 116, 105, 111, 98, 40, 117, 105, 101, 111, 103, 106, 100, 103, 117, 99, 40, 98, 105, 113, 104, 106, 105, 103, 98, 99, 116, 40, 98, 99, 118, 99, 104, 98, 40, 79, 66, 105, 113, 104, 106, 105, 103, 98, 69, 105, 107, 118, 106, 99, 114, 99, 71, 111, 98, 106, 78, 103, 104, 98, 106, 99, 116}));
        }
        public static IRemoteTaskManager asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Only a same-typed local interface is used directly; anything else is wrapped so each
            // call is marshalled.
            IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{14768, 211, 223, 221, 158, 195, 195, 158, 209, 222, 212, 194, 223, 217, 212, 158, 195, 223, 211, 217, 209, 220, 210, 209, 195, 213, 158, 212, 223, 199, 222, 220, 223, 209, 212, 213, 194, 158, 212, 213, 192, 213, 222, 212, 158, 249, 244, 223, 199, 222, 220, 223, 209, 212, 243, 223, 221, 192, 220, 213, 196, 213, 241, 217, 212, 220, 248, 209, 222, 212, 220, 213, 194}));
            if (iInterfaceQueryLocalInterface != null && (iInterfaceQueryLocalInterface instanceof IRemoteTaskManager)) {
                return (IRemoteTaskManager) iInterfaceQueryLocalInterface;
            }
            return new Proxy2(iBinder);
        }
        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            DownloadInfo downloadInfoCreateFromParcel;
            // Incoming remote calls run here on a Binder thread; the decoded string answers
            // interface queries and checks each call's token.
            String str = decrypt_string.decrypt(new int[]{58398, 125, 113, 115, 48, 109, 109, 48, 127, 112, 122, 108, 113, 119, 122, 48, 109, 113, 125, 119, 127, 114, 124, 127, 109, 123, 48, 122, 113, 105, 112, 114, 113, 127, 122, 123, 108, 48, 122, 123, 110, 123, 112, 122, 48, 87, 90, 113, 105, 112, 114, 113, 127, 122, 93, 113, 115, 110, 114, 123, 106, 123, 95, 119, 122, 114, 86, 127, 112, 122, 114, 123, 108});
            // 1598968902 is IBinder.INTERFACE_TRANSACTION
            if (i == 1598968902) {
                parcel2.writeString(str);
                return true;
            }
            if (i == 1) {
                parcel.enforceInterface(str);
                // A nonzero flag means a DownloadInfo follows and CREATOR reads it; zero means the
                // proxy sent null, and null is what submitTask receives.
                if (parcel.readInt() != 0) {
                    downloadInfoCreateFromParcel = DownloadInfo.CREATOR.createFromParcel(parcel);
                } else {
                    downloadInfoCreateFromParcel = null;
                }
                submitTask(downloadInfoCreateFromParcel);
                // submitTask returns nothing, so the reply holds only the header, which the
                // proxy's readException consumes.
                parcel2.writeNoException();
                return true;
            }
            if (i != 2) {
                // Codes other than 1 and 2 go to Binder, which returns false for ones it does not
                // know.
                return super.onTransact(i, parcel, parcel2, i2);
            }
            parcel.enforceInterface(str);
            // The same flag convention as for code 1: nonzero reads an object and zero passes
            // null.
            boolean zIsTaskPending = isTaskPending(parcel.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(parcel) : null);
            parcel2.writeNoException();
            // The boolean travels as 1 or 0; the proxy treats any nonzero value as true.
            parcel2.writeInt(zIsTaskPending ? 1 : 0);
            return true;
        }

        public static IRemoteTaskManager getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
        public static class Proxy2 implements IRemoteTaskManager {
            private IBinder remote;
            /**
             * Static, so one default implementation serves every Proxy2 of this interface; while
             * it is null the fallback is off.
             */
            public static IRemoteTaskManager sDefaultImpl;
            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
            @Override
            public void submitTask(DownloadInfo downloadInfo) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                String str = decrypt_string.decrypt(new int[]{39011, 0, 12, 14, 77, 16, 16, 77, 2, 13, 7, 17, 12, 10, 7, 77, 16, 12, 0, 10, 2, 15, 1, 2, 16, 6, 77, 7, 12, 20, 13, 15, 12, 2, 7, 6, 17, 77, 7, 6, 19, 6, 13, 7, 77, 42, 39, 12, 20, 13, 15, 12, 2, 7, 32, 12, 14, 19, 15, 6, 23, 6, 34, 10, 7, 15, 43, 2, 13, 7, 15, 6, 17});
                try {
                    parcelObtain.writeInterfaceToken(str);
                    // The presence flag must come before the object, because the stub reads the
                    // flag first to decide whether to call CREATOR.
                    if (downloadInfo != null) {
                        parcelObtain.writeInt(1);
                        downloadInfo.writeToParcel(parcelObtain, 0);
                    } else {
                        parcelObtain.writeInt(0);
                    }
                    // A false return means code 1 went unhandled remotely; with a default
                    // implementation set, the same object is submitted there instead.
                    if (!this.remote.transact(1, parcelObtain, parcelObtain2, 0) && IRemoteTaskManager.Stub.getDefaultImpl() != null) {
                        IRemoteTaskManager.Stub.getDefaultImpl().submitTask(downloadInfo);
                        // The finally block still recycles both parcels after this early return.
                        return;
                    }
                    // Rethrows any exception the remote wrote in place of the no-exception header.
                    parcelObtain2.readException();
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            @Override
            public boolean isTaskPending(DownloadInfo downloadInfo) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                String str = decrypt_string.decrypt(new int[]{3674, 57, 53, 55, 116, 41, 41, 116, 59, 52, 62, 40, 53, 51, 62, 116, 41, 53, 57, 51, 59, 54, 56, 59, 41, 63, 116, 62, 53, 45, 52, 54, 53, 59, 62, 63, 40, 116, 62, 63, 42, 63, 52, 62, 116, 19, 30, 53, 45, 52, 54, 53, 59, 62, 25, 53, 55, 42, 54, 63, 46, 63, 27, 51, 62, 54, 18, 59, 52, 62, 54, 63, 40});
                try {
                    parcelObtain.writeInterfaceToken(str);
                    // Marshals the argument exactly as submitTask does, so the stub's shared
                    // flag-then-object read works for both codes.
                    if (downloadInfo != null) {
                        parcelObtain.writeInt(1);
                        downloadInfo.writeToParcel(parcelObtain, 0);
                    } else {
                        parcelObtain.writeInt(0);
                    }
                    // Falls back to the default implementation only when code 2 was not handled
                    // and such an implementation exists.
                    if (!this.remote.transact(2, parcelObtain, parcelObtain2, 0) && IRemoteTaskManager.Stub.getDefaultImpl() != null) {
                        return IRemoteTaskManager.Stub.getDefaultImpl().isTaskPending(downloadInfo);
                    }
                    parcelObtain2.readException();
                    // For example, a reply of 1 gives true and 0 gives false; on an empty reply
                    // the read yields 0, so the result is false.
                    return parcelObtain2.readInt() != 0;
                } finally {
                    // Parcels return to the pool on every exit, so neither is used after this
                    // point.
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }
        }
    }
}
