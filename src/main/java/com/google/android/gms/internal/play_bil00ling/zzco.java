package com.google.android.gms.internal.play_bil00ling;

import java.util.Collections;
import java.util.List;

/** Read-only lists. */
public final class zzco {
    private zzco() {
    }

    /** The empty, unmodifiable list. */
    public static List zzl() {
        return Collections.emptyList();
    }
}
