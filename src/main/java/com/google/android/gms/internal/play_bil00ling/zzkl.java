package com.google.android.gms.internal.play_bil00ling;

/** Log-event message that a zzlk envelope may carry in its slot (tag 7); it has no fields here. */
public final class zzkl extends zzhk implements zzin {
    private static final zzkl zzb = new zzkl();

    static {
        zzhk.zzx(zzkl.class, zzb);
    }

    private zzkl() {
    }

    static zzkl zzc() {
        return zzb;
    }

    @Override
    protected final Object zzd(int methodId, Object arg0, Object arg1) {
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzu(zzb, "", new Object[0]);
            case 3:
                return new zzkl();

            case 5:
                return zzb;
            default:
                return null;
        }
    }
}
