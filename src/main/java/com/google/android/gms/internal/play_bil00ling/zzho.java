package com.google.android.gms.internal.play_bil00ling;

import java.util.ArrayList;

/** The list of a repeated message field. */
public final class zzho extends ArrayList {
}
