package com.android.bil00lingclient.api;

/** No members; only the callbacks' ignored constructor argument type, passed as null. */
final class zzbl {
    private zzbl() {
    }
}
