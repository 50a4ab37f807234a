/*
 * Base for local binder stubs. It registers itself under an interface descriptor and sends
 * incoming transactions to zza, which subclasses override to decode calls by their code.
 */
package com.google.android.play.core.review.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public class zzb extends Binder implements IInterface {
    protected zzb(String descriptor) {
        // Because the object attaches itself, queryLocalInterface with this descriptor returns it
        // directly within the same process, with no parceling.
        attachInterface(this, decrypt_string.decrypt(new int[]{61365, 214, 218, 216, 155, 210, 218, 218, 210, 217, 208, 155, 212, 219, 209, 199, 218, 220, 209, 155, 197, 217, 212, 204, 155, 214, 218, 199, 208, 155, 220, 219, 212, 197, 197, 199, 208, 195, 220, 208, 194, 155, 197, 199, 218, 193, 218, 214, 218, 217, 155, 252, 252, 219, 244, 197, 197, 231, 208, 195, 220, 208, 194, 230, 208, 199, 195, 220, 214, 208, 246, 212, 217, 217, 215, 212, 214, 222}));
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 16777215 is 0x00FFFFFF, the last user transaction code. Higher codes are system
        // transactions such as ping or dump, which Binder handles first; only those it declines
        // reach zza.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // User calls must carry the matching interface token, and enforceInterface throws
            // SecurityException when they do not.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return zza(code, data, reply, flags);
    }

    protected boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }
}
