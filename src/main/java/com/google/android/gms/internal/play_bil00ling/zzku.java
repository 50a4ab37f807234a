package com.google.android.gms.internal.play_bil00ling;

/** Log-event message that a zzlk envelope carries beside its slot; it has no fields here. */
public final class zzku extends zzhk implements zzin {
    private static final zzku zzb = new zzku();

    static {
        zzhk.zzx(zzku.class, zzb);
    }

    private zzku() {
    }

    static zzku zzc() {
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
                return new zzku();

            case 5:
                return zzb;
            default:
                return null;
        }
    }
}
