package com.google.android.gms.internal.play_bil00ling;

/** Log-event message named in the zzlk schema; it has no fields here. */
public final class zzkr extends zzhk implements zzin {
    private static final zzkr zzb = new zzkr();

    static {
        zzhk.zzx(zzkr.class, zzb);
    }

    private zzkr() {
    }

    static zzkr zzc() {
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
                return new zzkr();

            case 5:
                return zzb;
            default:
                return null;
        }
    }
}
