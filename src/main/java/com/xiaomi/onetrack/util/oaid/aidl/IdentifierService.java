/*
 * Declares a Binder interface with both sides: IdentifierServiceStub serves calls through
 * onTransact, and IdentifierServiceProxy makes them from a client. The two sides share the
 * transaction codes 1 for getOaid, 3 for isTrackingLimited and 4 for getOaidForPackage. Each
 * message starts with the same interface descriptor, which the stub checks before reading
 * anything. The proxy returns null or false when a call fails, and it does not throw.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IdentifierService extends IInterface {
    String getOaid();

    String getOaidForPackage(String pkgName);

    boolean isTrackingLimited();

    abstract class IdentifierServiceStub extends Binder implements IdentifierService {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decrypt_string.decrypt(new int[]{241, 146, 158, 156, 223, 139, 132, 152, 223, 149, 148, 135, 152, 146, 148, 152, 149, 130, 148, 131, 135, 152, 146, 148, 223, 184, 181, 148, 135, 152, 146, 148, 152, 149, 184, 159, 133, 148, 131, 151, 144, 146, 148});
            switch (code) {
                // Answers the framework's descriptor query with the descriptor string and no
                // exception header.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case 1: {
                    data.enforceInterface(descriptor);
                    String _result = getOaid();
                    // The no-exception header must come before the result, because the proxy calls
                    // readException before it reads the value.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 3: {
                    data.enforceInterface(descriptor);
                    boolean _result = isTrackingLimited();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0; the proxy reads any non-zero value as
                    // true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 4: {
                    data.enforceInterface(descriptor);
                    // Reads one string argument from the request after the token.
                    String _result = getOaidForPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default:
                    // Unknown codes are handed to Binder.onTransact, which handles the framework's
                    // own transactions or returns false.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Same lookup pattern as the other stubs: a local implementation is cast and returned, and
         * a remote binder gets a proxy.
         */
        public static IdentifierService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{42236, 159, 147, 145, 210, 134, 137, 149, 210, 152, 153, 138, 149, 159, 153, 149, 152, 143, 153, 142, 138, 149, 159, 153, 210, 181, 184, 153, 138, 149, 159, 153, 149, 152, 181, 146, 136, 153, 142, 154, 157, 159, 153}));
                if (iin != null && iin instanceof IdentifierService) {
                    return (IdentifierService) iin;
                } else {
                    return new IdentifierServiceProxy(obj);
                }
            }
        }

        public static class IdentifierServiceProxy implements IdentifierService {
            private IBinder remote;
            public IdentifierServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public String getOaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{52626, 241, 253, 255, 188, 232, 231, 251, 188, 246, 247, 228, 251, 241, 247, 251, 246, 225, 247, 224, 228, 251, 241, 247, 188, 219, 214, 247, 228, 251, 241, 247, 251, 246, 219, 252, 230, 247, 224, 244, 243, 241, 247}));
                    // Code 1 must match the stub's getOaid case. A synchronous call blocks the
                    // calling thread until the reply arrives.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The finally block still runs after this return, so both parcels are
                    // recycled.
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getOaidForPackage(String pkgName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{64340, 55, 59, 57, 122, 46, 33, 61, 122, 48, 49, 34, 61, 55, 49, 61, 48, 39, 49, 38, 34, 61, 55, 49, 122, 29, 16, 49, 34, 61, 55, 49, 61, 48, 29, 58, 32, 49, 38, 50, 53, 55, 49}));
                    // Code 4 routes to getOaidForPackage on the stub side.
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isTrackingLimited() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Stays false unless a reply is read successfully, so any failure reports tracking
                // as not limited.
                boolean result = false;
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{20217, 154, 150, 148, 215, 131, 140, 144, 215, 157, 156, 143, 144, 154, 156, 144, 157, 138, 156, 139, 143, 144, 154, 156, 215, 176, 189, 156, 143, 144, 154, 156, 144, 157, 176, 151, 141, 156, 139, 159, 152, 154, 156}));
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    // Non-zero means true, matching the stub's 1/0 encoding.
                    result = reply.readInt() != 0;
                    // With no finally block, each path recycles the parcels itself: here on
                    // success and in the catch on failure.
                    reply.recycle();
                    data.recycle();
                } catch (Throwable throwable) {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        }
    }
}
