package com.google.android.gms.internal.play_bil00ling;

/** Tells whether an int is a known value of an enum field. */
public interface zzhm {
    boolean zza(int value);
}
