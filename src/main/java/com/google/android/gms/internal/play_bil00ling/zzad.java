package com.google.android.gms.internal.play_bil00ling;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

/** Stub of the app-side callback of the billing-config call: code 1 carries one Bundle. */
public abstract class zzad extends zzar implements zzy {
    public zzad() {
        super(zzad.class.getName());
    }

    @Override
    protected final boolean zzb(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        Bundle bundle = (Bundle) zzas.zza(data, Bundle.CREATOR);
        zzas.zzb(data);
        zza(bundle);
        return true;
    }
}
