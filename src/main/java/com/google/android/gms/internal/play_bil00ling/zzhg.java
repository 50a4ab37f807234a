package com.google.android.gms.internal.play_bil00ling;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Base of the message builders: zza is the message being built, zzf builds it. */
public abstract class zzhg implements zzin {
    private final zzhk zzb;
    protected zzhk zza;
    private boolean zzc;

    protected zzhg(zzhk defaultInstance) {
        this.zzb = defaultInstance;
        this.zza = defaultInstance.zzn();
    }

    /** Before a change: a message already handed out by zzf is copied, so it stays as it was. */
    protected final void zzj() {
        if (!zzc) {
            return;
        }
        zzhk copy = zzb.zzn();
        for (Field field : zza.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                try {
                    field.setAccessible(true);
                    field.set(copy, field.get(zza));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        zza = copy;
        zzc = false;
    }

    public final zzhk zzf() {
        zzc = true;
        return zza;
    }
}
