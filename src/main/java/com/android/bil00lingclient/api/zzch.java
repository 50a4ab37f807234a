package com.android.bil00lingclient.api;

import com.google.android.gms.internal.play_bil00ling.zze;
import com.google.android.gms.internal.play_bil00ling.zzjz;
import com.google.android.gms.internal.play_bil00ling.zzkd;
import com.google.android.gms.internal.play_bil00ling.zzli;
import com.google.android.gms.internal.play_bil00ling.zzlk;

/** Writes the client's log events, each wrapped in a zzlk envelope, to the verbose log. */
final class zzch {
    private static final String zza = "BillingLogger";

    final void zza(zzjz failure) {
        zzd(zzlk.zzc().zza(failure), -1);
    }

    /** A failure of the call with the given request code. */
    final void zzb(zzjz failure, int requestCode) {
        zzd(zzlk.zzc().zza(failure), requestCode);
    }

    final void zzc(zzkd success) {
        zzd(zzlk.zzc().zzm(success), -1);
    }

    private static void zzd(zzli envelope, int requestCode) {
        zze.zzk(zza, envelope.zzf() + (requestCode < 0 ? "" : " request " + requestCode));
    }
}
