package com.google.android.gms.internal.play_bil00ling;

/** Log-event message that a zzlq carries (built with zzke); it has no fields here. */
public final class zzki extends zzhk implements zzin {
    private static final zzki zzb = new zzki();

    static {
        zzhk.zzx(zzki.class, zzb);
    }

    private zzki() {
    }

    static zzki zzc() {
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
                return new zzki();
            case 4:
                return new zzke();
            case 5:
                return zzb;
            default:
                return null;
        }
    }
}
