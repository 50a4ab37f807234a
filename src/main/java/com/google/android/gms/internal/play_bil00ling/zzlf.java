/*
 * Holds an int bitmask zzd, a String zzf and an int zze, with zzld as the object it hands out for
 * method id 5. The static block passes the default instance zzb to zzhk.zzx, so the instance built
 * during class initialization is the one zzc and method id 6 return. For method id 3 it gives zzu
 * three strings from decrypt_string.decrypt, the zzle.zza verifier and one more string.
 */
package com.google.android.gms.internal.play_bil00ling;

import com.common.decrypt_string;

public final class zzlf extends zzhk implements zzin {
    private static final zzlf zzb = new zzlf();
    private int zzd;
    private String zzf;
    private int zze;

    static {
        zzhk.zzx(zzlf.class, zzb);
    }

    private zzlf() {
        this.zzf = decrypt_string.decrypt(new int[]{2361});
    }

    static zzlf zzc() {
        return zzb;
    }

    @Override
    protected final Object zzd(int methodId, Object arg0, Object arg1) {
        // Subtracting one maps method id 1 to case 0, so ids 1, 3, 4, 5 and 6 are answered and id
        // 2 or any other id falls to null.
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                zzhm verifier = zzle.zza;
                zzlf defaultInstance = zzlf.zzb;
                Object[] objects = {decrypt_string.decrypt(new int[]{52685, 183, 183, 169}), decrypt_string.decrypt(new int[]{45272, 162, 162, 189}), verifier, decrypt_string.decrypt(new int[]{30053, 31, 31, 3})};
                return zzu(defaultInstance, decrypt_string.decrypt(new int[]{16328, 204, 202, 200, 201, 201, 202, 202, 200, 200, 200, 201, 75716, 200, 202, 77760, 201}), objects);
            case 3:
                return new zzlf();
            case 4:
                return new zzld(null);
            case 5:
                return zzlf.zzb;
            default:
                return null;
        }
    }
}
