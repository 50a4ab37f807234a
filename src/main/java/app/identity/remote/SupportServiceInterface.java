package app.identity.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

/**
 * Binder interface of the vendor's support service: whether this device supports its identifiers.
 */
public interface SupportServiceInterface extends IInterface {

    boolean isSupported() throws RemoteException;

    abstract class Stub {
        public static final int stubCode = IBinder.FIRST_CALL_TRANSACTION;

        /** Calls the remote service: code stubCode, no arguments, an int (non-zero: supported) back. */
        public static class Proxy2 implements SupportServiceInterface {
            public final IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{21330, 49, 61, 63, 124, 51, 60, 54, 32, 61, 59, 54, 124, 49, 32, 55, 51, 38, 61, 32, 124, 27, 54, 33, 1, 39, 34, 34, 62, 59, 55, 32}));
                    remote.transact(stubCode, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
