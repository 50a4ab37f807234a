/*
 * Empty class with no members, extended by zzel.
 */
package com.google.android.gms.internal.play_bil00ling;

class zzen {}
