/*
 * Client-side binder proxy that asks a remote service whether an identifier is supported and what
 * its value is. Each remote call builds a request parcel headed by an interface token and sends it
 * with transact using a fixed code: 2 for support, 3 for the identifier. It then checks the reply
 * for a remote exception and reads one value. isLimitTracking answers locally without any call.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.common.decrypt_string;

public interface IdentifierSupport extends IInterface {

    boolean isSupported();

    String getIdentifier();

    boolean isLimitTracking();

    public static abstract class Stub extends Binder implements IdentifierSupport {

        public static class Proxy2 implements IdentifierSupport  {

            /**
             * Binder of the remote service; both remote queries go through it, and asBinder hands
             * it back.
             */
            private IBinder remote;

            public Proxy2(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSupported() {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                boolean isSupp = false;
                // Written ahead of any argument so the receiving side can tell which interface the
                // request targets.
                String TAG = decrypt_string.decrypt(new int[]{59382,149,153,155,216,148,131,152,216,154,159,148,216,187,133,151,191,146,191,152,130,147,132,144,151,149,147});
                try {
                    parcel.writeInterfaceToken(TAG);
                    // Code 2 selects the support query; flags 0 makes the call block until the
                    // reply arrives.
                    remote.transact(2, parcel, parcel2, 0);
                    // A remote exception is rethrown here and caught below, leaving the result
                    // false.
                    parcel2.readException();
                    // a nonzero reply marks the identifier as supported
                    if (parcel2.readInt() != 0) {
                        parcel2.recycle();
                        parcel.recycle();
                        isSupp = true;
                    }
                } catch (Throwable th) {
                    parcel2.recycle();
                    parcel.recycle();
                    th.printStackTrace();
                }
                return isSupp;
            }

            @Override
            public String getIdentifier() {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                String TAG = decrypt_string.decrypt(new int[]{8344,251,247,245,182,250,237,246,182,244,241,250,182,213,235,249,209,252,209,246,236,253,234,254,249,251,253});
                String identifier = null;
                try {
                    parcel.writeInterfaceToken(TAG);
                    // Code 3 selects the identifier query; the reply carries one string, which may
                    // itself be null.
                    remote.transact(3, parcel, parcel2, 0);
                    parcel2.readException();
                    identifier = parcel2.readString();
                } catch (Throwable th) {
                    // a failed call yields no identifier
                    identifier = null;
                }
                // Reached after success or failure, so both parcels are released on each path.
                parcel2.recycle();
                parcel.recycle();
                return identifier;
            }

            @Override
            public boolean isLimitTracking() {
                // No transaction is sent, so limit tracking is never reported as on.
                return false;
            }
        }
    }
}
