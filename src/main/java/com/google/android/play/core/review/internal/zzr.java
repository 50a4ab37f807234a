package com.google.android.play.core.review.internal;

/** No members; only zzs's ignored constructor argument type, passed as null. */
final class zzr {
    private zzr() {
    }
}
