/*
 * Stand-in for the device vendor's id service, a service of another app (not part of this source).
 * Call 1 (interface token, package, signature hash, id type) is answered with an id that it makes
 * once for each package and id type and then keeps.
 */
package app.identity.vendor;

import android.os.Binder;
import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class VendorIdService extends Binder {

    private final String descriptor;
    private final Map<String, String> ids = new HashMap<>();

    public VendorIdService(String descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    protected synchronized boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        data.enforceInterface(descriptor);
        String packageName = data.readString();
        data.readString();
        String idType = data.readString();
        String id = ids.get(packageName + "/" + idType);
        if (id == null) {
            id = UUID.randomUUID().toString();
            ids.put(packageName + "/" + idType, id);
        }
        reply.writeNoException();
        reply.writeString(id);
        return true;
    }
}
