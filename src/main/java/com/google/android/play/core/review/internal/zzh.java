package com.google.android.play.core.review.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The app-side callback of the review service (zzg is its stub). */
public interface zzh extends IInterface {
    void zzb(Bundle bundle) throws RemoteException;
}
