/*
 * Carries a single call that sends two ints and gets back a long across a Binder connection.
 * Callers get an instance from Stub.asInterface. In the same process this is the Stub subclass
 * itself; otherwise it is a Proxy2 that packs the arguments into a Parcel and sends transaction
 * code 1. On the receiving side, Stub.onTransact unpacks the arguments in the same order, calls
 * the concrete computeSize and writes a no-exception header followed by the result. If the remote
 * binder reports that it did not handle the call, Proxy2 uses the static default implementation
 * when one has been set.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IRemoteCalculator extends IInterface
{

    long computeSize(int remoteChannelId, int fileSize) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteCalculator
    {

        public Stub()
        {
            // Registers this object under the decoded descriptor so that queryLocalInterface on
            // this binder can hand it back directly, letting callers in the same process skip
            // Parcel marshalling entirely.
            this.attachInterface(this, decrypt_string.decrypt(new int[]{25240, 251, 247, 245, 182, 235, 235, 182, 249, 246, 252, 234, 247, 241, 252, 182, 235, 247, 251, 241, 249, 244, 250, 249, 235, 253, 182, 252, 247, 239, 246, 244, 247, 249, 252, 253, 234, 182, 252, 253, 232, 253, 246, 252, 182, 209, 202, 253, 236, 234, 225, 220, 253, 244, 249, 225, 204, 241, 245, 253, 217, 241, 252, 244, 219, 249, 244, 251, 237, 244, 249, 236, 247, 234}));
        }

        public static IRemoteCalculator asInterface(IBinder iBinder)
        {
            if (iBinder == null)
            {
                return null;
            }
            // A non-null result of the right type means the binder lives in this process. Any
            // other binder, including one whose local interface has another type, is wrapped in a
            // proxy.
            IInterface iInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{6148, 103, 107, 105, 42, 119, 119, 42, 101, 106, 96, 118, 107, 109, 96, 42, 119, 107, 103, 109, 101, 104, 102, 101, 119, 97, 42, 96, 107, 115, 106, 104, 107, 101, 96, 97, 118, 42, 96, 97, 116, 97, 106, 96, 42, 77, 86, 97, 112, 118, 125, 64, 97, 104, 101, 125, 80, 109, 105, 97, 69, 109, 96, 104, 71, 101, 104, 103, 113, 104, 101, 112, 107, 118}));
            if (iInterface != null && (iInterface instanceof IRemoteCalculator))
            {
                return (IRemoteCalculator) iInterface;
            }
            return new Proxy2(iBinder);
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException
        {
            // Calls from other processes arrive here on a Binder thread, not on the caller's
            // thread.
            String str = decrypt_string.decrypt(new int[]{63149, 206, 194, 192, 131, 222, 222, 131, 204, 195, 201, 223, 194, 196, 201, 131, 222, 194, 206, 196, 204, 193, 207, 204, 222, 200, 131, 201, 194, 218, 195, 193, 194, 204, 201, 200, 223, 131, 201, 200, 221, 200, 195, 201, 131, 228, 255, 200, 217, 223, 212, 233, 200, 193, 204, 212, 249, 196, 192, 200, 236, 196, 201, 193, 238, 204, 193, 206, 216, 193, 204, 217, 194, 223});
            // 1598968902 is IBinder.INTERFACE_TRANSACTION
            if (i != 1598968902)
            {
                if (i == 1)
                {
                    // enforceInterface consumes the token the proxy wrote first and throws
                    // SecurityException on a mismatch, so the two readInt calls start at the first
                    // argument.
                    parcel.enforceInterface(str);
                    long jComputeSize = computeSize(parcel.readInt(), parcel.readInt());
                    // The header must come before the value because Proxy2 calls readException
                    // before readLong.
                    parcel2.writeNoException();
                    parcel2.writeLong(jComputeSize);
                    return true;
                }
                // Binder handles its own system codes here and returns false for anything unknown.
                return super.onTransact(i, parcel, parcel2, i2);
            }
            parcel2.writeString(str);
            return true;
        }

        public static IRemoteCalculator getDefaultImpl()
        {
            return Proxy2.sDefaultImpl;
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        public static class Proxy2 implements IRemoteCalculator
        {

            private IBinder remote;

            /**
             * Static, so it is shared by every Proxy2 of this interface; while it stays null no
             * fallback happens.
             */
            public static IRemoteCalculator sDefaultImpl;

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
            public long computeSize(int channelId, int fileSize) throws RemoteException
            {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                String str = decrypt_string.decrypt(new int[]{63198, 189, 177, 179, 240, 173, 173, 240, 191, 176, 186, 172, 177, 183, 186, 240, 173, 177, 189, 183, 191, 178, 188, 191, 173, 187, 240, 186, 177, 169, 176, 178, 177, 191, 186, 187, 172, 240, 186, 187, 174, 187, 176, 186, 240, 151, 140, 187, 170, 172, 167, 154, 187, 178, 191, 167, 138, 183, 179, 187, 159, 183, 186, 178, 157, 191, 178, 189, 171, 178, 191, 170, 177, 172});
                try
                {
                    // The write order (token, then channelId, then fileSize) must mirror the reads
                    // in onTransact. Swapping the two ints would silently swap the arguments.
                    parcelObtain.writeInterfaceToken(str);
                    parcelObtain.writeInt(channelId);
                    parcelObtain.writeInt(fileSize);
                    // transact returns false when the remote binder did not handle code 1. Only
                    // then, and only if a default implementation exists, is the call served
                    // locally.
                    if (!this.remote.transact(1, parcelObtain, parcelObtain2, 0) && IRemoteCalculator.Stub.getDefaultImpl() != null)
                    {
                        return IRemoteCalculator.Stub.getDefaultImpl().computeSize(channelId, fileSize);
                    }
                    // Rethrows here any exception the remote wrote in place of the no-exception
                    // header. On an empty reply the reads come back as zero.
                    parcelObtain2.readException();
                    return parcelObtain2.readLong();
                } finally
                {
                    // Both parcels return to the pool on every exit, including the early default
                    // return and thrown exceptions.
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }
        }
    }
}
