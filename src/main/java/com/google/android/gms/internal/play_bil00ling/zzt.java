package com.google.android.gms.internal.play_bil00ling;

/** The inner future of a zzu; its text names the task holder's tag while pending. */
final class zzt extends zzq {
    private final zzu zza;

    zzt(zzu outer) {
        this.zza = outer;
    }

    @Override
    public final String toString() {
        zzr holder = (zzr) zza.zza.get();
        return isDone() || holder == null ? super.toString() : super.toString() + "[tag=" + holder.zza + "]";
    }
}
