/*
 * Sends a progress update made of two ints across Binder. Proxy2 writes both ints under
 * transaction code 1, and Stub.onTransact reads them in the same order and calls updateProgress.
 * The two sides agree only through that code and the argument order. asInterface returns the local
 * object when the binder is in-process and a Proxy2 otherwise.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IProgressService extends IInterface {

    public static abstract class Stub extends Binder implements IProgressService {

        public static class Proxy2 implements IProgressService {
            /**
             * Fallback used when transact returns false for code 1.
             */
            public static IProgressService sDefaultImpl;
            private IBinder mRemote;

            Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void updateProgress(int i, int i2) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The token here must match the descriptor the receiving side checks with
                    // enforceInterface, or the call is rejected there.
                    obtain.writeInterfaceToken(decrypt_string.decrypt(new int[]{17014, 21, 25, 27, 88, 5, 5, 88, 23, 24, 18, 4, 25, 31, 18, 88, 5, 25, 21, 31, 23, 26, 20, 23, 5, 19, 88, 18, 25, 1, 24, 26, 25, 23, 18, 19, 4, 88, 18, 19, 6, 19, 24, 18, 88, 38, 4, 25, 21, 19, 5, 5, 55, 31, 18, 26, 53, 23, 26, 26, 20, 23, 21, 29}));
                    // The first int written is the first int read on the receiving side, so the
                    // two values cannot be swapped on one side alone.
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    // readException runs whenever the fallback is not used, including when
                    // transact returns false but no default implementation is set.
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().updateProgress(i, i2);
                    } else {
                        obtain2.readException();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public Stub() {
            // Registration under the descriptor lets queryLocalInterface find this object, so
            // in-process callers bypass parceling.
            attachInterface(this, decrypt_string.decrypt(new int[]{63175, 164, 168, 170, 233, 180, 180, 233, 166, 169, 163, 181, 168, 174, 163, 233, 180, 168, 164, 174, 166, 171, 165, 166, 180, 162, 233, 163, 168, 176, 169, 171, 168, 166, 163, 162, 181, 233, 163, 162, 183, 162, 169, 163, 233, 151, 181, 168, 164, 162, 180, 180, 134, 174, 163, 171, 132, 166, 171, 171, 165, 166, 164, 172}));
        }

        public static IProgressService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{42304, 35, 47, 45, 110, 51, 51, 110, 33, 46, 36, 50, 47, 41, 36, 110, 51, 47, 35, 41, 33, 44, 34, 33, 51, 37, 110, 36, 47, 55, 46, 44, 47, 33, 36, 37, 50, 110, 36, 37, 48, 37, 46, 36, 110, 16, 50, 47, 35, 37, 51, 51, 1, 41, 36, 44, 3, 33, 44, 44, 34, 33, 35, 43}));
            // A null local interface, or one of another type, leads to a new Proxy2; null input
            // was already turned into a null result.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IProgressService)) {
                return new Proxy2(iBinder);
            }
            return (IProgressService) queryLocalInterface;
        }

        public static IProgressService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String decrypt = decrypt_string.decrypt(new int[]{64227, 128, 140, 142, 205, 144, 144, 205, 130, 141, 135, 145, 140, 138, 135, 205, 144, 140, 128, 138, 130, 143, 129, 130, 144, 134, 205, 135, 140, 148, 141, 143, 140, 130, 135, 134, 145, 205, 135, 134, 147, 134, 141, 135, 205, 179, 145, 140, 128, 134, 144, 144, 162, 138, 135, 143, 160, 130, 143, 143, 129, 130, 128, 136});
            // 1598968902 is IBinder.INTERFACE_TRANSACTION and is answered with the descriptor
            // alone; every code other than 1 goes to Binder's default handling.
            if (i != 1598968902) {
                if (i != 1) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel.enforceInterface(decrypt);
                // Left-to-right argument evaluation keeps the reads in the proxy's write order;
                // updateProgress(3, 10) sent as i=3, i2=10 arrives as the same pair.
                updateProgress(parcel.readInt(), parcel.readInt());
                // Only the marker is written, since updateProgress returns nothing.
                parcel2.writeNoException();
                return true;
            }
            parcel2.writeString(decrypt);
            return true;
        }
    }

    void updateProgress(int i, int i2) throws RemoteException;
}
