/*
 * Defines a one-call Binder interface with two sides: Stub, which a local object extends to
 * receive the call, and Proxy, which turns a call on a remote IBinder into transaction code 1.
 * asInterface chooses between them. It returns the local Stub when the binder lives in this
 * process and a Proxy otherwise. A Proxy call writes the interface token, transacts, then reads
 * the reply's exception header, while Stub.onTransact checks that token, runs p and writes the
 * header back. The static sDefaultImpl, shared by every Proxy, is used only when the remote side
 * reports the code as not handled.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface pm extends IInterface {
    void p() throws RemoteException;

    public static abstract class Stub extends Binder implements pm {
        /**
         * Returns whatever was stored in Proxy.sDefaultImpl, which is null until something assigns
         * it.
         */
        public static pm getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Registers this object under its descriptor so queryLocalInterface on the same binder can
         * hand it back directly, which is what lets asInterface skip the Proxy in-process.
         */
        public Stub() {
            attachInterface(this, decrypt_string.decrypt(new int[]{3383, 84, 88, 90, 25, 68, 68, 25, 86, 89, 83, 69, 88, 94, 83, 25, 68, 88, 84, 94, 86, 91, 85, 86, 68, 82, 25, 83, 88, 64, 89, 91, 88, 86, 83, 82, 69, 25, 83, 82, 71, 82, 89, 83, 25, 126, 115, 88, 64, 89, 91, 88, 86, 83, 115, 94, 68, 92, 100, 71, 86, 84, 82, 118, 94, 83, 91, 116, 86, 91, 91, 85, 86, 84, 92}));
        }

        public static pm asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{9252, 71, 75, 73, 10, 87, 87, 10, 69, 74, 64, 86, 75, 77, 64, 10, 87, 75, 71, 77, 69, 72, 70, 69, 87, 65, 10, 64, 75, 83, 74, 72, 75, 69, 64, 65, 86, 10, 64, 65, 84, 65, 74, 64, 10, 109, 96, 75, 83, 74, 72, 75, 69, 64, 96, 77, 87, 79, 119, 84, 69, 71, 65, 101, 77, 64, 72, 103, 69, 72, 72, 70, 69, 71, 79}));
            // A local interface of another type, or none at all because the binder is remote,
            // falls through to a Proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof pm)) {
                return new Proxy(iBinder);
            }
            return (pm) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String decrypt = decrypt_string.decrypt(new int[]{38611, 176, 188, 190, 253, 160, 160, 253, 178, 189, 183, 161, 188, 186, 183, 253, 160, 188, 176, 186, 178, 191, 177, 178, 160, 182, 253, 183, 188, 164, 189, 191, 188, 178, 183, 182, 161, 253, 183, 182, 163, 182, 189, 183, 253, 154, 151, 188, 164, 189, 191, 188, 178, 183, 151, 186, 160, 184, 128, 163, 178, 176, 182, 146, 186, 183, 191, 144, 178, 191, 191, 177, 178, 176, 184});
            // Code 1 is the only method here; anything other than 1 and the descriptor query goes
            // to Binder's default handling.
            if (i != 1) {
                // 1598968902 is IBinder.INTERFACE_TRANSACTION: reply with the descriptor
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString(decrypt);
                return true;
            }
            // Throws SecurityException when the caller's token differs from this descriptor, so p
            // never runs for a mismatched caller.
            parcel.enforceInterface(decrypt);
            p();
            // Writes the success header that Proxy.p consumes with readException; without it the
            // proxy would misread the reply.
            parcel2.writeNoException();
            return true;
        }

        public static class Proxy implements pm {
            public static pm sDefaultImpl;
            private IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public void p() throws RemoteException {
                // Both parcels come from the shared pool and are handed back in the finally block
                // on every exit path, including the fallback return and thrown exceptions.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decrypt_string.decrypt(new int[]{40811, 8, 4, 6, 69, 24, 24, 69, 10, 5, 15, 25, 4, 2, 15, 69, 24, 4, 8, 2, 10, 7, 9, 10, 24, 14, 69, 15, 4, 28, 5, 7, 4, 10, 15, 14, 25, 69, 15, 14, 27, 14, 5, 15, 69, 34, 47, 4, 28, 5, 7, 4, 10, 15, 47, 2, 24, 0, 56, 27, 10, 8, 14, 42, 2, 15, 7, 40, 10, 7, 7, 9, 10, 8, 0}));
                    // transact returns false when the remote onTransact did not handle the code;
                    // only then, and only if a default is set, is the call run locally instead.
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().p();
                        return;
                    }
                    // Rethrows any exception the remote side wrote in place of writeNoException.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
