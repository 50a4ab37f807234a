/*
 * Wraps one zzeu given at construction. zza, zzc and zzd all return it, so Future calls and
 * listener registration reach that single future.
 */
package com.google.android.gms.internal.play_bil00ling;

import java.util.concurrent.Future;

public class zzeh extends zzei {
    private final zzeu zza;

    protected zzeh(zzeu future) {
        this.zza = future;
    }

        @Override
        protected final Object zza() {
            return zza;
        }

        @Override
        protected final Future zzc() {
            return zza;
        }

        @Override
        protected final zzeu zzd() {
            return zza;
        }
}
