/*
 * Client-side proxy over a remote IBinder. zza() starts a parcel headed by the interface token,
 * the subclass writes its arguments into it, and zzb sends it. A parcel is used only once, because
 * zzb recycles it.
 */
package com.google.android.play.core.review.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public class zza implements IInterface {
    private final IBinder zza;
    private final String zzb;

    protected zza(IBinder binder, String descriptor) {
        this.zza = binder;
        this.zzb = decrypt_string.decrypt(new int[]{27796, 247, 251, 249, 186, 243, 251, 251, 243, 248, 241, 186, 245, 250, 240, 230, 251, 253, 240, 186, 228, 248, 245, 237, 186, 247, 251, 230, 241, 186, 253, 250, 245, 228, 228, 230, 241, 226, 253, 241, 227, 186, 228, 230, 251, 224, 251, 247, 251, 248, 186, 221, 221, 250, 213, 228, 228, 198, 241, 226, 253, 241, 227, 199, 241, 230, 226, 253, 247, 241});
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.zza;
    }

    protected final Parcel zza() {
        Parcel obtain = Parcel.obtain();
        // The token must come first, because the receiving stub checks it with enforceInterface
        // before it reads any arguments.
        obtain.writeInterfaceToken(this.zzb);
        return obtain;
    }

    // Sends a one-way transaction and recycles the parcel afterwards.
    protected final void zzb(int code, Parcel parcel) throws RemoteException {
        try {
            // Flag 1 is FLAG_ONEWAY, so no reply parcel is passed and the call returns without
            // waiting for the remote side.
            this.zza.transact(2, parcel, null, 1);
        } finally {
            // Recycling in finally releases the parcel even when transact throws RemoteException.
            parcel.recycle();
        }
    }
}
