/*
 * Task that tears down the service binding of a zzt client and then hands control back to the
 * client.
 */
package com.google.android.play.core.review.internal;

import com.common.decrypt_string;

final class zzn extends zzj {
    final zzt zza;

    zzn(zzt client) {
        this.zza = client;
    }

    // Unbinds from the service if it is bound, then notifies the client.
    @Override // com.google.android.play.core.review.internal.zzj
    public final void zza() {
        // Unbinding happens only while zzt.zzd returns non-null. After unbindService, zzj(false),
        // zzk(null) and zzi(null) reset the client's state.
        if (zzt.zzd(this.zza) != null) {
            zzi logger = zzt.zzf(this.zza);
            logger.zzd(decrypt_string.decrypt(new int[]{22754, 183, 140, 128, 139, 140, 134, 194, 132, 144, 141, 143, 194, 145, 135, 144, 148, 139, 129, 135, 204}), new Object[0]);
            zzt.zza(this.zza).unbindService(zzt.zzb(this.zza));
            zzt.zzj(this.zza, false);
            zzt.zzk(this.zza, null);
            zzt.zzi(this.zza, null);
        }
        // zzl runs whether or not anything was unbound.
        zzt.zzl(this.zza);
    }
}
