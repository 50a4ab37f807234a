/*
 * Holds a boolean zzf and a private int zze, with zzd as a bitmask, and uses zzlv as its builder.
 * The static block passes the default instance zzb to zzhk.zzx. zzd hands zzu three strings from
 * decrypt_string.decrypt for method id 3 and answers ids 1, 4, 5 and 6 like its sibling types.
 */
package com.google.android.gms.internal.play_bil00ling;

import com.common.decrypt_string;

public final class zzlx extends zzhk implements zzin {
    private static final zzlx zzb = new zzlx();
    int zzd;
    private int zze;
    boolean zzf;

    static {
        zzhk.zzx(zzlx.class, zzb);
    }

    private zzlx() {
    }

    static zzlx zzB() {
        return zzb;
    }

    /**
     * Sets bit 1 of zzd, value 2, so a zzd of 0 becomes 2 and bit 0 is left as it was; zzf becomes
     * true.
     */
    static void access$14700(zzlx message, boolean enabled) {
        message.zzd |= 2;
        message.zzf = true;
    }

    public static zzlv zzc() {
        return (zzlv) zzb.zzm();
    }

    @Override
    protected final Object zzd(int methodId, Object arg0, Object arg1) {
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                zzlx defaultInstance = zzlx.zzb;
                Object[] objects = {decrypt_string.decrypt(new int[]{58797, 215, 215, 201}), decrypt_string.decrypt(new int[]{52507, 97, 97, 126}), decrypt_string.decrypt(new int[]{17372, 166, 166, 186})};
                return zzu(defaultInstance, decrypt_string.decrypt(new int[]{5909, 17, 23, 21, 20, 20, 23, 23, 21, 21, 21, 20, 67345, 21, 23, 67346, 20}), objects);
            case 3:
                return new zzlx();
            case 4:
                return new zzlv(null);
            case 5:
                return zzlx.zzb;
            default:
                return null;
        }
    }
}
