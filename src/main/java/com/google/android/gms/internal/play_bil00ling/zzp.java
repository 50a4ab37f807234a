/*
 * Empty final class declaring no fields, constructors or methods.
 */
package com.google.android.gms.internal.play_bil00ling;

public final class zzp {
}
