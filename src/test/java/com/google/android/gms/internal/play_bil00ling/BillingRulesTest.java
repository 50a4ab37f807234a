package com.google.android.gms.internal.play_bil00ling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import com.android.bil00lingclient.api.Purchase;
import com.android.bil00lingclient.api.zzbs;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {
    // Tokens of the keys zze reads (the same numbers given to decrypt_string).
    private static final String CODE = decrypt_string.decrypt(new int[]{48688, 98, 117, 99, 96, 127, 126, 99, 117, 111, 115, 127, 116, 117});
    private static final String DATA_LIST = decrypt_string.decrypt(new int[]{50020, 45, 42, 37, 52, 52, 59, 52, 49, 54, 39, 44, 37, 55, 33, 59, 32, 37, 48, 37, 59, 40, 45, 55, 48});
    private static final String SIGNATURE_LIST = decrypt_string.decrypt(new int[]{27628, 165, 162, 173, 188, 188, 179, 168, 173, 184, 173, 179, 191, 165, 171, 162, 173, 184, 185, 190, 169, 179, 160, 165, 191, 184});

    /** Response codes: absent means 0; a missing bundle or a value of another type is an error (6). */
    @Test
    public void responseCodeAndMessageRules() {
        Bundle bundle = new Bundle();
        assertEquals(6, zze.zzb(null, "t"));
        assertEquals(0, zze.zzb(bundle, "t"));
        bundle.putString(CODE, "7");
        assertEquals(6, zze.zzb(bundle, "t"));
        bundle.putInt(CODE, 7);
        assertEquals(7, zze.zzb(bundle, "t"));
        assertEquals(zze.zzh(null, "t"), zze.zzh(new Bundle(), "t"));
    }

    /** Purchases come in pairs of data and signature; bad data and unpaired entries are skipped. */
    @Test
    public void purchaseListRules() {
        Bundle bundle = new Bundle();
        assertNull(zze.zzj(bundle));
        bundle.putStringArrayList(DATA_LIST, new ArrayList<>(List.of("{\"orderId\":\"1\"}", "{bad", "{\"orderId\":\"3\"}")));
        bundle.putStringArrayList(SIGNATURE_LIST, new ArrayList<>(List.of("s1", "s2")));
        List purchases = zze.zzj(bundle);
        assertEquals(1, purchases.size());
        assertEquals("s1", ((Purchase) purchases.get(0)).getSignature());
    }

    /** A resolver's future completes through its holder; a throwing resolver fails it; cancel frees the holder. */
    @Test
    public void resolverFutures() throws Exception {
        zzr[] holder = new zzr[1];
        zzeu future = zzv.zza(h -> holder[0] = h);
        List<Object> seen = new ArrayList<>();
        zzel.zzc(future, new zzej() {
            @Override
            public void zzb(Object result) {
                seen.add(result);
            }

            @Override
            public void zza(Throwable t) {
                seen.add(t);
            }
        }, Runnable::run);
        assertFalse(future.isDone());
        assertTrue(holder[0].zzb("paid?"));
        assertFalse(holder[0].zzb("again"));
        assertEquals(List.of("paid?"), seen);
        assertEquals("paid?", future.get());

        IOException failure = new IOException("no store");
        zzeu failed = zzv.zza((zzbs) h -> {
            throw failure;
        });
        try {
            failed.get();
            fail();
        } catch (ExecutionException e) {
            assertSame(failure, e.getCause());
        }

        zzeu cancelled = zzv.zza(h -> holder[0] = h);
        assertTrue(cancelled.cancel(false));
        assertTrue(cancelled.isCancelled());
        assertFalse(holder[0].zzb("late"));
    }

    /** A future not done within the limit fails with a timeout and its delegate is cancelled. */
    @Test
    public void timedFutureFailsAfterLimit() throws Exception {
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        try {
            zzeu pending = zzv.zza(h -> "never completed");
            zzeu timed = zzel.zzb(pending, 28500L, TimeUnit.MICROSECONDS, scheduler);
            try {
                timed.get(5, TimeUnit.SECONDS);
                fail();
            } catch (ExecutionException e) {
                assertTrue(e.getCause() instanceof TimeoutException);
            }
            assertTrue(pending.isCancelled());
            zzeu done = zzel.zza("ok");
            assertSame(done, zzel.zzb(done, 1, TimeUnit.SECONDS, scheduler));
        } finally {
            scheduler.shutdownNow();
        }
    }
}
