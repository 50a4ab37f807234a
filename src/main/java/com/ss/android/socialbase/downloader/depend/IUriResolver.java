/*
 * Defines a one-method Binder interface that sends two strings to a callback and gets a Uri back,
 * using the usual stub and proxy pair. Stub.asInterface hands in-process callers the
 * implementation directly and wraps remote binders in a Proxy. The Proxy marshals the interface
 * token and both strings, then transacts. Stub.onTransact reads the strings in the same order,
 * calls resolveUri, and writes a no-exception header, a presence flag and, if the result is
 * non-null, the Uri. The descriptor string and field order must match on both sides.
 */
package com.ss.android.socialbase.downloader.depend;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IUriResolver extends IInterface {

   Uri resolveUri(String uri, String mimeType) throws RemoteException;

   abstract class Stub extends Binder implements IUriResolver {

        public Stub() {
            // Attaching this object under the descriptor is what lets asInterface find it through
            // queryLocalInterface in the same process.
            this.attachInterface(this, decrypt_string.decrypt(new int[] {
                    17295, 236, 224, 226, 161, 252, 252, 161, 238, 225, 235, 253, 224, 230, 235, 161, 252, 224,
                    236, 230, 238, 227, 237, 238, 252, 234, 161, 235, 224, 248, 225, 227, 224, 238, 235, 234, 253,
                    161, 235, 234, 255, 234, 225, 235, 161, 198, 203, 224, 248, 225, 227, 224, 238, 235, 206, 230,
                    235, 227, 201, 230, 227, 234, 223, 253, 224, 249, 230, 235, 234, 253,
            }));
        }

        /**
         * Null in gives null out. A binder with a local IUriResolver registered yields that
         * object, and anything else gets a new Proxy.
         */
        public static IUriResolver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface =
                    obj.queryLocalInterface(decrypt_string.decrypt(new int[] {
                            41743, 108, 96, 98, 33, 124, 124, 33, 110, 97, 107, 125, 96, 102, 107, 33, 124, 96,
                            108, 102, 110, 99, 109, 110, 124, 106, 33, 107, 96, 120, 97, 99, 96, 110, 107, 106,
                            125, 33, 107, 106, 127, 106, 97, 107, 33, 70, 75, 96, 120, 97, 99, 96, 110, 107, 78,
                            102, 107, 99, 73, 102, 99, 106, 95, 125, 96, 121, 102, 107, 106, 125,
                    }));
            if ((iInterface != null) && (iInterface instanceof IUriResolver)) {
                return (IUriResolver) iInterface;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            String descriptor =
                    decrypt_string.decrypt(new int[] {
                            20262, 69, 73, 75, 8, 85, 85, 8, 71, 72, 66, 84, 73, 79, 66, 8, 85, 73, 69, 79, 71, 74,
                            68, 71, 85, 67, 8, 66, 73, 81, 72, 74, 73, 71, 66, 67, 84, 8, 66, 67, 86, 67, 72, 66, 8,
                            111, 98, 73, 81, 72, 74, 73, 71, 66, 103, 79, 66, 74, 96, 79, 74, 67, 118, 84, 73, 80,
                            79, 66, 67, 84,
                    });
            // Codes other than INTERFACE_TRANSACTION and TRANSACTION_resolveUri fall through to
            // Binder's own handling.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_resolveUri: {
                    // Fails the call when the Parcel's interface token differs from the
                    // descriptor, before any argument is read.
                    data.enforceInterface(descriptor);
                    // The first string read is the uri and the second the mimeType, matching the
                    // Proxy's write order. Swapping either side would swap the arguments.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    Uri _result = this.resolveUri(_arg0, _arg1);
                    reply.writeNoException();
                    // A null Uri is sent as flag 0 with nothing after it. A non-null Uri is sent
                    // as flag 1 followed by its parcel form, and the Proxy branches on that same
                    // flag.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the write as a return value, as
                        // Binder expects for results.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        static final int TRANSACTION_resolveUri = (IBinder.FIRST_CALL_TRANSACTION);

        /**
         * Gives the fallback used by the Proxy when transact returns false; null until
         * Proxy.defaultImpl is set.
         */
        public static IUriResolver getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IUriResolver {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Uri resolveUri(String uri, String mimeType) throws RemoteException {
                // Parcels are taken from the pool and recycled in the finally block however the
                // method exits.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Uri _result;
                String Id =
                        decrypt_string.decrypt(new int[] {
                                22861, 46, 34, 32, 99, 62, 62, 99, 44, 35, 41, 63, 34, 36, 41, 99, 62, 34, 46, 36,
                                44, 33, 47, 44, 62, 40, 99, 41, 34, 58, 35, 33, 34, 44, 41, 40, 63, 99, 41, 40, 61,
                                40, 35, 41, 99, 4, 9, 34, 58, 35, 33, 34, 44, 41, 12, 36, 41, 33, 11, 36, 33, 40, 29,
                                63, 34, 59, 36, 41, 40, 63,
                        });
                try {
                    _data.writeInterfaceToken(Id);
                    _data.writeString(uri);
                    _data.writeString(mimeType);
                    // When transact returns false, the call is handed to the static defaultImpl if
                    // present, and its Uri is returned unchanged.
                    if (!this.remote.transact(TRANSACTION_resolveUri, _data, _reply, 0)) {
                        if (Stub.getDefaultImpl() != null) return Stub.getDefaultImpl()
                                .resolveUri(uri, mimeType);
                    }
                    // Throws locally any exception written by the remote onTransact; otherwise it
                    // skips the header so the flag int comes next.
                    _reply.readException();
                    // Flag 0 means the remote returned null. Any other value means a Uri follows
                    // and is rebuilt with Uri.CREATOR.
                    if ((_reply.readInt() != 0)) {
                        _result = Uri.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One static fallback shared by all Proxy instances.
             */
            public static IUriResolver defaultImpl;
        }
    }
}
