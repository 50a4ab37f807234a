/*
 * Binder stub base that accepts one incoming call carrying a Bundle and hands it to the subclass's
 * zza. The descriptor passed to zzar names the interface this stub answers to.
 */
package com.google.android.gms.internal.play_bil00ling;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public abstract class zzx extends zzar implements zzy {
    public zzx() {
        super(decrypt_string.decrypt(new int[]{760, 155, 151, 149, 214, 153, 150, 156, 138, 151, 145, 156, 214, 142, 157, 150, 156, 145, 150, 159, 214, 154, 145, 148, 148, 145, 150, 159, 214, 177, 177, 150, 185, 136, 136, 186, 145, 148, 148, 145, 150, 159, 187, 138, 157, 153, 140, 157, 185, 148, 140, 157, 138, 150, 153, 140, 145, 142, 157, 186, 145, 148, 148, 145, 150, 159, 183, 150, 148, 129, 172, 151, 147, 157, 150, 187, 153, 148, 148, 154, 153, 155, 147}));
    }

    @Override // com.google.android.gms.internal.play_bil00ling.zzar
    protected final boolean zzb(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only transaction code 1 is handled: the Bundle is unparcelled, zzas.zzb runs on the rest
        // of the data, and then zza is called. Any other code returns false and stays unhandled.
        if (code == 1) {
            Bundle bundle = (Bundle) zzas.zza(data, Bundle.CREATOR);
            zzas.zzb(data);
            zza(bundle);
            return true;
        }
        return false;
    }
}
