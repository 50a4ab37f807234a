package com.google.android.gms.internal.play_bil00ling;

/**
 * Callback receiving either the successful result or the failure cause of a future, never both.
 */
public interface zzej {

    /**
     * Invoked with the result of the {@code Future} computation when it is
     * successful.
     *
     * @param result the result
     */
    void zzb(Object result);

    /**
     * Invoked when a {@code Future} computation fails or is canceled.
     *
     * <p>If the future's {@link java.util.concurrent.Future#get()} method throws an {@link
     * java.util.concurrent.ExecutionException}, then the cause is passed to this method. Any other
     * thrown object is passed unaltered.
     */
    void zza(Throwable t);

}
