package com.google.android.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

/**
 * Server-side binder stub. Subclasses handle the incoming calls by overriding a(code, data,
 * reply).
 */
public class b extends Binder implements IInterface {
    protected b() {
        attachInterface(this, decrypt_string.decrypt(new int[]{54071, 84, 88, 90, 25, 80, 88, 88, 80, 91, 82, 25, 86, 89, 83, 69, 88, 94, 83, 25, 81, 94, 89, 68, 92, 78, 25, 82, 79, 67, 82, 69, 89, 86, 91, 69, 82, 81, 82, 69, 69, 82, 69, 25, 126, 112, 82, 67, 126, 89, 68, 67, 86, 91, 91, 101, 82, 81, 82, 69, 69, 82, 69, 100, 82, 69, 65, 94, 84, 82}));
    }

    public final IBinder asBinder() {
        return this;
    }

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 16777215 is IBinder.LAST_CALL_TRANSACTION. Codes up to it are app calls and must start
        // with the interface token, and enforceInterface throws SecurityException if it does not
        // match. Higher codes are system transactions, which Binder answers first.
        if (code <= 16777215) {
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        return a(code, data, reply);
    }

    // Overridden by subclasses that handle the transaction codes.
    protected boolean a(int code, Parcel data, Parcel reply) throws RemoteException {
        // This base version throws NullPointerException, so any stub that receives calls must
        // override it.
        throw null;
    }
}
