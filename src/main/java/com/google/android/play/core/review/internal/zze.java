/*
 * Base stub for zzf, with a static helper that turns an IBinder into a zzf.
 */
package com.google.android.play.core.review.internal;

import android.os.IBinder;
import android.os.IInterface;

import com.common.decrypt_string;

public abstract class zze extends zzb implements zzf {
    public static zzf zzb(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A same-process binder whose local object is a zzf is returned directly, and any other
        // binder is wrapped in a zzd proxy. A null input gives null.
        IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{44611, 32, 44, 46, 109, 36, 44, 44, 36, 47, 38, 109, 34, 45, 39, 49, 44, 42, 39, 109, 51, 47, 34, 58, 109, 32, 44, 49, 38, 109, 42, 45, 34, 51, 51, 49, 38, 53, 42, 38, 52, 109, 51, 49, 44, 55, 44, 32, 44, 47, 109, 10, 10, 45, 2, 51, 51, 17, 38, 53, 42, 38, 52, 16, 38, 49, 53, 42, 32, 38}));
        return queryLocalInterface instanceof zzf ? (zzf) queryLocalInterface : new zzd(iBinder);
    }

    protected zze() {
        super(null);
    }
}
