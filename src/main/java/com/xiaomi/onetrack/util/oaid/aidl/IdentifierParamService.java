/*
 * Client-side Binder glue for a remote identifier call that takes three strings. asInterface
 * returns the in-process implementation when the binder has one. Otherwise it wraps the binder in
 * IdentifierParamProxy, which writes the arguments to a Parcel, sends transaction 1 and reads back
 * one string.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.common.decrypt_string;

public interface IdentifierParamService extends IInterface {

    abstract class IdentifierParamStub extends Binder implements IdentifierParamService {

        /**
         * A null binder gives null; a remote binder always gets a new proxy.
         */
        public static IdentifierParamService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{32207, 172, 160, 162, 225, 167, 170, 182, 187, 174, 191, 225, 160, 191, 170, 161, 166, 171, 225, 134, 128, 191, 170, 161, 134, 139}));
                // The instanceof test already excludes null and keeps a local object only if it
                // implements this interface.
                if (iin != null && iin instanceof IdentifierParamService) {
                    return (IdentifierParamService) iin;
                } else {
                    return new IdentifierParamProxy(obj);
                }
            }
        }

        public static class IdentifierParamProxy implements IdentifierParamService {
            public IBinder remote;
            public IdentifierParamProxy(IBinder remote) {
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
                    // The token and the argument order must match what the remote side reads, or
                    // the call fails on that side.
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{53932, 207, 195, 193, 130, 196, 201, 213, 216, 205, 220, 130, 195, 220, 201, 194, 197, 200, 130, 229, 227, 220, 201, 194, 229, 232}));
                    data.writeString(packageName);
                    data.writeString(signature);
                    data.writeString(serviceName);
                    remote.transact(1, data, reply, 0);
                    // Rethrows an exception reported by the remote side; the catch below turns it
                    // into a null result.
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including the normal return, so both pooled parcels go
                    // back to the pool exactly once.
                    data.recycle();
                    reply.recycle();
                }
                return null;
            }
        }
    }
}
