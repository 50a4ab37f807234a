/*
 * Binder client for a second remote identifier call with the same three-string shape as
 * IdentifierParamService, but its own interface descriptor. asInterface uses a local
 * implementation when one exists; otherwise IdentifierQueryProxy marshals packageName, signature
 * and serviceName, makes a blocking transaction 1 and returns the reply string.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.common.decrypt_string;

public interface IdentifierQueryService extends IInterface {

    abstract class IdentifierQueryStub extends Binder implements IdentifierQueryService {

        /**
         * Returns null for a null binder, so callers must check before using the result.
         */
        public static IdentifierQueryService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{47654, 69, 73, 75, 8, 78, 67, 95, 82, 71, 86, 8, 73, 86, 67, 72, 79, 66, 8, 111, 105, 86, 67, 72, 111, 98}));
                if (iin != null && iin instanceof IdentifierQueryService) {
                    return (IdentifierQueryService) iin;
                } else {
                    return new IdentifierQueryProxy(obj);
                }
            }
        }

        public static class IdentifierQueryProxy implements IdentifierQueryService {
            public IBinder remote;
            public IdentifierQueryProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getIdentifier(String packageName, String signature, String serviceName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The descriptor written here must match the service's own; packageName,
                    // signature and serviceName then follow in that fixed order.
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{35356, 127, 115, 113, 50, 116, 121, 101, 104, 125, 108, 50, 115, 108, 121, 114, 117, 120, 50, 85, 83, 108, 121, 114, 85, 88}));
                    data.writeString(packageName);
                    data.writeString(signature);
                    data.writeString(serviceName);
                    // Flags 0 make this a synchronous call that blocks until the remote side
                    // replies.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    // Any failure, local or remote, is caught and reported as null to the caller.
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return null;
            }
        }
    }
}
