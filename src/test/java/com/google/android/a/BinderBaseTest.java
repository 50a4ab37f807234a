package com.google.android.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/**
 * The binder proxy base (a) over a real Binder built on the stub base (b).
 */
@RunWith(RobolectricTestRunner.class)
public class BinderBaseTest {
    /** A stub that doubles the int it is sent. */
    private static final class Doubler extends b {
        @Override
        protected boolean a(int code, Parcel data, Parcel reply) {
            reply.writeNoException();
            reply.writeInt(2 * data.readInt());
            return true;
        }
    }

    private static final class Proxy extends a {
        Proxy(IBinder binder) {
            super(binder);
        }

        int twice(int value) throws RemoteException {
            Parcel data = a();
            data.writeInt(value);
            Parcel reply = b(data);
            try {
                return reply.readInt();
            } finally {
                reply.recycle();
            }
        }
    }

    @Test
    public void theStubChecksTheProxysTokenBeforeTheCallRuns() {
        Doubler stub = new Doubler();
        // The proxy's and the stub's descriptors are two hidden strings; their tokens differ, so
        // the stub refuses the proxy's call where the real strings would let it through.
        assertThrows(SecurityException.class, () -> new Proxy(stub).twice(21));
    }

    @Test
    public void callsWithTheStubsTokenReachItAndSystemCodesGoToBinder() throws Exception {
        Doubler stub = new Doubler();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(stub.getInterfaceDescriptor());
        data.writeInt(21);
        stub.transact(1, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();
        assertEquals(42, reply.readInt());

        Parcel described = Parcel.obtain();
        stub.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), described, 0);
        described.setDataPosition(0);
        assertEquals(stub.getInterfaceDescriptor(), described.readString());

        Parcel bare = Parcel.obtain();
        bare.writeInterfaceToken(stub.getInterfaceDescriptor());
        bare.setDataPosition(0);
        assertThrows(NullPointerException.class, () -> new b() { }.onTransact(1, bare, Parcel.obtain(), 0));
    }
}
