/*
 * Proxy that sends the one zzf call, zzc, across the binder as a one-way transaction, using the
 * parcel helpers from zza.
 */
package com.google.android.play.core.review.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public final class zzd extends zza implements zzf {
    zzd(IBinder iBinder) {
        super(iBinder, decrypt_string.decrypt(new int[]{12628, 55, 59, 57, 122, 51, 59, 59, 51, 56, 49, 122, 53, 58, 48, 38, 59, 61, 48, 122, 36, 56, 53, 45, 122, 55, 59, 38, 49, 122, 61, 58, 53, 36, 36, 38, 49, 34, 61, 49, 35, 122, 36, 38, 59, 32, 59, 55, 59, 56, 122, 29, 29, 58, 21, 36, 36, 6, 49, 34, 61, 49, 35, 7, 49, 38, 34, 61, 55, 49}));
    }

    @Override // com.google.android.play.core.review.internal.zzf
    public final void zzc(String str, Bundle bundle, zzh callback) throws RemoteException {
        // Arguments are written in a fixed order, string then Bundle then callback, and the
        // receiving stub must read them in that same order; no reply comes back.
        Parcel parcel = zza();
        parcel.writeString(str);
        zzc.zzc(parcel, bundle);
        zzc.zzd(parcel, callback);
        zzb(2, parcel);
    }
}
