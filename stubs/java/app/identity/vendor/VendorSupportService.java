/*
 * Stand-in for the device vendor's support service, a service of another app (not part of this
 * source). Call 1 (interface token) is answered with whether the device supports the vendor's
 * identifiers, as this stand-in was made.
 */
package app.identity.vendor;

import android.os.Binder;
import android.os.Parcel;

public class VendorSupportService extends Binder {

    private final String descriptor;
    private final boolean supported;

    public VendorSupportService(String descriptor, boolean supported) {
        this.descriptor = descriptor;
        this.supported = supported;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        data.enforceInterface(descriptor);
        reply.writeNoException();
        reply.writeInt(supported ? 1 : 0);
        return true;
    }
}
