/*
 * Exposes a single call that returns a boolean across a Binder boundary. Proxy.p sends transaction
 * code 1 with only the interface token. Stub.onTransact answers by writing a success header
 * followed by the result as an int, 1 for true and 0 for false, and Proxy.p reads the header
 * first, then the int. As in the other interfaces here, asInterface picks the local Stub or a
 * Proxy, and the static sDefaultImpl serves calls the remote side does not handle.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface t extends IInterface {
    boolean p() throws RemoteException;

    public static abstract class Stub extends Binder implements t {
        public static t getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Attaching the descriptor makes queryLocalInterface return this Stub for in-process
            // callers, so asInterface never wraps it in a Proxy.
            attachInterface(this, decrypt_string.decrypt(new int[]{51499, 72, 68, 70, 5, 88, 88, 5, 74, 69, 79, 89, 68, 66, 79, 5, 88, 68, 72, 66, 74, 71, 73, 74, 88, 78, 5, 79, 68, 92, 69, 71, 68, 74, 79, 78, 89, 5, 79, 78, 91, 78, 69, 79, 5, 98, 111, 68, 92, 69, 71, 68, 74, 79, 106, 66, 79, 71, 98, 69, 95, 78, 89, 72, 78, 91, 95, 68, 89}));
        }

        public static t asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{37978, 57, 53, 55, 116, 41, 41, 116, 59, 52, 62, 40, 53, 51, 62, 116, 41, 53, 57, 51, 59, 54, 56, 59, 41, 63, 116, 62, 53, 45, 52, 54, 53, 59, 62, 63, 40, 116, 62, 63, 42, 63, 52, 62, 116, 19, 30, 53, 45, 52, 54, 53, 59, 62, 27, 51, 62, 54, 19, 52, 46, 63, 40, 57, 63, 42, 46, 53, 40}));
            // A binder with no matching local interface is treated as remote and wrapped in a
            // Proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof t)) {
                return new Proxy(iBinder);
            }
            return (t) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String decrypt = decrypt_string.decrypt(new int[]{51162, 185, 181, 183, 244, 169, 169, 244, 187, 180, 190, 168, 181, 179, 190, 244, 169, 181, 185, 179, 187, 182, 184, 187, 169, 191, 244, 190, 181, 173, 180, 182, 181, 187, 190, 191, 168, 244, 190, 191, 170, 191, 180, 190, 244, 147, 158, 181, 173, 180, 182, 181, 187, 190, 155, 179, 190, 182, 147, 180, 174, 191, 168, 185, 191, 170, 174, 181, 168});
            if (i != 1) {
                // 1598968902 is IBinder.INTERFACE_TRANSACTION: reply with the descriptor
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString(decrypt);
                return true;
            }
            parcel.enforceInterface(decrypt);
            // The result is computed before the header is written, so the reply holds the header
            // and then the value, which is the order Proxy.p reads them in.
            boolean result = p();
            parcel2.writeNoException();
            // Booleans travel as ints: true becomes 1 and false becomes 0.
            parcel2.writeInt(result ? 1 : 0);
            return true;
        }

        public static class Proxy implements t {
            public static t sDefaultImpl;
            private IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public boolean p() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                // z starts true and is cleared only when the reply int is 0, so any nonzero value
                // reads as true.
                boolean z = true;
                try {
                    obtain.writeInterfaceToken(decrypt_string.decrypt(new int[]{19710, 157, 145, 147, 208, 141, 141, 208, 159, 144, 154, 140, 145, 151, 154, 208, 141, 145, 157, 151, 159, 146, 156, 159, 141, 155, 208, 154, 145, 137, 144, 146, 145, 159, 154, 155, 140, 208, 154, 155, 142, 155, 144, 154, 208, 183, 186, 145, 137, 144, 146, 145, 159, 154, 191, 151, 154, 146, 183, 144, 138, 155, 140, 157, 155, 142, 138, 145, 140}));
                    // The default implementation's result is returned straight away; the finally
                    // block still recycles both parcels.
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().p();
                    }
                    // Must come before readInt: it consumes the status header and rethrows a
                    // remote exception, leaving the result int next.
                    obtain2.readException();
                    if (obtain2.readInt() == 0) {
                        z = false;
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
                return z;
            }
        }
    }
}
