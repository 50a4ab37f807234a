/*
 * Holds a slot zzf that keeps one value of several possible types, with zze recording which type
 * is stored. It also holds a separate zzku field zzg whose presence is bit 0 of zzd, and zzli is
 * its builder. The static access methods each either overwrite zzf and zze together or set zzg.
 * zzd answers method ids like its sibling types, handing zzu an encoded string and an objects
 * array that mixes strings and classes.
 */
package com.google.android.gms.internal.play_bil00ling;

import com.common.decrypt_string;

public final class zzlk extends zzhk implements zzin {
    private static final zzlk zzb = new zzlk();
    int zzd;
    zzku zzg;
    private zzkx zzh;
    Object zzf;
    /**
     * Starts at 0, which no setter writes; the access methods store 2 for zzjz, 3 for zzkd, 4 for
     * zzlu, 7 for zzkl and 8 for zzlq.
     */
    int zze = 0;

    static {
        zzhk.zzx(zzlk.class, zzb);
    }

    private zzlk() {
    }

    static zzlk zzB() {
        return zzb;
    }

    static void access$14700(zzlk message, zzjz value) {
        message.zzf = value;
        message.zze = 2;
    }

    static void access$16600(zzlk message, zzkd value) {
        message.zzf = value;
        message.zze = 3;
    }

    /**
     * Calling value.getClass() first makes a null value throw NullPointerException before zzf or
     * zze change.
     */
    static void access$20400(zzlk message, zzkl value) {
        value.getClass();
        message.zzf = value;
        message.zze = 7;
    }

    /**
     * zzg is kept apart from zzf, so after access$20400 followed by this call zze stays 7 while
     * bit 0 of zzd is set.
     */
    static void access$21000(zzlk message, zzku value) {
        value.getClass();
        message.zzg = value;
        message.zzd |= 1;
    }

    /**
     * Same null check as access$20400; a zzlq replaces whatever zzf held and sets zze to 8.
     */
    static void access$25900(zzlk message, zzlq value) {
        value.getClass();
        message.zzf = value;
        message.zze = 8;
    }

    static void access$27700(zzlk message, zzlu value) {
        message.zzf = value;
        message.zze = 4;
    }

    public static zzli zzc() {
        return (zzli) zzb.zzm();
    }

    @Override
    protected final Object zzd(int methodId, Object arg0, Object arg1) {
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                zzlk defaultInstance = zzlk.zzb;
                Object[] objects = {decrypt_string.decrypt(new int[]{29540, 30, 30, 2}), decrypt_string.decrypt(new int[]{34035, 137, 137, 150}), decrypt_string.decrypt(new int[]{30668, 182, 182, 168}), decrypt_string.decrypt(new int[]{23839, 101, 101, 120}), zzjz.class, zzkd.class, zzlu.class, zzkr.class, decrypt_string.decrypt(new int[]{22563, 89, 89, 75}), zzkl.class, zzlq.class};
                return zzu(defaultInstance, decrypt_string.decrypt(new int[]{2677, 113, 125, 116, 116, 116, 125, 125, 117, 117, 117, 116, 72316, 117, 119, 73, 117, 118, 73, 117, 113, 73, 117, 112, 73, 117, 115, 72316, 116, 114, 73, 117, 125, 73, 117}), objects);
            case 3:
                return new zzlk();
            case 4:
                return new zzli(null);
            case 5:
                return zzlk.zzb;
            default:
                return null;
        }
    }
}
