/*
 * Sets an object field with compare-and-swap through sun.misc.Unsafe, retrying a failed swap as
 * long as the field still holds the expected value.
 */
package com.google.android.gms.internal.play_bil00ling;

import sun.misc.Unsafe;

public final class zzea {

    public static boolean zza(Unsafe unsafe, Object object, long offset, Object expect, Object update) {
        do {
            if (unsafe.compareAndSwapObject(object, offset, expect, update)) {
                return true;
            }
        } while (unsafe.getObject(object, offset) == expect);
        return false;
    }

}
