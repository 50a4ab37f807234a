/*
 * Binder stub base like zzx but for zzaa: it accepts transaction code 1, reads a Bundle from the
 * parcel and passes it to zza.
 */
package com.google.android.gms.internal.play_bil00ling;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public abstract class zzz extends zzar implements zzaa {
    public zzz() {
        super(decrypt_string.decrypt(new int[]{54464, 163, 175, 173, 238, 161, 174, 164, 178, 175, 169, 164, 238, 182, 165, 174, 164, 169, 174, 167, 238, 162, 169, 172, 172, 169, 174, 167, 238, 137, 137, 174, 129, 176, 176, 130, 169, 172, 172, 169, 174, 167, 131, 178, 165, 161, 180, 165, 133, 184, 180, 165, 178, 174, 161, 172, 144, 161, 185, 173, 165, 174, 180, 146, 165, 176, 175, 178, 180, 169, 174, 167, 132, 165, 180, 161, 169, 172, 179, 131, 161, 172, 172, 162, 161, 163, 171}));
    }

    @Override // com.google.android.gms.internal.play_bil00ling.zzar
    protected final boolean zzb(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The Bundle is read, and zzas.zzb(data) runs, before zza is called. Codes other than 1
        // return false, so the caller can treat them as unknown transactions.
        if (code == 1) {
            Bundle bundle = (Bundle) zzas.zza(data, Bundle.CREATOR);
            zzas.zzb(data);
            zza(bundle);
            return true;
        }
        return false;
    }
}
