/*
 * Binder interface for fetching an OAID string from a remote service. Stub.asInterface turns an
 * IBinder into an OaidInterface. It returns null for a null binder, and the object itself when the
 * binder is local under the same descriptor. Otherwise it wraps the binder in Proxy2, whose
 * getOaid sends transaction 1 and reads back one string.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.common.decrypt_string;

public interface OaidInterface extends IInterface {

    String getOaid();

    public static abstract class Stub extends Binder implements OaidInterface {

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface on this binder
            // returns it, letting asInterface skip the proxy within the same process.
            attachInterface(this, decrypt_string.decrypt(new int[]{28027,24,20,22,85,8,26,22,8,14,21,28,85,26,21,31,9,20,18,31,85,31,30,13,18,24,30,18,31,8,30,9,13,18,24,30,85,50,63,30,13,18,24,30,50,31,40,30,9,13,18,24,30}));
        }

        public OaidInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{925,254,242,240,179,238,252,240,238,232,243,250,179,252,243,249,239,242,244,249,179,249,248,235,244,254,248,244,249,238,248,239,235,244,254,248,179,212,217,248,235,244,254,248,212,249,206,248,239,235,244,254,248}));
            // A local match is used directly, so no parceling or transaction takes place.
            if (queryLocalInterface instanceof OaidInterface) {
                return (OaidInterface) queryLocalInterface;
            }
            return new Proxy2(iBinder);
        }
    }

    public static class Proxy2 implements OaidInterface {

        private IBinder remote;

        public Proxy2(IBinder iBinder) {
            remote = iBinder;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String getOaid() {
            Parcel parcel = Parcel.obtain();
            Parcel parcel2 = Parcel.obtain();
            String TAG = decrypt_string.decrypt(new int[]{13574,101,105,107,40,117,103,107,117,115,104,97,40,103,104,98,116,105,111,98,40,98,99,112,111,101,99,111,98,117,99,116,112,111,101,99,40,79,66,99,112,111,101,99,79,98,85,99,116,112,111,101,99});
            String readString = null;
            try {
                parcel.writeInterfaceToken(TAG);
                // Code 1 selects the OAID query; flags 0 waits for the reply.
                remote.transact(1, parcel, parcel2, 0);
                parcel2.readException();
                readString = parcel2.readString();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // Reached whether the call succeeded or threw, so both parcels are released on each
            // path; a failed or excepted call returns null.
            parcel2.recycle();
            parcel.recycle();
            return readString;
        }

    }
}
