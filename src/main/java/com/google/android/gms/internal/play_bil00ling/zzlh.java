/*
 * Holds a single zzho field zzd with zzlc as its builder, and passes its default instance zzb to
 * zzhk.zzx when the class loads. For method id 3 it gives zzu one string from
 * decrypt_string.decrypt together with the class zzlf. Other ids return byte 1, a new zzlh, a new
 * zzlc or the default instance.
 */
package com.google.android.gms.internal.play_bil00ling;

import com.common.decrypt_string;

public final class zzlh extends zzhk implements zzin {
    private static final zzlh zzb = new zzlh();
    /**
     * Initialized from zzs() for every instance, the default zzb included.
     */
    private zzho zzd = zzs();

    static {
        zzhk.zzx(zzlh.class, zzb);
    }

    private zzlh() {
    }

    static zzlh zzc() {
        return zzb;
    }

    @Override
    protected final Object zzd(int methodId, Object arg0, Object arg1) {
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                zzlh defaultInstance = zzlh.zzb;
                Object[] objects = {decrypt_string.decrypt(new int[]{18709, 111, 111, 113}), zzlf.class};
                return zzu(defaultInstance, decrypt_string.decrypt(new int[]{61142, 210, 215, 214, 214, 215, 215, 215, 214, 215, 214, 215, 205}), objects);
            case 3:
                return new zzlh();
            case 4:
                return new zzlc(null);
            case 5:
                return zzlh.zzb;
            default:
                return null;
        }
    }
}
