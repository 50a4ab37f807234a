/*
 * STAND-IN for the app store's review service (a host that is not here), not its code. Its binder
 * takes the client's one-way call 2 (package, request Bundle, callback) and answers the callback
 * (call 2, one Bundle) with an empty review flow. The interface token is the token of the client's
 * hidden descriptor (the same numbers given to decrypt_string).
 */
package com.google.android.play.core.review.stub;

import static com.common.decrypt_string.decrypt;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class StoreReviewService extends Binder {
    private static final String DESCRIPTOR = decrypt(new int[]{27796, 247, 251, 249, 186, 243, 251, 251, 243, 248, 241, 186, 245, 250, 240, 230, 251, 253, 240, 186, 228, 248, 245, 237, 186, 247, 251, 230, 241, 186, 253, 250, 245, 228, 228, 230, 241, 226, 253, 241, 227, 186, 228, 230, 251, 224, 251, 247, 251, 248, 186, 221, 221, 250, 213, 228, 228, 198, 241, 226, 253, 241, 227, 199, 241, 230, 226, 253, 247, 241});

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 2) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        data.readString();
        if (data.readInt() != 0) {
            Bundle.CREATOR.createFromParcel(data);
        }
        IBinder callback = data.readStrongBinder();
        Parcel answer = Parcel.obtain();
        try {
            answer.writeInterfaceToken(callback.getInterfaceDescriptor());
            answer.writeInt(1);
            new Bundle().writeToParcel(answer, 0);
            callback.transact(2, answer, null, IBinder.FLAG_ONEWAY);
        } finally {
            answer.recycle();
        }
        return true;
    }
}
