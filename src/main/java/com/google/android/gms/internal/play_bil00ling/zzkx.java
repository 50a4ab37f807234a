package com.google.android.gms.internal.play_bil00ling;

/** Log-event message that a zzlk envelope holds privately; it has no fields here. */
public final class zzkx extends zzhk implements zzin {
    private static final zzkx zzb = new zzkx();

    static {
        zzhk.zzx(zzkx.class, zzb);
    }

    private zzkx() {
    }

    static zzkx zzc() {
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
                return new zzkx();

            case 5:
                return zzb;
            default:
                return null;
        }
    }
}
