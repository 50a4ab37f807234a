package com.google.android.gms.internal.play_bil00ling;

/** A log-event message or its builder. */
public interface zzin {
}
