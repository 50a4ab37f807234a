package com.google.android.gms.internal.play_bil00ling;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder stub base: user calls must carry the descriptor, then zzb handles them. */
public class zzar extends Binder implements IInterface {
    protected zzar(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return zzb(code, data, reply, flags);
    }

    /** Handles one call; false for a code the stub does not know. */
    protected boolean zzb(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }
}
