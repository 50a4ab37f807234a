/*
 * Empty class; zzli takes it as an unused constructor argument.
 */
package com.google.android.gms.internal.play_bil00ling;

public final class zzlj {
}
