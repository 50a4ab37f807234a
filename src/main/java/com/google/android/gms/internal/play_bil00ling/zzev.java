package com.google.android.gms.internal.play_bil00ling;

import java.util.concurrent.ExecutorService;

/** An ExecutorService whose submitted tasks are zzeu futures (see zzec). */
public interface zzev extends ExecutorService {
}
