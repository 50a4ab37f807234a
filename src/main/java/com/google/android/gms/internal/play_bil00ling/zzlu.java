/*
 * Holds two private ints, zzd and zze, with zzlr as its builder and the zzls.zza check as the
 * verifier it passes to zzu. The static block passes the default instance zzb to zzhk.zzx. For
 * method id 3, zzd gives zzu two strings plus that verifier, which accepts only 0 and 1.
 */
package com.google.android.gms.internal.play_bil00ling;

import com.common.decrypt_string;

public final class zzlu extends zzhk implements zzin {
    private static final zzlu zzb = new zzlu();
    private int zzd;
    private int zze;

    static {
        zzhk.zzx(zzlu.class, zzb);
    }

    private zzlu() {
    }

    /**
     * zzB and zzc both return zzb; the public one lets code outside the package reach the default
     * instance.
     */
    public static zzlu zzB() {
        return zzb;
    }

    static zzlu zzc() {
        return zzb;
    }

    @Override
    protected final Object zzd(int methodId, Object arg0, Object arg1) {
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                zzhm verifier = zzls.zza;
                zzlu defaultInstance = zzlu.zzb;
                Object[] objects = {decrypt_string.decrypt(new int[]{17522, 8, 8, 22}), decrypt_string.decrypt(new int[]{38800, 234, 234, 245}), verifier};
                return zzu(defaultInstance, decrypt_string.decrypt(new int[]{1317, 33, 36, 37, 36, 36, 36, 36, 37, 37, 37, 36, 73001, 37}), objects);
            case 3:
                return new zzlu();
            case 4:
                return new zzlr(null);
            case 5:
                return zzlu.zzb;
            default:
                return null;
        }
    }
}
