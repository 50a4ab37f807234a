/*
 * Holds one zzki field zze, whose presence is bit 0 of zzd, with zzlo as its builder. The static
 * block passes the default instance zzb to zzhk.zzx. zzd gives zzu two strings from
 * decrypt_string.decrypt for method id 3, and returns byte 1, a new zzlq, a new zzlo or zzb for
 * ids 1, 4, 5 and 6.
 */
package com.google.android.gms.internal.play_bil00ling;

import com.common.decrypt_string;

public final class zzlq extends zzhk implements zzin {
    private static final zzlq zzb = new zzlq();
    int zzd;
    zzki zze;

    static {
        zzhk.zzx(zzlq.class, zzb);
    }

    private zzlq() {
    }

    static zzlq zzB() {
        return zzb;
    }

    /**
     * getClass() makes a null value throw before any write, so zze and bit 0 of zzd stay unchanged
     * when it fails.
     */
    static void access$14700(zzlq message, zzki value) {
        value.getClass();
        message.zze = value;
        message.zzd |= 1;
    }

    public static zzlo zzc() {
        return (zzlo) zzb.zzm();
    }

    @Override
    protected final Object zzd(int methodId, Object arg0, Object arg1) {
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                zzlq defaultInstance = zzlq.zzb;
                Object[] objects = {decrypt_string.decrypt(new int[]{1323, 81, 81, 79}), decrypt_string.decrypt(new int[]{19287, 45, 45, 50})};
                return zzu(defaultInstance, decrypt_string.decrypt(new int[]{42820, 64, 69, 68, 69, 69, 69, 69, 68, 68, 68, 69, 112461, 68}), objects);
            case 3:
                return new zzlq();
            case 4:
                return new zzlo(null);
            case 5:
                return zzlq.zzb;
            default:
                return null;
        }
    }
}
