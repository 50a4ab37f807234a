/*
 * Carries three calls over a Binder connection: code 1 sends a string, code 2 fetches a string,
 * and code 3 fetches an int array. Stub.asInterface returns the local Stub subclass for a binder
 * in this process, and otherwise a Proxy2. Each Proxy2 method writes the interface token and any
 * argument, sends its code and reads the reply. Stub.onTransact checks the token, calls the
 * matching method and writes a no-exception header followed by any result. The code numbers and
 * the order of reads and writes on each side must stay in step. A static default implementation
 * takes over on the proxy side when the remote binder reports a code as unhandled.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IRemoteSettings extends IInterface
{

    void setFilePath(String save) throws RemoteException;

    String getFilePath() throws RemoteException;

    int[] getSegmentIndexes() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteSettings
    {

        public Stub()
        {
            // Attaches this object under the decoded descriptor so in-process lookups through
            // queryLocalInterface find it and skip marshalling.
            this.attachInterface(this, decrypt_string.decrypt(new int[]{64812, 79, 67, 65, 2, 95, 95, 2, 77, 66, 72, 94, 67, 69, 72, 2, 95, 67, 79, 69, 77, 64, 78, 77, 95, 73, 2, 72, 67, 91, 66, 64, 67, 77, 72, 73, 94, 2, 72, 73, 92, 73, 66, 72, 2, 101, 104, 67, 91, 66, 64, 67, 77, 72, 109, 69, 72, 64, 97, 67, 66, 69, 88, 67, 94, 104, 73, 92, 73, 66, 72}));
        }

        public static IRemoteSettings asInterface(IBinder iBinder)
        {
            if (iBinder == null)
            {
                return null;
            }
            // A matching local interface means the same process, and calls go straight to it;
            // otherwise a proxy forwards each call as a transaction.
            IInterface iInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{6178, 65, 77, 79, 12, 81, 81, 12, 67, 76, 70, 80, 77, 75, 70, 12, 81, 77, 65, 75, 67, 78, 64, 67, 81, 71, 12, 70, 77, 85, 76, 78, 77, 67, 70, 71, 80, 12, 70, 71, 82, 71, 76, 70, 12, 107, 102, 77, 85, 76, 78, 77, 67, 70, 99, 75, 70, 78, 111, 77, 76, 75, 86, 77, 80, 102, 71, 82, 71, 76, 70}));
            if (iInterface != null && (iInterface instanceof IRemoteSettings))
            {
                return (IRemoteSettings) iInterface;
            }
            return new Proxy2(iBinder);
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException
        {
            // This runs on a Binder thread for calls from other processes; the decoded string is
            // used both as the answer to interface queries and for checking the token.
            String str = decrypt_string.decrypt(new int[]{23139, 0, 12, 14, 77, 16, 16, 77, 2, 13, 7, 17, 12, 10, 7, 77, 16, 12, 0, 10, 2, 15, 1, 2, 16, 6, 77, 7, 12, 20, 13, 15, 12, 2, 7, 6, 17, 77, 7, 6, 19, 6, 13, 7, 77, 42, 39, 12, 20, 13, 15, 12, 2, 7, 34, 10, 7, 15, 46, 12, 13, 10, 23, 12, 17, 39, 6, 19, 6, 13, 7});
            // 1598968902 is IBinder.INTERFACE_TRANSACTION
            if (i == 1598968902)
            {
                parcel2.writeString(str);
                return true;
            }
            // The nested checks send code 3 to the innermost branch, code 2 to the middle one and
            // code 1 to the statements after the block.
            if (i != 1)
            {
                if (i != 2)
                {
                    if (i == 3)
                    {
                        parcel.enforceInterface(str);
                        int[] segmentIndexes = getSegmentIndexes();
                        parcel2.writeNoException();
                        // writeIntArray writes the length and then the elements; a null array is
                        // written as length -1, which createIntArray on the proxy turns back into
                        // null.
                        parcel2.writeIntArray(segmentIndexes);
                        return true;
                    }
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel.enforceInterface(str);
                String filePath = getFilePath();
                parcel2.writeNoException();
                // writeString accepts null, so a missing path reaches the proxy as null.
                parcel2.writeString(filePath);
                return true;
            }
            parcel.enforceInterface(str);
            // The reply carries only the header, but the proxy still waits for it because it calls
            // transact with flags 0, which makes the call synchronous.
            setFilePath(parcel.readString());
            parcel2.writeNoException();
            return true;
        }

        public static IRemoteSettings getDefaultImpl()
        {
            return Proxy2.sDefaultImpl;
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        public static class Proxy2 implements IRemoteSettings
        {

            private IBinder remote;

            /**
             * Static and shared by every Proxy2 of this interface; while it stays null, a failed
             * transact simply reads the empty reply.
             */
            public static IRemoteSettings sDefaultImpl;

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
            public void setFilePath(String save) throws RemoteException
            {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                String str = decrypt_string.decrypt(new int[]{49815, 244, 248, 250, 185, 228, 228, 185, 246, 249, 243, 229, 248, 254, 243, 185, 228, 248, 244, 254, 246, 251, 245, 246, 228, 242, 185, 243, 248, 224, 249, 251, 248, 246, 243, 242, 229, 185, 243, 242, 231, 242, 249, 243, 185, 222, 211, 248, 224, 249, 251, 248, 246, 243, 214, 254, 243, 251, 218, 248, 249, 254, 227, 248, 229, 211, 242, 231, 242, 249, 243});
                try
                {
                    parcelObtain.writeInterfaceToken(str);
                    parcelObtain.writeString(save);
                    // The condition is the inverse of the other methods' check. The default
                    // implementation runs only when transact returned false and a default exists;
                    // every other case reads the reply header.
                    if (this.remote.transact(1, parcelObtain, parcelObtain2, 0) || IRemoteSettings.Stub.getDefaultImpl() == null)
                    {
                        parcelObtain2.readException();
                    } else
                    {
                        IRemoteSettings.Stub.getDefaultImpl().setFilePath(save);
                    }
                } finally
                {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            @Override
            public String getFilePath() throws RemoteException
            {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                String str = decrypt_string.decrypt(new int[]{8812, 15, 3, 1, 66, 31, 31, 66, 13, 2, 8, 30, 3, 5, 8, 66, 31, 3, 15, 5, 13, 0, 14, 13, 31, 9, 66, 8, 3, 27, 2, 0, 3, 13, 8, 9, 30, 66, 8, 9, 28, 9, 2, 8, 66, 37, 40, 3, 27, 2, 0, 3, 13, 8, 45, 5, 8, 0, 33, 3, 2, 5, 24, 3, 30, 40, 9, 28, 9, 2, 8});
                try
                {
                    parcelObtain.writeInterfaceToken(str);
                    // Code 2 carries no argument, just the token; on a false return a set default
                    // implementation answers in its place.
                    if (!this.remote.transact(2, parcelObtain, parcelObtain2, 0) && IRemoteSettings.Stub.getDefaultImpl() != null)
                    {
                        return IRemoteSettings.Stub.getDefaultImpl().getFilePath();
                    }
                    parcelObtain2.readException();
                    // Reads the string in the same position the stub wrote it, right after the
                    // header.
                    return parcelObtain2.readString();
                } finally
                {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            @Override
            public int[] getSegmentIndexes() throws RemoteException
            {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                String str = decrypt_string.decrypt(new int[]{314, 89, 85, 87, 20, 73, 73, 20, 91, 84, 94, 72, 85, 83, 94, 20, 73, 85, 89, 83, 91, 86, 88, 91, 73, 95, 20, 94, 85, 77, 84, 86, 85, 91, 94, 95, 72, 20, 94, 95, 74, 95, 84, 94, 20, 115, 126, 85, 77, 84, 86, 85, 91, 94, 123, 83, 94, 86, 119, 85, 84, 83, 78, 85, 72, 126, 95, 74, 95, 84, 94});
                try
                {
                    parcelObtain.writeInterfaceToken(str);
                    // Code 3 also sends only the token; the same fallback rule applies.
                    if (!this.remote.transact(3, parcelObtain, parcelObtain2, 0) && IRemoteSettings.Stub.getDefaultImpl() != null)
                    {
                        return IRemoteSettings.Stub.getDefaultImpl().getSegmentIndexes();
                    }
                    parcelObtain2.readException();
                    // createIntArray reads the length prefix and allocates a new array, so the
                    // caller owns the result.
                    return parcelObtain2.createIntArray();
                } finally
                {
                    // Both parcels are recycled on every exit path, including early returns and
                    // exceptions.
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }
        }
    }
}
