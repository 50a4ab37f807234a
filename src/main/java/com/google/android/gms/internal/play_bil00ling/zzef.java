/*
 * Adds only a package-private no-argument constructor to zzem.
 */
package com.google.android.gms.internal.play_bil00ling;

public class zzef extends zzem {
    zzef() {
    }
}
