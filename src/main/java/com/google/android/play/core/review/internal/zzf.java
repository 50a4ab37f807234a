package com.google.android.play.core.review.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The store's review service: one one-way call with the package, a request Bundle and the callback. */
public interface zzf extends IInterface {
    void zzc(String packageName, Bundle request, zzh callback) throws RemoteException;
}
