package app.identity.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import app.identity.service.ServiceBinder;
import app.identity.vendor.VendorIdService;
import app.identity.vendor.VendorSupportService;
import app.resolver.IdentityCache;

import com.common.decrypt_string;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdProviderTest {

    private static final String SERVICE_PACKAGE = decrypt_string.decrypt(new int[]{49508, 7, 11, 9, 74, 12, 1, 29, 16, 5, 20, 74, 11, 20, 1, 10, 13, 0});
    private final Application app = RuntimeEnvironment.getApplication();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private VendorIdService vendor;

    @Before
    public void setUp() {
        IdProvider.initialized = false;
        IdentityCache.value = IdentityCache.secondValue = IdentityCache.thirdValue = null;
        IdentityCache.primaryObserver = IdentityCache.secondaryObserver = IdentityCache.tertiaryObserver = null;
        ServiceBinder.Holder.INSTANCE.boundService = null;
        ServiceBinder.Holder.INSTANCE.packageName = null;
        vendor = new VendorIdService(decrypt_string.decrypt(new int[]{32198, 165, 169, 171, 232, 174, 163, 191, 178, 167, 182, 232, 169,
                182, 163, 168, 175, 162, 232, 143, 137, 182, 163, 168, 143, 130}));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(SERVICE_PACKAGE, "Service"), vendor);
    }

    @After
    public void tearDown() {
        worker.shutdownNow();
    }

    private void installService() {
        PackageInfo info = new PackageInfo();
        info.packageName = SERVICE_PACKAGE;
        info.versionCode = 1;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = SERVICE_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Runs off the main thread, as the service answers no call on it, while the main looper delivers the connection. */
    private <T> T offMain(Callable<T> call) throws Exception {
        Future<T> future = worker.submit(call);
        while (!future.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return future.get();
    }

    @Test
    public void identifiersComeFromVendorServiceAndAreCached() throws Exception {
        installService();
        String oaid = offMain(() -> IdProvider.getOaid(app));
        assertEquals(36, oaid.length());
        assertEquals(oaid, offMain(() -> IdProvider.getOaid(app)));
        String aaid = offMain(() -> IdProvider.getAaid(app));
        assertNotEquals(oaid, aaid);
        assertEquals(aaid, offMain(() -> IdProvider.getOtherId(app, "other.pkg")));
        String vaid = offMain(() -> IdProvider.getVaid(app, "other.pkg"));
        assertEquals(vaid, offMain(() -> IdProvider.getGuid(app)));
        assertTrue(IdentityCache.primaryObserver != null && IdentityCache.secondaryObserver != null && IdentityCache.tertiaryObserver != null);

        // Clearing the data of the package drops its cached identifier.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_DATA_CLEARED, Uri.parse("package:" + app.getPackageName())));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(IdentityCache.secondValue);
        assertEquals(vaid, IdentityCache.thirdValue);
    }

    @Test
    public void noServicePackageNoIdentifiers() throws Exception {
        assertNull(offMain(() -> IdProvider.getOaid(app)));
        assertFalse(IdProvider.hasPackage);
        assertFalse(IdProvider.isProviderAvailable());
    }

    @Test
    public void mainThreadGetsFixedAnswerWithoutBinding() {
        String answer = ServiceBinder.Holder.INSTANCE.getIdentifier(app, "OAID");
        assertEquals(decrypt_string.decrypt(new int[]{14155}), answer);
        assertNull(ServiceBinder.Holder.INSTANCE.boundService);
    }

    @Test
    public void supportCheckerAsksConnectedService() {
        String descriptor = decrypt_string.decrypt(new int[]{21330, 49, 61, 63, 124, 51, 60, 54, 32, 61, 59, 54, 124, 49, 32, 55, 51, 38, 61, 32, 124, 27, 54, 33, 1, 39, 34, 34, 62, 59, 55, 32});
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("vendor", "Support"), new VendorSupportService(descriptor, true));
        SupportChecker checker = new SupportChecker(app);
        assertFalse(checker.isSupported());
        boolean[] connected = new boolean[1];
        checker.callback = ok -> connected[0] = ok;
        app.bindService(new Intent().setClassName("vendor", "Support"), checker.connection, Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connected[0]);
        assertTrue(checker.isSupported());
    }
}
