/*
 * Sends a uu object to the other side of a Binder and gets a boolean back, as transaction code 1.
 * Proxy.p writes the argument's binder with writeStrongBinder, and Stub.onTransact turns the
 * binder it reads back into a uu with uu.Stub.asInterface. The receiver therefore gets the
 * caller's own object when both are in one process and a uu Proxy when they are not. The result
 * returns as an int after the success header. The static sDefaultImpl takes the call locally when
 * the remote side does not handle the code.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface x extends IInterface {
    boolean p(uu handler) throws RemoteException;

    public static abstract class Stub extends Binder implements x {
        public static x getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, decrypt_string.decrypt(new int[]{26752, 227, 239, 237, 174, 243, 243, 174, 225, 238, 228, 242, 239, 233, 228, 174, 243, 239, 227, 233, 225, 236, 226, 225, 243, 229, 174, 228, 239, 247, 238, 236, 239, 225, 228, 229, 242, 174, 228, 229, 240, 229, 238, 228, 174, 201, 196, 239, 247, 238, 236, 239, 225, 228, 198, 239, 242, 226, 233, 228, 228, 229, 238, 193, 233, 228, 236, 200, 225, 238, 228, 236, 229, 242}));
        }

        public static x asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{34335, 124, 112, 114, 49, 108, 108, 49, 126, 113, 123, 109, 112, 118, 123, 49, 108, 112, 124, 118, 126, 115, 125, 126, 108, 122, 49, 123, 112, 104, 113, 115, 112, 126, 123, 122, 109, 49, 123, 122, 111, 122, 113, 123, 49, 86, 91, 112, 104, 113, 115, 112, 126, 123, 89, 112, 109, 125, 118, 123, 123, 122, 113, 94, 118, 123, 115, 87, 126, 113, 123, 115, 122, 109}));
            // A binder without a matching local interface is wrapped in a Proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof x)) {
                return new Proxy(iBinder);
            }
            return (x) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String decrypt = decrypt_string.decrypt(new int[]{33709, 206, 194, 192, 131, 222, 222, 131, 204, 195, 201, 223, 194, 196, 201, 131, 222, 194, 206, 196, 204, 193, 207, 204, 222, 200, 131, 201, 194, 218, 195, 193, 194, 204, 201, 200, 223, 131, 201, 200, 221, 200, 195, 201, 131, 228, 233, 194, 218, 195, 193, 194, 204, 201, 235, 194, 223, 207, 196, 201, 201, 200, 195, 236, 196, 201, 193, 229, 204, 195, 201, 193, 200, 223});
            if (i != 1) {
                // 1598968902 is IBinder.INTERFACE_TRANSACTION: reply with the descriptor
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString(decrypt);
                return true;
            }
            parcel.enforceInterface(decrypt);
            // readStrongBinder yields null when the proxy sent null, and uu.Stub.asInterface
            // passes null through, so p may receive a null handler.
            boolean result = p(uu.Stub.asInterface(parcel.readStrongBinder()));
            parcel2.writeNoException();
            // The result is written after the status header, the order Proxy.p reads it in.
            parcel2.writeInt(result ? 1 : 0);
            return true;
        }

        public static class Proxy implements x {
            public static x sDefaultImpl;
            private IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public boolean p(uu handler) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                // z starts true and is cleared when the reply int is 0, so any nonzero reply means
                // true.
                boolean z = true;
                try {
                    obtain.writeInterfaceToken(decrypt_string.decrypt(new int[]{61676, 143, 131, 129, 194, 159, 159, 194, 141, 130, 136, 158, 131, 133, 136, 194, 159, 131, 143, 133, 141, 128, 142, 141, 159, 137, 194, 136, 131, 155, 130, 128, 131, 141, 136, 137, 158, 194, 136, 137, 156, 137, 130, 136, 194, 165, 168, 131, 155, 130, 128, 131, 141, 136, 170, 131, 158, 142, 133, 136, 136, 137, 130, 173, 133, 136, 128, 164, 141, 130, 136, 128, 137, 158}));
                    // Only the handler's binder crosses the boundary; a null handler is sent as a
                    // null binder rather than dereferenced here.
                    obtain.writeStrongBinder(handler != null ? handler.asBinder() : null);
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        // The default implementation gets the original handler object, not one
                        // rebuilt from a binder.
                        return Stub.getDefaultImpl().p(handler);
                    }
                    // Rethrows a remote exception before the result int is read.
                    obtain2.readException();
                    if (obtain2.readInt() == 0) {
                        z = false;
                    }
                } finally {
                    // Both parcels go back to the pool on every exit, including the early return
                    // above.
                    obtain2.recycle();
                    obtain.recycle();
                }
                return z;
            }
        }
    }
}
