/*
 * Defines a one-method Binder interface that sends two strings to a callback and gets a Uri back,
 * using the usual stub and proxy pair. Stub.asInterface turns an IBinder into an IRangeCallback:
 * the local object when it lives in this process, or a Proxy when it does not. The Proxy writes
 * the interface token, two longs and the pm binder into a Parcel and transacts. Stub.onTransact on
 * the receiving side reads them back in the same order, calls onRangeReady, and writes a
 * no-exception header followed by 1 or 0. Both sides must agree on the descriptor string and on
 * this field order.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IRangeCallback extends IInterface {

   boolean onRangeReady(long start, long end, pm notifier) throws RemoteException;

   abstract class Stub extends Binder implements IRangeCallback {

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface on it returns the
            // object itself and in-process callers skip the Proxy.
            this.attachInterface(this, decrypt_string.decrypt(new int[] {
                    51810, 1, 13, 15, 76, 17, 17, 76, 3, 12, 6, 16, 13, 11, 6, 76, 17, 13, 1, 11, 3, 14, 0, 3, 17,
                    7, 76, 6, 13, 21, 12, 14, 13, 3, 6, 7, 16, 76, 6, 7, 18, 7, 12, 6, 76, 43, 38, 13, 21, 12, 14,
                    13, 3, 6, 38, 11, 17, 9, 49, 18, 3, 1, 7, 35, 11, 6, 14, 42, 3, 12, 6, 14, 7, 16,
            }));
        }

        /**
         * Returns null for a null binder, the local implementation when one of the right type is
         * registered, and a new Proxy otherwise.
         */
        public static IRangeCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface =
                    obj.queryLocalInterface(decrypt_string.decrypt(new int[] {
                            5858, 129, 141, 143, 204, 145, 145, 204, 131, 140, 134, 144, 141, 139, 134, 204, 145,
                            141, 129, 139, 131, 142, 128, 131, 145, 135, 204, 134, 141, 149, 140, 142, 141, 131,
                            134, 135, 144, 204, 134, 135, 146, 135, 140, 134, 204, 171, 166, 141, 149, 140, 142,
                            141, 131, 134, 166, 139, 145, 137, 177, 146, 131, 129, 135, 163, 139, 134, 142, 170,
                            131, 140, 134, 142, 135, 144,
                    }));
            if ((iInterface != null) && (iInterface instanceof IRangeCallback)) {
                return (IRangeCallback) iInterface;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            String descriptor =
                    decrypt_string.decrypt(new int[] {
                            18049, 226, 238, 236, 175, 242, 242, 175, 224, 239, 229, 243, 238, 232, 229, 175, 242,
                            238, 226, 232, 224, 237, 227, 224, 242, 228, 175, 229, 238, 246, 239, 237, 238, 224,
                            229, 228, 243, 175, 229, 228, 241, 228, 239, 229, 175, 200, 197, 238, 246, 239, 237,
                            238, 224, 229, 197, 232, 242, 234, 210, 241, 224, 226, 228, 192, 232, 229, 237, 201,
                            224, 239, 229, 237, 228, 243,
                    });
            // Only INTERFACE_TRANSACTION and TRANSACTION_onRangeReady are handled here; any other
            // code goes to Binder's default handling.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onRangeReady: {
                    // Rejects a Parcel whose leading interface token does not match the
                    // descriptor, so a call meant for another interface is not read as two longs.
                    data.enforceInterface(descriptor);
                    // Reads in exactly the order the Proxy writes: first long, second long, then
                    // the strong binder. Changing either side alone breaks the call.
                    long _arg0 = data.readLong();
                    long _arg1 = data.readLong();
                    pm _arg2 =
                            pm.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.onRangeReady(_arg0, _arg1, _arg2);
                    // The no-exception header must come before the result, because the Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        static final int TRANSACTION_onRangeReady = (IBinder.FIRST_CALL_TRANSACTION);

        /**
         * Returns the static fallback the Proxy calls when transact returns false; it stays null
         * unless Proxy.defaultImpl is assigned.
         */
        public static IRangeCallback getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IRangeCallback {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean onRangeReady(long logPos, long logBytes, pm iDownloadNotifier)
                    throws RemoteException {
                // Both Parcels come from the pool and go back in the finally block on every path,
                // including the defaultImpl return and thrown exceptions.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String Id =
                        decrypt_string.decrypt(new int[] {
                                9473, 98, 110, 108, 47, 114, 114, 47, 96, 111, 101, 115, 110, 104, 101, 47, 114,
                                110, 98, 104, 96, 109, 99, 96, 114, 100, 47, 101, 110, 118, 111, 109, 110, 96, 101,
                                100, 115, 47, 101, 100, 113, 100, 111, 101, 47, 72, 69, 110, 118, 111, 109, 110, 96,
                                101, 69, 104, 114, 106, 82, 113, 96, 98, 100, 64, 104, 101, 109, 73, 96, 111, 101,
                                109, 100, 115,
                        });
                try {
                    _data.writeInterfaceToken(Id);
                    _data.writeLong(logPos);
                    _data.writeLong(logBytes);
                    // A null notifier is sent as a null binder instead of calling asBinder on it.
                    _data.writeStrongBinder((iDownloadNotifier != null) ? (iDownloadNotifier.asBinder()) : (null));
                    // When transact returns false and a defaultImpl is set, the call goes to it
                    // with the same arguments and its result is returned.
                    if (!this.remote.transact(TRANSACTION_onRangeReady, _data, _reply, 0)) {
                        if (Stub.getDefaultImpl() != null) return Stub.getDefaultImpl()
                                .onRangeReady(logPos, logBytes, iDownloadNotifier);
                    }
                    // Rethrows here any exception the remote side recorded in the reply header,
                    // then leaves the result int as the next value to read.
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Static, so one fallback is shared by every Proxy in the process.
             */
            public static IRangeCallback defaultImpl;
        }
    }
}
