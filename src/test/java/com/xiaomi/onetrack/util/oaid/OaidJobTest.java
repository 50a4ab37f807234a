package com.xiaomi.onetrack.util.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Parcel;
import android.provider.Settings;
import android.text.TextUtils;

import com.xiaomi.onetrack.idservice.IdentifierHostService;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.oaid.helpers.FallbackOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.PrimaryOaidHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OaidJobTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Installs the device's id service (the stand-in) where the primary helper binds it. */
    private void installIdService() {
        Intent intent = new Intent(PrimaryOaidHelper.ACTION).setPackage(PrimaryOaidHelper.PACKAGE);
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = PrimaryOaidHelper.PACKAGE;
        info.serviceInfo.name = IdentifierHostService.class.getName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(PrimaryOaidHelper.PACKAGE, info.serviceInfo.name),
                Robolectric.setupService(IdentifierHostService.class).onBind(intent));
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
    }

    /** The device id comes from the device's id service over its binder protocol. */
    @Test
    public void idComesFromDeviceService() {
        installIdService();
        String oaid = new PrimaryOaidHelper().getOaid(app);
        assertFalse(TextUtils.isEmpty(oaid));
        assertEquals(oaid, new PrimaryOaidHelper().getOaid(app));
    }

    /** No id while the user limits ad tracking, nor when no maker's service is installed. */
    @Test
    public void noIdWhenLimitedOrAbsent() {
        assertNull(new PrimaryOaidHelper().getOaid(app));
        assertNull(new FallbackOaidHelper().getOaid(app));
        installIdService();
        Settings.Secure.putInt(app.getContentResolver(), "limit_ad_tracking", 1);
        assertNull(new PrimaryOaidHelper().getOaid(app));
    }

    /** A maker's service that reports the id as supported gives it through the fallback helper. */
    @Test
    public void fallbackTakesIdFromServiceThatSupportsIt() {
        Intent intent = new Intent(FallbackOaidHelper.ACTION).setPackage(FallbackOaidHelper.IDENTIFIER_SUPPORT);
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = FallbackOaidHelper.IDENTIFIER_SUPPORT;
        info.serviceInfo.name = "IdService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                if (code == 2) {
                    reply.writeInt(1); // supported
                } else {
                    reply.writeString("id-3");
                }
                return true;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(FallbackOaidHelper.IDENTIFIER_SUPPORT, info.serviceInfo.name), service);
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        assertEquals("id-3", new FallbackOaidHelper().getOaid(app));
    }

    /** The id lookup waits on services, so the main thread is refused (loudly in debug mode). */
    @Test
    public void mainThreadLookupIsRefused() {
        Logger2.debugMode = true;
        try {
            assertThrows(IllegalStateException.class, () -> new OaidHelper().getOaid(app));
        } finally {
            Logger2.debugMode = false;
        }
    }
}
