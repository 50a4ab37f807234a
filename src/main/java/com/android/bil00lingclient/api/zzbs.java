package com.android.bil00lingclient.api;

import com.google.android.gms.internal.play_bil00ling.zzr;

/** Starts the work of a future (zzv.zza) and completes it later through the holder; returns a tag. */
public interface zzbs {
    Object zza(zzr holder) throws Exception;
}
