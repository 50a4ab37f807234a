package com.google.android.gms.internal.play_bil00ling;

/** Log event of a call that succeeded: which call (operation). */
public final class zzkd extends zzhk implements zzin {
    private static final zzkd zzb = new zzkd();
    private int zzd;

    static {
        zzhk.zzx(zzkd.class, zzb);
    }

    private zzkd() {
    }

    public static zzkd zza(int operation) {
        zzkd message = new zzkd();
        message.zzd = operation;
        return message;
    }

    @Override
    protected final Object zzd(int methodId, Object arg0, Object arg1) {
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzu(zzb, "", new Object[0]);
            case 3:
                return new zzkd();
            case 5:
                return zzb;
            default:
                return null;
        }
    }
}
