package com.google.android.play.core.review.internal;

/** Told when the review service's binder dies. */
public interface zzo {
    void zza();
}
