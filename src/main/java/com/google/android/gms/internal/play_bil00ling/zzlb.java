/*
 * Holds one int field, zze, and a bitmask zzd whose bit 0 is set when zze is written, with zzky as
 * its builder. The static block passes the shared default instance zzb to zzhk.zzx. zzd answers
 * method ids with that instance, a new instance, a new zzky, or the result of zzu over an encoded
 * string and an objects array.
 */
package com.google.android.gms.internal.play_bil00ling;

import com.common.decrypt_string;

public final class zzlb extends zzhk implements zzin {
    private static final zzlb zzb = new zzlb();
    int zzd;
    int zze;

    static {
        zzhk.zzx(zzlb.class, zzb);
    }

    private zzlb() {
    }

    static zzlb zzB() {
        return zzb;
    }

    /**
     * Stores value minus one and sets bit 0 of zzd, so value 3 leaves zze at 2 and turns zzd from
     * 0 into 1.
     */
    static void access$14700(zzlb message, int value) {
        message.zze = value - 1;
        message.zzd |= 1;
    }

    public static zzky zzc() {
        return (zzky) zzb.zzm();
    }

    @Override
    protected final Object zzd(int methodId, Object arg0, Object arg1) {
        // Method id 1 gives byte 1, 3 the zzu result, 4 a new zzlb, 5 a new zzky and 6 the default
        // instance; id 2 or any other id gives null.
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                zzhm verifier = zzkz.zza;
                zzlb defaultInstance = zzlb.zzb;
                Object[] objects = {decrypt_string.decrypt(new int[]{50190, 116, 116, 106}), decrypt_string.decrypt(new int[]{34792, 146, 146, 141}), verifier};
                return zzu(defaultInstance, decrypt_string.decrypt(new int[]{64950, 178, 183, 182, 183, 183, 183, 183, 182, 182, 182, 183, 124346, 182}), objects);
            case 3:
                return new zzlb();
            case 4:
                return new zzky(null);
            case 5:
                return zzlb.zzb;
            default:
                return null;
        }
    }
}
