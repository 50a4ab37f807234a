/*
 * Client proxy for a remote service with one call. getOaid sends a request with only an interface
 * token as transaction 3 and returns the reply string. On any Throwable it logs the stack trace
 * and returns null.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.common.decrypt_string;

public interface OaidService extends IInterface {
    String getOaid();

    final class OaidServiceProxy implements OaidService {
        private IBinder remote;

        public OaidServiceProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            // null stays the result unless the reply is read successfully.
            String result = null;
            try {
                data.writeInterfaceToken(decrypt_string.decrypt(new int[]{31727, 140, 128, 130, 193, 142, 156, 154, 156, 193, 130, 156, 142, 193, 188, 154, 159, 159, 131, 138, 130, 138, 129, 155, 142, 157, 150, 171, 166, 171, 193, 166, 171, 134, 139, 174, 134, 139, 131, 166, 129, 155, 138, 157, 137, 142, 140, 138}));
                remote.transact(3, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable throwable) {
                data.recycle();
                reply.recycle();
                throwable.printStackTrace();
                return result;
            }
            data.recycle();
            reply.recycle();
            return result;
        }
    }


}
