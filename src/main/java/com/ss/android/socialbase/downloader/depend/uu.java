/*
 * Declares two calls sent through one Binder: p(List<String>) as transaction code 1 and the
 * no-argument boolean p() as code 2. The transaction code alone tells Stub.onTransact which
 * overload to run, so the numbers used in each Proxy method must match the branches there. The
 * list travels as a string list and the boolean as an int. A uu object is also passed as an
 * argument by x, whose Stub rebuilds it here through asInterface. As elsewhere, the static
 * sDefaultImpl handles calls whose code the remote side does not handle.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

import java.util.List;

public interface uu extends IInterface {
    void p(List<String> list) throws RemoteException;

    boolean p() throws RemoteException;

    public static abstract class Stub extends Binder implements uu {
        public static uu getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, decrypt_string.decrypt(new int[]{34699, 232, 228, 230, 165, 248, 248, 165, 234, 229, 239, 249, 228, 226, 239, 165, 248, 228, 232, 226, 234, 231, 233, 234, 248, 238, 165, 239, 228, 252, 229, 231, 228, 234, 239, 238, 249, 165, 239, 238, 251, 238, 229, 239, 165, 194, 207, 228, 252, 229, 231, 228, 234, 239, 205, 228, 249, 233, 226, 239, 239, 238, 229, 202, 226, 239, 231, 200, 234, 231, 231, 233, 234, 232, 224}));
        }

        public static uu asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{22803, 112, 124, 126, 61, 96, 96, 61, 114, 125, 119, 97, 124, 122, 119, 61, 96, 124, 112, 122, 114, 127, 113, 114, 96, 118, 61, 119, 124, 100, 125, 127, 124, 114, 119, 118, 97, 61, 119, 118, 99, 118, 125, 119, 61, 90, 87, 124, 100, 125, 127, 124, 114, 119, 85, 124, 97, 113, 122, 119, 119, 118, 125, 82, 122, 119, 127, 80, 114, 127, 127, 113, 114, 112, 120}));
            // A binder with no matching local interface is treated as remote and wrapped in a
            // Proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof uu)) {
                return new Proxy(iBinder);
            }
            return (uu) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String decrypt = decrypt_string.decrypt(new int[]{30480, 115, 127, 125, 62, 99, 99, 62, 113, 126, 116, 98, 127, 121, 116, 62, 99, 127, 115, 121, 113, 124, 114, 113, 99, 117, 62, 116, 127, 103, 126, 124, 127, 113, 116, 117, 98, 62, 116, 117, 96, 117, 126, 116, 62, 89, 84, 127, 103, 126, 124, 127, 113, 116, 86, 127, 98, 114, 121, 116, 116, 117, 126, 81, 121, 116, 124, 83, 113, 124, 124, 114, 113, 115, 123});
            // Each branch enforces the token before reading arguments, so a caller with the wrong
            // descriptor gets SecurityException rather than a misread parcel.
            if (i == 1) {
                parcel.enforceInterface(decrypt);
                // createStringArrayList reads what writeStringList wrote: a null list sent by the
                // Proxy arrives as null, and an empty one arrives as an empty list.
                p(parcel.createStringArrayList());
                parcel2.writeNoException();
                return true;
            } else if (i == 2) {
                parcel.enforceInterface(decrypt);
                boolean result = p();
                parcel2.writeNoException();
                // true is sent as 1 and false as 0; the proxy treats any nonzero value as true.
                parcel2.writeInt(result ? 1 : 0);
                return true;
            } else if (i != 1598968902) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                // IBinder.INTERFACE_TRANSACTION: reply with the descriptor
                parcel2.writeString(decrypt);
                return true;
            }
        }

        public static class Proxy implements uu {
            public static uu sDefaultImpl;
            private IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public void p(List<String> list) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decrypt_string.decrypt(new int[]{34952, 235, 231, 229, 166, 251, 251, 166, 233, 230, 236, 250, 231, 225, 236, 166, 251, 231, 235, 225, 233, 228, 234, 233, 251, 237, 166, 236, 231, 255, 230, 228, 231, 233, 236, 237, 250, 166, 236, 237, 248, 237, 230, 236, 166, 193, 204, 231, 255, 230, 228, 231, 233, 236, 206, 231, 250, 234, 225, 236, 236, 237, 230, 201, 225, 236, 228, 203, 233, 228, 228, 234, 233, 235, 227}));
                    // A null list is allowed; Parcel writes a length of -1 for it.
                    obtain.writeStringList(list);
                    // Code 1 selects the list overload in onTransact.
                    if (this.mRemote.transact(1, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        // Reached only when the remote returned false from transact and a default
                        // is set; the same list reference is passed on.
                        Stub.getDefaultImpl().p(list);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean p() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                // z stays false unless the reply int is nonzero.
                boolean z = false;
                try {
                    obtain.writeInterfaceToken(decrypt_string.decrypt(new int[]{10775, 116, 120, 122, 57, 100, 100, 57, 118, 121, 115, 101, 120, 126, 115, 57, 100, 120, 116, 126, 118, 123, 117, 118, 100, 114, 57, 115, 120, 96, 121, 123, 120, 118, 115, 114, 101, 57, 115, 114, 103, 114, 121, 115, 57, 94, 83, 120, 96, 121, 123, 120, 118, 115, 81, 120, 101, 117, 126, 115, 115, 114, 121, 86, 126, 115, 123, 84, 118, 123, 123, 117, 118, 116, 124}));
                    // Code 2 selects the boolean overload; sending 1 here would make the remote
                    // try to read a string list.
                    if (!this.mRemote.transact(2, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().p();
                    }
                    // Consumes the status header before the result int, in the order Stub writes
                    // them.
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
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
