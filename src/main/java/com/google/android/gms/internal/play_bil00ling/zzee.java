/*
 * Empty class joining zzef's behavior with the zzdy.zzh interface.
 */
package com.google.android.gms.internal.play_bil00ling;

class zzee extends zzef implements zzdy.zzh {}
