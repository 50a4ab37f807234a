package app.identity.service;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface of the vendor's id service; ServiceBinder.queryIdentifier makes its call.
 */
public interface ServiceInterface extends IInterface {

    abstract class Stub {
        public static final int stubCode = IBinder.FIRST_CALL_TRANSACTION;

        public static class Proxy2 implements ServiceInterface {
            public final IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
