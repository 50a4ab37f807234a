/*
 * Carries one call with a DownloadInfo, a BaseException and an int across a Binder boundary, using
 * the same Stub and Proxy split as the other interfaces here. Proxy.p flattens the arguments into
 * a request parcel in a fixed order, with each object preceded by a presence flag, and sends them
 * as transaction code 1. Stub.onTransact reads them back in the same order and invokes p. Either
 * object may be null and arrives as null on the other side. A shared static sDefaultImpl takes the
 * call locally when the remote end does not handle the code.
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

public interface q extends IInterface {
    void p(DownloadInfo downloadInfo, BaseException baseException, int i) throws RemoteException;

    public static abstract class Stub extends Binder implements q {
        public static q getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Attaching the descriptor lets queryLocalInterface return this Stub to callers in the
            // same process.
            attachInterface(this, decrypt_string.decrypt(new int[]{65293, 110, 98, 96, 35, 126, 126, 35, 108, 99, 105, 127, 98, 100, 105, 35, 126, 98, 110, 100, 108, 97, 111, 108, 126, 104, 35, 105, 98, 122, 99, 97, 98, 108, 105, 104, 127, 35, 105, 104, 125, 104, 99, 105, 35, 68, 73, 98, 122, 99, 97, 98, 108, 105, 76, 100, 105, 97, 73, 104, 125, 104, 99, 105}));
        }

        public static q asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{19634, 209, 221, 223, 156, 193, 193, 156, 211, 220, 214, 192, 221, 219, 214, 156, 193, 221, 209, 219, 211, 222, 208, 211, 193, 215, 156, 214, 221, 197, 220, 222, 221, 211, 214, 215, 192, 156, 214, 215, 194, 215, 220, 214, 156, 251, 246, 221, 197, 220, 222, 221, 211, 214, 243, 219, 214, 222, 246, 215, 194, 215, 220, 214}));
            // Falls back to a Proxy when the binder has no local interface or one of an unrelated
            // type.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof q)) {
                return new Proxy(iBinder);
            }
            return (q) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String decrypt = decrypt_string.decrypt(new int[]{21759, 156, 144, 146, 209, 140, 140, 209, 158, 145, 155, 141, 144, 150, 155, 209, 140, 144, 156, 150, 158, 147, 157, 158, 140, 154, 209, 155, 144, 136, 145, 147, 144, 158, 155, 154, 141, 209, 155, 154, 143, 154, 145, 155, 209, 182, 187, 144, 136, 145, 147, 144, 158, 155, 190, 150, 155, 147, 187, 154, 143, 154, 145, 155});
            if (i != 1) {
                // 1598968902 is IBinder.INTERFACE_TRANSACTION: reply with the descriptor
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString(decrypt);
                return true;
            }
            parcel.enforceInterface(decrypt);
            // Arguments are read in exactly the order Proxy.p writes them: flag and DownloadInfo,
            // flag and BaseException, then the int. A flag of 0 yields null with nothing more
            // read, and any other value reads the object through its CREATOR. Java evaluates these
            // argument expressions left to right, which is what keeps the reads in order.
            p(parcel.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? BaseException.CREATOR.createFromParcel(parcel) : null, parcel.readInt());
            parcel2.writeNoException();
            return true;
        }

        public static class Proxy implements q {
            public static q sDefaultImpl;
            private IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public void p(DownloadInfo downloadInfo, BaseException baseException, int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decrypt_string.decrypt(new int[]{23738, 217, 213, 215, 148, 201, 201, 148, 219, 212, 222, 200, 213, 211, 222, 148, 201, 213, 217, 211, 219, 214, 216, 219, 201, 223, 148, 222, 213, 205, 212, 214, 213, 219, 222, 223, 200, 148, 222, 223, 202, 223, 212, 222, 148, 243, 254, 213, 205, 212, 214, 213, 219, 222, 251, 211, 222, 214, 254, 223, 202, 223, 212, 222}));
                    // The 1/0 flag lets the receiver tell a null argument from a present one; for
                    // a null downloadInfo only the 0 is written.
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    if (baseException != null) {
                        obtain.writeInt(1);
                        baseException.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // The int goes last, after both optional objects, matching the read order in
                    // onTransact.
                    obtain.writeInt(i);
                    // Normal path: the remote handled code 1, so its reply header is checked. The
                    // default implementation is used only when transact returns false and a
                    // default is set.
                    if (this.mRemote.transact(1, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().p(downloadInfo, baseException, i);
                    }
                } finally {
                    // Recycling in finally returns both parcels to the pool even if serialization
                    // or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
