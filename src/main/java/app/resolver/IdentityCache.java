package app.resolver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.identity.service.ServiceBinder;
import app.identity.support.IdProvider;

/**
 * Cache of the identifiers that the vendor's id service hands out: value (type 0, device-wide),
 * secondValue (type 1) and thirdValue (type 2, both per app package). An observer drops the cached
 * value of its type when the data of its package (of any package, for an observer without one) is
 * cleared, so the next read asks again.
 */
public final class IdentityCache {

    private static final String[] ID_TYPES = {"OAID", "AAID", "VAID"};

    public static Context appContext;
    public static volatile String value;
    public static volatile String secondValue;
    public static volatile String thirdValue;
    /** Observers of types 0, 2 and 1, in that order. */
    public static BroadcastReceiver primaryObserver;
    public static BroadcastReceiver secondaryObserver;
    public static BroadcastReceiver tertiaryObserver;

    private static IdentityCache instance;

    private IdentityCache() {
    }

    /** Null when the vendor's id service is not installed on this device. */
    public static synchronized IdentityCache getInstance(Context context) {
        IdProvider.initialize(context);
        if (!IdProvider.hasPackage) {
            return null;
        }
        appContext = IdProvider.applicationContextOf(context);
        if (instance == null) {
            instance = new IdentityCache();
        }
        return instance;
    }

    /**
     * Asks the id service for the identifier of this type (for packageName, when given) and
     * caches a non-empty answer. It waits for the service, so it is not for the main thread, where
     * the service gives no answer.
     */
    public void requestAndWait(int type, String packageName) {
        ServiceBinder binder = ServiceBinder.Holder.INSTANCE;
        String id;
        synchronized (binder) {
            if (packageName != null && !packageName.equals(binder.packageName)) {
                binder.packageName = packageName;
                binder.signatureHash = null;
            }
            id = binder.getIdentifier(appContext, ID_TYPES[type]);
        }
        if (id != null && id.length() > 0) {
            store(type, id);
        }
    }

    private static void store(int type, String id) {
        if (type == 0) {
            value = id;
        } else if (type == 1) {
            secondValue = id;
        } else {
            thirdValue = id;
        }
    }

    public static synchronized void registerObserver(Context context, final int type, final String packageName) {
        BroadcastReceiver observer = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String changed = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
                if (packageName == null || packageName.equals(changed)) {
                    store(type, null);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_DATA_CLEARED);
        filter.addDataScheme("package");
        context.registerReceiver(observer, filter);
        if (type == 0) {
            primaryObserver = observer;
        } else if (type == 1) {
            tertiaryObserver = observer;
        } else {
            secondaryObserver = observer;
        }
    }
}
