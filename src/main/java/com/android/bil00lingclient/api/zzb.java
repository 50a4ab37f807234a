package com.android.bil00lingclient.api;

/** Told when the store's alternative-billing broadcast arrives (without user-choice listener). */
public interface zzb {
    void zza();
}
