package com.android.bil00lingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ResultReceiver;

import com.android.bil00lingclient.stub.StoreBillingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class BillingJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StoreBillingService store = new StoreBillingService();
    private final List<Object> got = new ArrayList<>();

    private BillingBroadcastManager registered(UserChoiceBillingListener userChoice) {
        BillingBroadcastManager manager = new BillingBroadcastManager(app, (result, purchases) -> {
            got.add(result.getResponseCode());
            got.add(purchases);
        }, null, null, userChoice, new zzch());
        manager.registerReceivers(false);
        return manager;
    }

    private List<ShadowApplication.Wrapper> receivers() {
        List<ShadowApplication.Wrapper> found = new ArrayList<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof PurchaseBroadcastReceiver) {
                found.add(wrapper);
            }
        }
        return found;
    }

    /** The registered receiver hands the store's purchases update (unpaid: none) to the listener. */
    @Test
    public void purchasesUpdatedReachListener() {
        BillingBroadcastManager manager = registered(null);
        assertEquals(2, receivers().size());
        receivers().get(0).broadcastReceiver.onReceive(app, store.purchasesUpdated());
        assertEquals(List.of(3, Collections.emptyList()), got);
        got.clear();
        store.answer(0, null, null);
        receivers().get(1).broadcastReceiver.onReceive(app, store.purchasesUpdated());
        assertEquals(List.of(0, Collections.emptyList()), got);

        // A broadcast on a registered action without extras is an error with no purchases.
        got.clear();
        app.sendBroadcast(new Intent(receivers().get(0).intentFilter.getAction(0)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, got.get(0));
        assertNull(got.get(1));
        manager.unregisterReceivers();
        assertTrue(receivers().isEmpty());
    }

    /** The alternative-billing broadcast goes to the user-choice listener, or fails. */
    @Test
    public void alternativeBillingBroadcast() {
        List<UserChoiceDetails> choices = new ArrayList<>();
        registered(choices::add);
        PurchaseBroadcastReceiver receiver = (PurchaseBroadcastReceiver) receivers().get(0).broadcastReceiver;
        receiver.onReceive(app, store.alternativeBilling());
        assertEquals(List.of(3, Collections.emptyList()), got);

        store.answer(0, "{\"products\":[]}", null);
        receiver.onReceive(app, store.alternativeBilling());
        assertEquals("{\"products\":[]}", choices.get(0).getOriginalJson());

        got.clear();
        store.answer(0, "not json", null);
        receiver.onReceive(app, store.alternativeBilling());
        assertEquals(List.of(6, Collections.emptyList()), got);
    }

    /** Without any alternative-billing listener a good alternative-billing broadcast is an error. */
    @Test
    public void alternativeBillingWithoutListenerFails() {
        registered(null);
        store.answer(0, "{}", null);
        receivers().get(0).broadcastReceiver.onReceive(app, store.alternativeBilling());
        assertEquals(List.of(6, Collections.emptyList()), got);
    }

    /** Each store call task answers its listener with the unpaid store's code. */
    @Test
    public void storeCallsAnswerUnpaid() throws Exception {
        BillingClientImpl client = new BillingClientImpl(app, store);
        new AcknowledgePurchaseTask(client, result -> got.add(result.getResponseCode()),
                new AcknowledgePurchaseParams("token")).call();
        new BillingConfigTask(client, (result, config) -> got.add(result.getResponseCode() + ":" + config)).call();
        new QuerySkuDetailsTask(client, "inapp", List.of("coins"), null,
                (result, details) -> got.add(result.getResponseCode() + ":" + details)).call();
        new ReportingDetailsTask(client, (result, details) -> got.add(result.getResponseCode() + ":" + details)).call();
        new ShowAlternativeDialogTask(client, result -> got.add("dialog"), new Activity(), receiver()).call();
        assertEquals(List.of(3, "3:null", "3:[]", "3:null", "received 3"), got);
    }

    /** A task handed to the client runs on the client's thread and its future completes after the listener. */
    @Test
    public void taskRunsOnClientThread() throws Exception {
        BillingClientImpl client = new BillingClientImpl(app, store);
        client.zzC(new AcknowledgePurchaseTask(client, result -> got.add(Thread.currentThread().getName()),
                new AcknowledgePurchaseParams("token"))).get(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(List.of("BillingClient"), got);
    }

    private ResultReceiver receiver() {
        return new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                got.add("received " + resultCode);
            }
        };
    }

    /** A service that cannot be called answers every listener with a disconnected result. */
    @Test
    public void unreachableServiceAnswersDisconnected() throws Exception {
        zzco broken = (zzco) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {zzco.class}, (proxy, method, args) -> {
                    throw new RemoteException("gone");
                });
        BillingClientImpl client = new BillingClientImpl(app, broken);
        new AcknowledgePurchaseTask(client, result -> got.add(result.getResponseCode()), new AcknowledgePurchaseParams("t")).call();
        new QuerySkuDetailsTask(client, "inapp", List.of("coins"), null, (result, details) -> got.add(result.getResponseCode())).call();
        new ShowAlternativeDialogTask(client, result -> got.add(result.getResponseCode()), new Activity(), receiver()).call();
        assertEquals(List.of(-1, -1, -1), got);
    }

    /** The service's replies with details are parsed; bad or missing details are errors. */
    @Test
    public void serviceRepliesCarryDetails() throws Exception {
        BillingClientImpl client = new BillingClientImpl(app, store);
        ExternalOfferReportingDetailsCallback offer = new ExternalOfferReportingDetailsCallback(
                (result, details) -> got.add(result.getResponseCode() + ":" + (details == null ? null : details.getOriginalJson())),
                new zzch(), 1, null);
        BillingConfigTask config = new BillingConfigTask(client,
                (result, details) -> got.add(result.getResponseCode() + ":" + (details == null ? null : details.getOriginalJson())));
        ReportingDetailsTask reporting = new ReportingDetailsTask(client,
                (result, details) -> got.add(result.getResponseCode() + ":" + (details == null ? null : details.getOriginalJson())));
        store.answer(0, "{}", null);
        config.call();
        reporting.call();
        store.zzd("pkg", null, offer);
        assertEquals(Collections.nCopies(3, "0:{}"), got);

        got.clear();
        store.answer(0, "[", null);
        config.call();
        reporting.call();
        store.zzd("pkg", null, offer);
        offer.zza(null);
        assertEquals(Collections.nCopies(4, "6:null"), got);
    }

    /** A dialog reply with the store's screen starts ProxyBillingActivityV2, which returns the screen's result. */
    @Test
    public void dialogReplyWithScreenStartsProxyActivity() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PendingIntent screen = PendingIntent.getActivity(app, 0, new Intent("store.screen"), PendingIntent.FLAG_IMMUTABLE);
        store.answer(0, null, screen);
        new ShowAlternativeDialogTask(new BillingClientImpl(app, store), result -> got.add("dialog"), activity, receiver()).call();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivityV2.class.getName(), started.getComponent().getClassName());
        assertTrue(got.isEmpty());

        ProxyBillingActivityV2 proxy = Robolectric.buildActivity(ProxyBillingActivityV2.class, started).setup().get();
        proxy.onActivityResult(110, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("received 6"), got);
    }
}
