/*
 * Client proxy for a remote tracking service with two calls, getOaid and isTrackingEnabled. Both
 * send only an interface token as transaction 1 and read one value from the reply. getOaid returns
 * the string or null, and isTrackingEnabled returns a boolean that is false on failure.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.common.decrypt_string;

public interface TrackingService extends IInterface {
    String getOaid();

    boolean isTrackingEnabled();

    final class TrackingServiceProxy implements TrackingService {
        private IBinder remote;
        public TrackingServiceProxy(IBinder remote) {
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
            String result = null;
            try {
                data.writeInterfaceToken(decrypt_string.decrypt(new int[]{37585, 178, 190, 188, 255, 164, 190, 181, 184, 162, 255, 190, 161, 180, 191, 181, 180, 167, 184, 178, 180, 255, 176, 184, 181, 189, 255, 158, 161, 180, 191, 149, 180, 167, 184, 178, 180, 152, 181, 180, 191, 165, 184, 183, 184, 180, 163, 130, 180, 163, 167, 184, 178, 180}));
                // Code 1 with only the token as payload. The result is null if the transaction or
                // the reply read throws.
                remote.transact(1, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable throwable) {
                data.recycle();
                reply.recycle();
                throwable.printStackTrace();
                // Parcels are recycled in the catch itself, because there is no finally block.
                return result;
            }
            data.recycle();
            reply.recycle();
            return result;
        }

        @Override
        public boolean isTrackingEnabled() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result = false;
            try {
                data.writeInterfaceToken(decrypt_string.decrypt(new int[]{1325, 78, 66, 64, 3, 88, 66, 73, 68, 94, 3, 66, 93, 72, 67, 73, 72, 91, 68, 78, 72, 3, 76, 68, 73, 65, 3, 98, 93, 72, 67, 105, 72, 91, 68, 78, 72, 100, 73, 72, 67, 89, 68, 75, 68, 72, 95, 126, 72, 95, 91, 68, 78, 72}));
                // Uses the same transaction code as getOaid; what the reply holds depends on the
                // descriptor and on the remote side.
                remote.transact(1, data, reply, 0);
                reply.readException();
                // True only when the remote int is exactly 0; any other value gives false.
                result = reply.readInt() == 0;
            } catch (Throwable throwable) {
                data.recycle();
                reply.recycle();
                // A failure returns the default false.
                return result;
            }
            data.recycle();
            reply.recycle();
            return result;
        }
    }

}
