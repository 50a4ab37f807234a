/*
 * Carries a single call that sends a long id and gets back an int across a Binder connection.
 * Stub.asInterface hands back the local Stub subclass for a binder in the same process, and
 * otherwise a Proxy2. Proxy2 writes the interface token and the long, then sends transaction code
 * 1. Stub.onTransact checks the token, reads the long, calls the concrete queryCount and replies
 * with a no-exception header plus the int. A static default implementation answers on the proxy
 * side when the remote binder reports the code as unhandled.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IRemoteCounter extends IInterface
{

    int queryCount(long downloadId) throws RemoteException;

    /**
     * 实现进程间通信的{@link IInterface}
     */
    abstract class Stub extends Binder implements IRemoteCounter
    {

        public Stub()
        {
            // Ties the decoded descriptor to this object, so queryLocalInterface can return it for
            // callers in the same process.
            this.attachInterface(this, decrypt_string.decrypt(new int[]{48736, 3, 15, 13, 78, 19, 19, 78, 1, 14, 4, 18, 15, 9, 4, 78, 19, 15, 3, 9, 1, 12, 2, 1, 19, 5, 78, 4, 15, 23, 14, 12, 15, 1, 4, 5, 18, 78, 4, 5, 16, 5, 14, 4, 78, 41, 35, 8, 21, 14, 11, 35, 14, 20, 33, 9, 4, 12, 35, 1, 12, 3, 21, 12, 1, 20, 15, 18}));
        }

        public static IRemoteCounter asInterface(IBinder iBinder)
        {
            if (iBinder == null)
            {
                return null;
            }
            // Only a local interface of this exact type is returned as is; every other binder gets
            // a proxy that marshals calls.
            IInterface iInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{57939, 48, 60, 62, 125, 32, 32, 125, 50, 61, 55, 33, 60, 58, 55, 125, 32, 60, 48, 58, 50, 63, 49, 50, 32, 54, 125, 55, 60, 36, 61, 63, 60, 50, 55, 54, 33, 125, 55, 54, 35, 54, 61, 55, 125, 26, 16, 59, 38, 61, 56, 16, 61, 39, 18, 58, 55, 63, 16, 50, 63, 48, 38, 63, 50, 39, 60, 33}));
            if (iInterface != null && (iInterface instanceof IRemoteCounter))
            {
                return (IRemoteCounter) iInterface;
            }
            return new Proxy2(iBinder);
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException
        {
            String str = decrypt_string.decrypt(new int[]{39452, 127, 115, 113, 50, 111, 111, 50, 125, 114, 120, 110, 115, 117, 120, 50, 111, 115, 127, 117, 125, 112, 126, 125, 111, 121, 50, 120, 115, 107, 114, 112, 115, 125, 120, 121, 110, 50, 120, 121, 108, 121, 114, 120, 50, 85, 95, 116, 105, 114, 119, 95, 114, 104, 93, 117, 120, 112, 95, 125, 112, 127, 105, 112, 125, 104, 115, 110});
            // 1598968902 is IBinder.INTERFACE_TRANSACTION
            if (i != 1598968902)
            {
                if (i == 1)
                {
                    // Consumes and checks the token written by the proxy, and throws
                    // SecurityException on a mismatch. The following readLong therefore lands on
                    // the argument.
                    parcel.enforceInterface(str);
                    int iQueryCount = queryCount(parcel.readLong());
                    // The proxy reads this header before the int, so the two writes must stay in
                    // this order.
                    parcel2.writeNoException();
                    parcel2.writeInt(iQueryCount);
                    return true;
                }
                // Unknown codes go to Binder, which answers its own system transactions and
                // returns false otherwise.
                return super.onTransact(i, parcel, parcel2, i2);
            }
            parcel2.writeString(str);
            return true;
        }

        public static IRemoteCounter getDefaultImpl()
        {
            return Proxy2.sDefaultImpl;
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        public static class Proxy2 implements IRemoteCounter
        {

            private IBinder remote;

            /**
             * One static slot for all proxies of this interface; it is null by default, which
             * disables the fallback.
             */
            public static IRemoteCounter sDefaultImpl;

            Proxy2(IBinder iBinder)
            {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder()
            {
                return this.remote;
            }

            @Override
            public int queryCount(long j) throws RemoteException
            {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                String str = decrypt_string.decrypt(new int[]{45724, 255, 243, 241, 178, 239, 239, 178, 253, 242, 248, 238, 243, 245, 248, 178, 239, 243, 255, 245, 253, 240, 254, 253, 239, 249, 178, 248, 243, 235, 242, 240, 243, 253, 248, 249, 238, 178, 248, 249, 236, 249, 242, 248, 178, 213, 223, 244, 233, 242, 247, 223, 242, 232, 221, 245, 248, 240, 223, 253, 240, 255, 233, 240, 253, 232, 243, 238});
                try
                {
                    parcelObtain.writeInterfaceToken(str);
                    // Must be written as a long, because the stub reads it with readLong; any
                    // other width would shift the data.
                    parcelObtain.writeLong(j);
                    // A false return means the remote did not handle code 1. The default
                    // implementation, if present, then answers with the same id.
                    if (!this.remote.transact(1, parcelObtain, parcelObtain2, 0) && IRemoteCounter.Stub.getDefaultImpl() != null)
                    {
                        return IRemoteCounter.Stub.getDefaultImpl().queryCount(j);
                    }
                    // Surfaces any exception the remote side wrote; after a successful reply the
                    // next int is the result.
                    parcelObtain2.readException();
                    return parcelObtain2.readInt();
                } finally
                {
                    // Runs on every path, including exceptions and the default-implementation
                    // return, so neither parcel is touched afterward.
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }
        }
    }
}
