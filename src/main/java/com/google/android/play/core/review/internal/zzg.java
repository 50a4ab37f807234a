/*
 * Callback stub for zzh that decodes incoming transaction code 2 into a Bundle and delivers it to
 * zzb.
 */
package com.google.android.play.core.review.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public abstract class zzg extends zzb implements zzh {
    public zzg() {
        super(decrypt_string.decrypt(new int[]{19488, 67, 79, 77, 14, 71, 79, 79, 71, 76, 69, 14, 65, 78, 68, 82, 79, 73, 68, 14, 80, 76, 65, 89, 14, 67, 79, 82, 69, 14, 73, 78, 65, 80, 80, 82, 69, 86, 73, 69, 87, 14, 80, 82, 79, 84, 79, 67, 79, 76, 14, 105, 105, 78, 97, 80, 80, 114, 69, 86, 73, 69, 87, 115, 69, 82, 86, 73, 67, 69, 99, 65, 76, 76, 66, 65, 67, 75}));
    }

    @Override // com.google.android.play.core.review.internal.zzb
    protected final boolean zza(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Code 2 is the same code the proxy in zza sends; any other code returns false. The Bundle
        // is read and zzc.zzb(parcel) runs before the Bundle is passed on.
        if (code == 2) {
            Bundle bundle = (Bundle) zzc.zza(parcel, Bundle.CREATOR);
            zzc.zzb(parcel);
            zzb(bundle);
            return true;
        }
        return false;
    }
}
