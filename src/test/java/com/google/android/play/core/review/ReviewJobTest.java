package com.google.android.play.core.review;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.Looper;
import android.util.Log;

import com.common.decrypt_string;
import com.google.android.play.core.review.internal.zzi;
import com.google.android.play.core.review.internal.zzt;
import com.google.android.play.core.review.internal.zzu;
import com.google.android.play.core.review.internal.zzw;
import com.google.android.play.core.review.stub.StoreReviewService;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReviewJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Intent bind = new Intent("store.review.BIND").setPackage("store");

    /** The request's task, read through the tasks API by name (its classes come from an AAR that only the run sees). */
    private static Object task(Object target, String method) throws Exception {
        Class<?> type = target instanceof zze ? zze.class : Class.forName("com.google.android.gms.tasks.Task");
        return type.getMethod(method).invoke(target);
    }

    private static boolean done(Object task) {
        try {
            return (Boolean) task(task, "isComplete");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The client works on its own thread; the host delivers connections on the main looper.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Requests made while binding are queued, sent once bound, answered, then the client unbinds. */
    @Test
    public void requestsAreQueuedSentAndUnbound() throws Exception {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("store", "ReviewService"), new StoreReviewService());
        zze client = new zze(app, bind);
        Object first = task(client, "zza");
        Object second = task(client, "zza");
        waitFor(() -> done(first) && done(second));
        assertTrue(task(first, "getResult") instanceof Bundle);
        assertTrue(task(second, "getResult") instanceof Bundle);
        waitFor(() -> shadowOf(app).getUnboundServiceConnections().size() == 1);
    }

    /** A refused bind fails the queued request. */
    @Test
    public void refusedBindFailsRequest() throws Exception {
        shadowOf(app).declareActionUnbindable(bind.getAction());
        Object task = task(new zze(app, bind), "zza");
        waitFor(() -> done(task));
        assertTrue(task(task, "getException") instanceof zzu);
    }

    /** When the bound service dies, the request still waiting for its reply fails. */
    @Test
    public void serviceDeathFailsPendingRequest() throws Exception {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("store", "ReviewService"), new Binder());
        zze client = new zze(app, bind);
        Object task = task(client, "zza");
        waitFor(() -> client.zzb.zze() != null);
        Field death = zzt.class.getDeclaredField("zzk");
        death.setAccessible(true);
        // The host cannot kill a local binder, so its death notice is given by hand.
        ((IBinder.DeathRecipient) death.get(client.zzb)).binderDied();
        assertTrue(done(task));
        assertTrue(task(task, "getException") instanceof RemoteException);
    }

    /** The store check needs the store's package installed, enabled and signed with its key. */
    @Test
    public void storeCheckRejectsMissingOrOtherwiseSignedStore() {
        assertFalse(zzw.zza(app));
        PackageInfo store = new PackageInfo();
        // The package name is the token of the check's hidden name.
        store.packageName = decrypt_string.decrypt(new int[] {
                56968, 235, 231, 229, 166, 233, 230, 236, 250, 231, 225, 236, 166, 254, 237, 230, 236, 225, 230, 239});
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        store.signatures = new Signature[] {new Signature("0a0b")};
        shadowOf(app.getPackageManager()).installPackage(store);
        assertFalse(zzw.zza(app));
    }

    /** The logger writes the caller's message: the store check's warning, and a formatted error. */
    @Test
    public void loggerWritesTheCallersMessage() {
        PackageInfo store = new PackageInfo();
        store.packageName = decrypt_string.decrypt(new int[] {
                56968, 235, 231, 229, 166, 233, 230, 236, 250, 231, 225, 236, 166, 254, 237, 230, 236, 225, 230, 239});
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(app.getPackageManager()).installPackage(store);
        assertFalse(zzw.zza(app));
        String warning = decrypt_string.decrypt(new int[] {
                40755, 99, 91, 92, 93, 86, 64, 88, 74, 19, 67, 82, 80, 88, 82, 84, 86, 19, 90, 64, 19, 93, 92, 71, 19, 64, 90, 84, 93, 86, 87, 19, 30, 30, 19, 67, 92, 64, 64, 90, 81, 95, 74, 19, 64, 86, 95, 85, 30, 81, 70, 90, 95, 71, 19, 67, 82, 80, 88, 82, 84, 86, 29, 19, 112, 92, 70, 95, 87, 19, 93, 92, 71, 19, 69, 86, 65, 90, 85, 74, 29});
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.WARN && log.msg.endsWith(warning)));
        new zzi("Review").zzb("request %s failed", 7);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.ERROR && log.msg.endsWith("request 7 failed")));
    }
}
