/*
 * Binds to an external service and asks it, through a raw Binder transaction, for an identifier of
 * the requested type, sending along the caller's package name and a hex digest of its first
 * signing certificate. getIdentifier is the entry point. On a background thread it binds when
 * needed and waits up to three seconds for serviceConnection to publish boundService and notify
 * lock, then calls queryIdentifier. queryIdentifier caches packageName and signatureHash in fields
 * on first use, and returns a fixed decoded string when there is no service or the reply is empty.
 * Holder gives a shared instance that is created on first access.
 */
package app.identity.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 通过服务拿id
 */
public class ServiceBinder {
    /**
     * Written on the connection callback thread and read by getIdentifier and queryIdentifier; it
     * is null before connection and again after a disconnect.
     */
    public ServiceInterface boundService = null;
    public String packageName = null;
    /**
     * Lowercase hex digest that queryIdentifier computes once; if that fails it stays null and is
     * tried again on the next call.
     */
    public String signatureHash = null;
    /**
     * Monitor that getIdentifier waits on after bindService and that onServiceConnected notifies.
     */
    public final Object lock = new Object();
    /**
     * INSTANCE is built when Holder is first touched, so the shared ServiceBinder is created
     * lazily by class initialization.
     */
    public static class Holder {
        public static final ServiceBinder INSTANCE = new ServiceBinder();
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            ServiceInterface connected;
            int stubCode = ServiceInterface.Stub.stubCode;
            if (service == null) {
                connected = null;
            } else {
                // A non-null local interface means the service object lives in this process and is
                // used directly; otherwise the binder is wrapped in Proxy2.
                IInterface localInterface = service.queryLocalInterface(decrypt_string.decrypt(new int[]{29751, 84, 88, 90, 25, 95,
                        82, 78, 67, 86, 71, 25, 88, 71, 82, 89, 94, 83, 25, 126, 120, 71, 82, 89, 126, 115}));

                if (localInterface != null && localInterface instanceof ServiceInterface) {
                    connected = (ServiceInterface) localInterface;
                } else {
                    connected = new ServiceInterface.Stub.Proxy2(service);
                }
            }
            // The field is assigned before notify, so a thread woken from lock.wait sees the
            // connected service.
            boundService = connected;
            synchronized (lock) {
                // If this notify runs before getIdentifier starts waiting, the waiter times out
                // after three seconds and still finds boundService set.
                lock.notify();
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            // Clearing the field makes the next getIdentifier call bind again.
            boundService = null;
        }
    };

    /**
     * parcelable模式进程间通信
     */
    public final String queryIdentifier(Context context, String idType) throws RemoteException {
        // The package name is taken from the context only once per instance and reused on later
        // calls.
        if (TextUtils.isEmpty(packageName))
            packageName = context.getPackageName();

        if (TextUtils.isEmpty(signatureHash)) {
            String pkgName = this.packageName;
            Signature[] signatures = null;
            try {
                signatures = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES).signatures;
            } catch (PackageManager.NameNotFoundException ex) {

                ex.printStackTrace();
            }

            String resultHash = null;
            // Only the first signature is hashed; with no signatures, or when the lookup failed,
            // resultHash stays null.
            if (signatures != null && signatures.length > 0) {
                Signature signature = signatures[0];
                String type = decrypt_string.decrypt(new int[]{17075, 224, 251, 242, 130});
                byte[] signBytes = signature.toByteArray();
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance(type);
                    if (messageDigest != null) {
                        byte[] digestBytes = messageDigest.digest(signBytes);
                        StringBuilder hashStringBuilder = new StringBuilder();
                        for (byte digestByte : digestBytes) {
                            // ORing with 0x100 forces three hex digits, and substring(1, 3) keeps
                            // the last two, so every byte becomes two padded characters: 0x0A
                            // gives "10a" and then "0a", and -1 gives 0x1FF, "1ff" and then "ff".
                            String hex = Integer.toHexString(0xFF & digestByte | 0x100);
                            hashStringBuilder.append(hex.substring(1, 3));
                        }
                        resultHash = hashStringBuilder.toString();
                    }
                } catch (NoSuchAlgorithmException ex) {

                    ex.printStackTrace();
                }
            }
            this.signatureHash = resultHash;
        }

        // A local copy keeps a disconnect on another thread from nulling the reference partway
        // through this call.
        ServiceInterface current = boundService;
        String fallback = decrypt_string.decrypt(new int[]{33632});
        if (current == null) {
            String key = context.getPackageName() + decrypt_string.decrypt(new int[]{27323, 129, 244, 203, 222, 213, 242,
                    255, 243, 222, 215, 203, 222, 201});
            return fallback;
        }


        String pkg = packageName;
        String signHash = signatureHash;

        // The transaction is sent straight on the proxy's remote binder instead of through an
        // interface method.
        ServiceInterface.Stub.Proxy2 proxy2 = (ServiceInterface.Stub.Proxy2) current;


        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result = "";
        String key = decrypt_string.decrypt(new int[]{32198, 165, 169, 171, 232, 174, 163, 191, 178, 167, 182, 232, 169,
                182, 163, 168, 175, 162, 232, 143, 137, 182, 163, 168, 143, 130});
        try {
            // The service has to read the interface token, package name, signature hash and id
            // type in exactly this order; code 1 with flags 0 makes a synchronous call that waits
            // for the reply.
            data.writeInterfaceToken(key);
            data.writeString(pkg);
            data.writeString(signHash);
            data.writeString(idType);
            proxy2.remote.transact(1, data, reply, 0);
            // An exception written by the service is rethrown here and reaches getIdentifier as a
            // RemoteException.
            reply.readException();
            result = reply.readString();
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }

        // A null or empty reply is mapped to the same fallback string as the unbound case.
        return !TextUtils.isEmpty(result) ? result : fallback;
    }

    public String getIdentifier(Context context, String idType) {
        // Locking on this lets only one caller bind or query at a time, so concurrent calls do not
        // start several bindings.
        synchronized (this) {

            StringBuilder devAndId = new StringBuilder();
            String key = decrypt_string.decrypt(new int[]{56641, 38, 36, 53, 14, 49, 36, 47, 8, 5, 123});
            devAndId.append(key).append(idType).toString();
            String result = "";
            // On the main thread it returns a fixed string instead of blocking, because
            // ServiceConnection callbacks are delivered on the main thread and waiting there would
            // stall the connection it needs.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                result = decrypt_string.decrypt(new int[]{14155});

            } else if (boundService == null) {
                Intent intent = new Intent();
                String packageName = decrypt_string.decrypt(new int[]{28961, 66, 78, 76, 15, 73, 68, 88, 85, 64, 81, 15, 78, 81,
                        68, 79, 72, 69});
                String className = decrypt_string.decrypt(new int[]{25355, 104, 100, 102, 37, 99, 110, 114, 127, 106, 123, 37,
                        100, 123, 110, 101, 98, 111, 37, 66, 111, 110, 101, 127, 98, 109, 114, 88, 110, 121,
                        125, 98, 104, 110});
                intent.setComponent(new ComponentName(packageName, className));
                intent.setAction(decrypt_string.decrypt(new int[]{64088, 57, 59, 44, 49, 55, 54, 118, 59, 55, 53, 118, 48,
                        61, 33, 44, 57, 40, 118, 55, 40, 61, 54, 49, 60, 118, 23, 8, 29, 22, 7, 17, 28, 7, 11,
                        29, 10, 14, 17, 27, 29}));
                // BIND_AUTO_CREATE starts the service if it is not running; when binding fails,
                // the wait is skipped and the failure branch below runs.
                boolean success = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                if (success) {
                    synchronized (lock) {
                        try {
                            // The wait lasts at most 3000 ms; an interrupt is handled like a
                            // timeout, and the result depends only on whether boundService got
                            // set.
                            lock.wait(3000);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
                // A timeout or a failed bind returns one decoded string, and a RemoteException
                // returns another.
                if (boundService == null) {
                    result = decrypt_string.decrypt(new int[]{16171});
                } else {
                    try {
                        result = queryIdentifier(context, idType);
                    } catch (RemoteException ignored) {
                        result = decrypt_string.decrypt(new int[]{19608});
                    }
                }
            } else {
                // When already bound, the service is queried without binding again.
                try {
                    result = queryIdentifier(context, idType);
                } catch (RemoteException ignored) {
                    result = decrypt_string.decrypt(new int[]{65134});
                }
            }
            return result;
        }
    }
}
