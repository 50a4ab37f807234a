package com.welsavel.ignite.authenticator.decorator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.common.decrypt_string;
import com.fyb00er.inneractive.sdk.network.w;
import com.welsavel.ignite.authenticator.IgniteManager;
import com.welsavel.ignite.authenticator.OneDtConfig;
import com.welsavel.ignite.authenticator.entities.ParseResult;
import com.welsavel.ignite.authenticator.events.EventDispatcher;
import com.welsavel.ignite.authenticator.events.EventSink;
import com.welsavel.ignite.authenticator.listeners.api.AuthenticationServiceListener;
import com.welsavel.ignite.authenticator.parsers.PrivacyParser;
import com.welsavel.ignite.authenticator.parsers.ResponseParser;
import com.welsavel.ignite.authenticator.utils.concurency.ThreadUtils;
import com.welsavel.ignite.cl.aidl.IgniteServiceStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OdtAuthenticatorDecoratorTest {

    private static final String SERVICE_APP = "service.app";
    private static final String PROPERTY = decrypt_string.decrypt(new int[]{25357, 98, 99, 104, 105, 121, 100, 105});
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> errors = new ArrayList<>();
    private final AuthenticationServiceListener listener = new AuthenticationServiceListener() {
        public void onOdtUnsupported() {
            errors.add("unsupported");
        }

        public void onError(String message) {
            errors.add(message);
        }
    };
    private IgniteServiceStandIn remote;

    @Before
    public void setUp() {
        EventDispatcher.INSTANCE.sink = new EventSink() {
        };
        w.SENT.clear();
        remote = new IgniteServiceStandIn(true);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(SERVICE_APP, "Service"), remote);
        PackageInfo info = new PackageInfo();
        info.packageName = SERVICE_APP;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = SERVICE_APP;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @After
    public void tearDown() {
        EventDispatcher.INSTANCE.sink = null;
    }

    /** A config as the service app sends it, under the hidden key names (tokens). */
    static String config(String value, long expiry, boolean checked) throws Exception {
        JSONObject data = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{17921, 113, 115, 110, 113, 100, 115, 117, 120, 79, 96, 108, 100}),
                        checked ? decrypt_string.decrypt(new int[]{30115, 204, 205, 198, 199, 215, 202, 199}).toUpperCase() : "other")
                .put(decrypt_string.decrypt(new int[]{4231, 247, 245, 232, 247, 226, 245, 243, 254, 209, 230, 235, 242, 226}), value)
                .put(decrypt_string.decrypt(new int[]{14295, 165, 178, 177, 165, 178, 164, 191, 131, 190, 186, 178}), expiry);
        return new JSONObject().put(decrypt_string.decrypt(new int[]{44513, 133, 128, 149, 128}), data).toString();
    }

    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private Intent broadcast(String entry) {
        return new Intent(decrypt_string.decrypt(new int[]{39268, 7, 11, 9, 74, 0, 16, 74, 13, 3, 10, 13, 16, 1, 74, 23, 1, 22, 18, 13, 7, 1, 74, 5, 7, 16, 13, 11, 10, 74, 52, 54, 43, 52, 33, 54, 48, 61, 59, 39, 44, 37, 42, 35, 33, 32}))
                .putExtra(decrypt_string.decrypt(new int[]{24779, 155, 153, 132, 155, 142, 153, 159, 130, 142, 152, 148, 136, 131, 138, 133, 140, 142, 143}), new JSONArray().put(entry).toString());
    }

    /** No stored config (the key store is a hidden name), so start binds, and once ready the property is requested and handed to the manager. */
    @Test
    public void startBindsRequestsPropertyAndReactsToBroadcast() throws Exception {
        remote.putProperty(PROPERTY, config("cfg", 4_000_000_000L, true));
        IgniteManager manager = new IgniteManager();
        OdtAuthenticatorDecorator odt = new OdtAuthenticatorDecorator(
                new IgniteAuthenticatorService(app, SERVICE_APP, "session"), false, true, listener, manager);
        odt.start();
        assertTrue(odt.pendingRetry.get());
        idleUntil(() -> manager.oneDtConfig != null);
        assertEquals("cfg", manager.oneDtConfig.value);
        assertEquals(4_000_000_000L, odt.config.expiry);
        assertFalse(odt.pendingRetry.get());
        assertTrue(errors.isEmpty());
        assertTrue(odt.receiverManager.receiver.registered);

        // The service app's broadcast: the service is ready, so the property is asked again.
        app.sendBroadcast(broadcast(decrypt_string.decrypt(new int[]{55928, 60, 44, 49, 60}).toUpperCase()));
        idleUntil(() -> remote.requests == 2);
        assertEquals(2, remote.requests);
        app.sendBroadcast(broadcast("other"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, remote.requests);

        odt.destroy();
        assertNull(odt.igniteManager);
        assertNull(odt.receiverManager);
        assertFalse(odt.service.isReady());
    }

    @Test
    public void requestErrorsAreReported() throws Exception {
        OdtAuthenticatorDecorator odt = new OdtAuthenticatorDecorator(
                new IgniteAuthenticatorService(app, SERVICE_APP, ""), true, false, listener, new IgniteManager());
        odt.requestProperty();
        assertTrue(w.SENT.get(0).startsWith("ONE_DT_REQUEST_ERROR"));
        assertNull(odt.handler);

        odt.start();
        idleUntil(odt.service::isReady);
        odt.requestProperty();
        assertEquals("empty token: an invalid session, nothing is sent", 0, remote.requests);

        // The service app has no such property: the error queues a retry.
        odt.pendingRetry.set(false);
        odt.handler.callback.onError("none");
        assertTrue(odt.pendingRetry.get());
        odt.pendingRetry.set(false);
        odt.handler.callback.onSuccess("");
        assertTrue(odt.pendingRetry.get());
        assertTrue(w.SENT.get(w.SENT.size() - 1).startsWith("RAW_ONE_DT_ERROR"));
    }

    /** Destroy releases the binding while connecting, after a disconnect, and before the queued bind runs. */
    @Test
    public void destroyReleasesTheBindingWhateverItsState() throws Exception {
        IgniteAuthenticatorService connecting = new IgniteAuthenticatorService(app, SERVICE_APP, "s");
        connecting.start();
        ThreadUtils.worker.submit(() -> { }).get();
        connecting.destroy();
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connecting.connector));

        IgniteAuthenticatorService dropped = new IgniteAuthenticatorService(app, SERVICE_APP, "s");
        dropped.start();
        idleUntil(dropped::isReady);
        dropped.connector.onServiceDisconnected(new ComponentName(SERVICE_APP, "Service"));
        dropped.destroy();
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(dropped.connector));

        CountDownLatch hold = new CountDownLatch(1);
        ThreadUtils.worker.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        IgniteAuthenticatorService queued = new IgniteAuthenticatorService(app, SERVICE_APP, "s");
        queued.start();
        queued.destroy();
        hold.countDown();
        ThreadUtils.worker.submit(() -> { }).get();
        assertFalse(shadowOf(app).getBoundServiceConnections().contains(queued.connector));
    }

    @Test
    public void startAfterDestroyReportsError() {
        OdtAuthenticatorDecorator odt = new OdtAuthenticatorDecorator(
                new IgniteAuthenticatorService(app, SERVICE_APP, "s"), false, true, listener, new IgniteManager());
        odt.destroy();
        odt.listener = listener;
        odt.start();
        assertEquals(1, errors.size());
    }

    @Test
    public void configAndOptOutParsing() throws Exception {
        OneDtConfig parsed = ResponseParser.parseConfig(config("v", 5, true));
        assertEquals("v", parsed.value);
        assertEquals(5, parsed.expiry);
        assertEquals(-1, ResponseParser.parseConfig(config("v", 5, false)).expiry);
        assertEquals(-1, ResponseParser.parseConfig("").expiry);
        assertEquals(-1, ResponseParser.parseConfig("{broken").expiry);
        assertTrue(w.SENT.get(0).startsWith("ONE_DT_PARSE_ERROR"));

        String item = decrypt_string.decrypt(new int[]{40766, 74, 71, 78, 91});
        JSONArray items = new JSONArray()
                .put(new JSONObject().put(item, "nope"))
                .put(new JSONObject().put(item, decrypt_string.decrypt(new int[]{17136, 183, 181, 164, 175, 160, 162, 191, 160, 181, 162, 164, 169}).toUpperCase()));
        JSONObject data = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{58834, 180, 183, 179, 166, 167, 160, 183, 161}), items)
                .put(decrypt_string.decrypt(new int[]{4769, 200, 198, 207, 200, 213, 196, 247, 196, 211, 210, 200, 206, 207}), "7");
        JSONObject json = new JSONObject().put(decrypt_string.decrypt(new int[]{47494, 226, 231, 242, 231}), data);
        ParseResult result = PrivacyParser.parseOptOut(json);
        assertTrue(result.matched);
        assertEquals("7", result.value);
        items.remove(1);
        assertFalse(PrivacyParser.parseOptOut(json).matched);
        assertFalse(PrivacyParser.parseOptOut(new JSONObject()).matched);
    }
}
