/*
 * Final class with no members.
 */
package com.google.android.gms.internal.play_bil00ling;

public final class zzeb {}
