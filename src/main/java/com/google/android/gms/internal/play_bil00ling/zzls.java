/*
 * Singleton zzhm whose zza accepts only 0 and 1, so 2 or -1 gives false; zzlu uses it.
 */
package com.google.android.gms.internal.play_bil00ling;

final class zzls implements zzhm {
    static final zzhm zza = new zzls();

    private zzls() {
    }

    @Override // com.google.android.gms.internal.play_bil00ling.zzhm
    public final boolean zza(int value) {
        return value == 0 || value == 1;
    }
}
