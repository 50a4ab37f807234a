/*
 * Carries three calls over Binder. notifyDownload reports an int, an optional DownloadInfo and two
 * strings, and returns nothing. setAllowed sends a flag and gets a boolean back, and getName
 * returns a string. Stub.asInterface returns the local object when present and otherwise a Proxy2
 * around the binder. Proxy2 writes arguments in a fixed order and Stub.onTransact reads them back
 * in that order before calling the implementation. Codes 1, 2 and 3 stand for notifyDownload,
 * setAllowed and getName, and the static sDefaultImpl serves calls the remote reports as
 * unhandled.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadService extends IInterface {

    public static abstract class Stub extends Binder implements IDownloadService {

        /**
         * Binds this object to its descriptor so asInterface in the same process returns it
         * directly instead of a proxy.
         */
        public Stub() {
            attachInterface(this, decrypt_string.decrypt(new int[]{15558, 165, 169, 171, 232, 181, 181, 232, 167, 168, 162, 180, 169, 175, 162, 232, 181, 169, 165, 175, 167, 170, 164, 167, 181, 163, 232, 162, 169, 177, 168, 170, 169, 167, 162, 163, 180, 232, 162, 163, 182, 163, 168, 162, 232, 143, 130, 169, 177, 168, 170, 169, 167, 162, 136, 169, 178, 175, 160, 175, 165, 167, 178, 175, 169, 168, 131, 176, 163, 168, 178, 135, 175, 162, 170, 138, 175, 181, 178, 163, 168, 163, 180}));
        }

        /**
         * A null binder yields null; a local IDownloadService is returned as is; anything else is
         * wrapped in a fresh Proxy2.
         */
        public static IDownloadService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{1328, 83, 95, 93, 30, 67, 67, 30, 81, 94, 84, 66, 95, 89, 84, 30, 67, 95, 83, 89, 81, 92, 82, 81, 67, 85, 30, 84, 95, 71, 94, 92, 95, 81, 84, 85, 66, 30, 84, 85, 64, 85, 94, 84, 30, 121, 116, 95, 71, 94, 92, 95, 81, 84, 126, 95, 68, 89, 86, 89, 83, 81, 68, 89, 95, 94, 117, 70, 85, 94, 68, 113, 89, 84, 92, 124, 89, 67, 68, 85, 94, 85, 66}));
            if (queryLocalInterface != null && (queryLocalInterface instanceof IDownloadService)) {
                return (IDownloadService) queryLocalInterface;
            }
            return new Proxy2(iBinder);
        }

        public static IDownloadService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Descriptor used to check every incoming call and to answer
            // IBinder.INTERFACE_TRANSACTION, the 1598968902 branch.
            String decrypt = decrypt_string.decrypt(new int[]{58976, 3, 15, 13, 78, 19, 19, 78, 1, 14, 4, 18, 15, 9, 4, 78, 19, 15, 3, 9, 1, 12, 2, 1, 19, 5, 78, 4, 15, 23, 14, 12, 15, 1, 4, 5, 18, 78, 4, 5, 16, 5, 14, 4, 78, 41, 36, 15, 23, 14, 12, 15, 1, 4, 46, 15, 20, 9, 6, 9, 3, 1, 20, 9, 15, 14, 37, 22, 5, 14, 20, 33, 9, 4, 12, 44, 9, 19, 20, 5, 14, 5, 18});
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 1598968902) {
                            return super.onTransact(i, parcel, parcel2, i2);
                        }
                        parcel2.writeString(decrypt);
                        return true;
                    }
                    parcel.enforceInterface(decrypt);
                    // getName takes no arguments, so only the token is checked; a null name is
                    // written as a null string.
                    String name = getName();
                    parcel2.writeNoException();
                    parcel2.writeString(name);
                    return true;
                }
                parcel.enforceInterface(decrypt);
                // Any nonzero int becomes true, so a sender writing 5 still means true; the
                // returned boolean goes back as 1 or 0.
                boolean allowed = setAllowed(parcel.readInt() != 0);
                parcel2.writeNoException();
                parcel2.writeInt(allowed ? 1 : 0);
                return true;
            }
            parcel.enforceInterface(decrypt);
            // Java evaluates arguments left to right, so the reads run in the proxy's write order:
            // the int, the presence flag with the optional DownloadInfo, then the two strings.
            // Reordering either side misreads every later field.
            notifyDownload(parcel.readInt(), parcel.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(parcel) : null, parcel.readString(), parcel.readString());
            // No result follows the marker; the proxy only checks it for an exception.
            parcel2.writeNoException();
            return true;
        }

        public static class Proxy2 implements IDownloadService {
            /**
             * Fallback used only when transact returns false, meaning the receiver did not handle
             * the code.
             */
            public static IDownloadService sDefaultImpl;
            private IBinder mRemote;

            Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.ss.android.socialbase.downloader.depend.IDownloadService
            public void notifyDownload(int i, DownloadInfo downloadInfo, String str, String str2) throws RemoteException {
                // Request and reply parcels are pooled and recycled in finally whatever path the
                // call takes.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decrypt_string.decrypt(new int[]{13703, 228, 232, 234, 169, 244, 244, 169, 230, 233, 227, 245, 232, 238, 227, 169, 244, 232, 228, 238, 230, 235, 229, 230, 244, 226, 169, 227, 232, 240, 233, 235, 232, 230, 227, 226, 245, 169, 227, 226, 247, 226, 233, 227, 169, 206, 195, 232, 240, 233, 235, 232, 230, 227, 201, 232, 243, 238, 225, 238, 228, 230, 243, 238, 232, 233, 194, 241, 226, 233, 243, 198, 238, 227, 235, 203, 238, 244, 243, 226, 233, 226, 245}));
                    // Write order is part of the contract with onTransact: the int first, then the
                    // presence flag, then the DownloadInfo when present, then both strings.
                    obtain.writeInt(i);
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    // On a false transact with a default implementation set, the call is repeated
                    // locally and the reply is never read.
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().notifyDownload(i, downloadInfo, str, str2);
                        return;
                    }
                    // No return value is expected; this only surfaces an exception the receiving
                    // side reported.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.depend.IDownloadService
            public boolean setAllowed(boolean z) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decrypt_string.decrypt(new int[]{16200, 43, 39, 37, 102, 59, 59, 102, 41, 38, 44, 58, 39, 33, 44, 102, 59, 39, 43, 33, 41, 36, 42, 41, 59, 45, 102, 44, 39, 63, 38, 36, 39, 41, 44, 45, 58, 102, 44, 45, 56, 45, 38, 44, 102, 1, 12, 39, 63, 38, 36, 39, 41, 44, 6, 39, 60, 33, 46, 33, 43, 41, 60, 33, 39, 38, 13, 62, 45, 38, 60, 9, 33, 44, 36, 4, 33, 59, 60, 45, 38, 45, 58}));
                    // The boolean travels as 1 or 0, matching the nonzero test in onTransact.
                    obtain.writeInt(z ? 1 : 0);
                    // Code 2 is the setAllowed branch on the receiving side.
                    if (!this.mRemote.transact(2, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setAllowed(z);
                    }
                    obtain2.readException();
                    // Same decoding as the receiving side: a nonzero reply reads as true.
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.ss.android.socialbase.downloader.depend.IDownloadService
            public String getName() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decrypt_string.decrypt(new int[]{46540, 175, 163, 161, 226, 191, 191, 226, 173, 162, 168, 190, 163, 165, 168, 226, 191, 163, 175, 165, 173, 160, 174, 173, 191, 169, 226, 168, 163, 187, 162, 160, 163, 173, 168, 169, 190, 226, 168, 169, 188, 169, 162, 168, 226, 133, 136, 163, 187, 162, 160, 163, 173, 168, 130, 163, 184, 165, 170, 165, 175, 173, 184, 165, 163, 162, 137, 186, 169, 162, 184, 141, 165, 168, 160, 128, 165, 191, 184, 169, 162, 169, 190}));
                    // Code 3 sends only the interface token; the name comes back as a string in
                    // the reply.
                    if (!this.mRemote.transact(3, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getName();
                    }
                    obtain2.readException();
                    // The exception check must run first, because the string follows the
                    // no-exception marker in the reply.
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    String getName() throws RemoteException;

    void notifyDownload(int i, DownloadInfo downloadInfo, String str, String str2) throws RemoteException;

    boolean setAllowed(boolean z) throws RemoteException;
}
