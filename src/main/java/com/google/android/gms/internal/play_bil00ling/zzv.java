/*
 * Starts an asynchronous operation: creates a holder and its future, links them in both
 * directions, lets the resolver supply a tag, and returns the future.
 */
package com.google.android.gms.internal.play_bil00ling;

import com.android.bil00lingclient.api.zzbs;

public final class zzv {
    public static zzeu zza(zzbs resolver) {
        zzr taskHolder = new zzr();
        zzu taskFuture = new zzu(taskHolder);
        taskHolder.zzb = taskFuture;
        taskHolder.zza = resolver.getClass();
        try {
            Object tag = resolver.zza(taskHolder);
            taskHolder.zza = tag;
        } catch (Exception e) {
            // A resolver that throws fails the future instead of propagating, so the caller still
            // gets the future back; the tag then stays as the resolver's class.
            taskFuture.zzc(e);
        }
        return taskFuture;
    }
}
