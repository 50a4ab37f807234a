package com.google.android.gms.internal.play_bil00ling;

import com.android.bil00lingclient.api.BillingResult;

import java.io.IOException;

/** Log event of a failed call: why (reason), which call (operation) and the store's result. */
public final class zzjz extends zzhk implements zzin {
    private static final zzjz zzb = new zzjz();
    private int zzd;
    private int zze;
    private int zzf;
    private String zzg = "";

    static {
        zzhk.zzx(zzjz.class, zzb);
    }

    private zzjz() {
    }

    public static zzjz zza(int reason, int operation, BillingResult result) {
        zzjz message = new zzjz();
        message.zzd = reason;
        message.zze = operation;
        message.zzf = result.getResponseCode();
        message.zzg = zzbf.zzb(result.getDebugMessage());
        return message;
    }

    /** Parses an event that the store sent in its wire form. */
    public static zzjz zzC(byte[] bytes, zzgw extensions) throws IOException {
        return (zzjz) zzhk.zzy(zzb, bytes);
    }

    @Override
    protected final Object zzd(int methodId, Object arg0, Object arg1) {
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzu(zzb, "", new Object[0]);
            case 3:
                return new zzjz();
            case 5:
                return zzb;
            default:
                return null;
        }
    }
}
