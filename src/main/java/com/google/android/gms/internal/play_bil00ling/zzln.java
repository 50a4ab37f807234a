/*
 * Holds an int bitmask zzd, an int zzf, a zzho list field zze and a String zzg, with zzll as its
 * builder. The static block passes the default instance zzb to zzhk.zzx. For method id 3, zzd
 * gives zzu four strings from decrypt_string.decrypt. Other ids yield byte 1, a new instance, a
 * new zzll or zzb.
 */
package com.google.android.gms.internal.play_bil00ling;

import com.common.decrypt_string;

public final class zzln extends zzhk implements zzin {
    private static final zzln zzb = new zzln();
    private int zzd;
    private int zzf;
    private zzho zze;
    private String zzg;

    static {
        zzhk.zzx(zzln.class, zzb);
    }

    /**
     * The constructor runs for zzb as well, so the default instance also gets a zzho from
     * zzhk.zzs() and the starting string.
     */
    private zzln() {
        this.zze = zzhk.zzs();
        this.zzg = decrypt_string.decrypt(new int[]{54815});
    }

    static zzln zzc() {
        return zzb;
    }

    @Override
    protected final Object zzd(int methodId, Object arg0, Object arg1) {
        // Method id 3 lands on case 2 and returns zzu's result, while method id 2 matches no case
        // and returns null.
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                zzln defaultInstance = zzln.zzb;
                Object[] objects = {decrypt_string.decrypt(new int[]{43814, 92, 92, 66}), decrypt_string.decrypt(new int[]{58375, 125, 125, 98}), decrypt_string.decrypt(new int[]{7118, 180, 180, 168}), decrypt_string.decrypt(new int[]{19195, 129, 129, 156})};
                return zzu(defaultInstance, decrypt_string.decrypt(new int[]{25120, 36, 35, 32, 33, 33, 35, 35, 32, 33, 32, 33, 58, 34, 94756, 32, 35, 94760, 33}), objects);
            case 3:
                return new zzln();
            case 4:
                return new zzll(null);
            case 5:
                return zzln.zzb;
            default:
                return null;
        }
    }
}
