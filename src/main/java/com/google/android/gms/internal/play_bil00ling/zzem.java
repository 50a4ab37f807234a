/*
 * Empty subclass of zzdy.
 */
package com.google.android.gms.internal.play_bil00ling;

class zzem extends zzdy {}
