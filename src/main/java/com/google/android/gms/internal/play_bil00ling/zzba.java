package com.google.android.gms.internal.play_bil00ling;

import java.util.ArrayList;
import java.util.List;

/** Builds "Name{value, value}" strings for toString methods (made by zzbc). */
public final class zzba {
    private final String zza;
    private final List<Object> zzb = new ArrayList<>();

    zzba(String className) {
        this.zza = className;
    }

    public final zzba zza(Object value) {
        zzb.add(value);
        return this;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(zza).append('{');
        for (int i = 0; i < zzb.size(); i++) {
            builder.append(i == 0 ? "" : ", ").append(zzb.get(i));
        }
        return builder.append('}').toString();
    }
}
