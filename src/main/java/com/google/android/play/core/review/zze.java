package com.google.android.play.core.review;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.internal.zzf;
import com.google.android.play.core.review.internal.zzg;
import com.google.android.play.core.review.internal.zzi;
import com.google.android.play.core.review.internal.zzj;
import com.google.android.play.core.review.internal.zzt;

/**
 * Review client: asks the store's review service, bound on demand through zzt, for the review flow.
 */
public final class zze {
    private static final zzi zza = new zzi("ReviewService");
    final zzt zzb;
    private final String zzc;

    public zze(Context context, Intent bindIntent) {
        this.zzc = context.getPackageName();
        this.zzb = new zzt(context, zza, "ReviewService", bindIntent, this, null, null);
    }

    /** The task gets the service's reply Bundle, or fails when the service cannot be reached. */
    public final Task zza() {
        final TaskCompletionSource source = new TaskCompletionSource();
        zzb.zzp(new zzj(source) {
            @Override
            protected void zza() {
                try {
                    ((zzf) zzb.zze()).zzc(zzc, new Bundle(), new zzg() {
                        @Override
                        public void zzb(Bundle reply) {
                            zze.this.zzb.zzr(source);
                            source.trySetResult(reply);
                        }
                    });
                } catch (RemoteException e) {
                    zze.zza.zzc(e, "requestInAppReview(%s)", zzc);
                    zze.this.zzb.zzr(source);
                    source.trySetException(new RuntimeException(e));
                }
            }
        }, source);
        return source.getTask();
    }
}
