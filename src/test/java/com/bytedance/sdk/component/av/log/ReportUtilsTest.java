package com.bytedance.sdk.component.av.log;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.api.DbConfig;
import com.bytedance.sdk.component.eventlog.api.NetworkPolicy;
import com.bytedance.sdk.component.eventlog.core.dispatch.DispatchState;
import com.bytedance.sdk.component.eventlog.impl.event.model.MessageInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

@RunWith(RobolectricTestRunner.class)
public class ReportUtilsTest {
    private boolean stats;

    private final AdLogger logger = new AdLogger() {
        private final NetworkPolicy policy = (NetworkPolicy) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NetworkPolicy.class}, (p, m, a) -> m.getReturnType() == boolean.class ? stats : null);
        public Context getContext() { return null; }
        public NetworkPolicy getNetworkPolicy() { return policy; }
        public DbConfig getDbProvider() { return null; }
        public Codec getEncoder() { return null; }
        public String getLoggerName() { return "t"; }
    };

    @Test
    public void eachAdSlotCountsItsOwnReports() {
        assertEquals(1, ReportUtils.incrementCount("slotA"));
        assertEquals(2, ReportUtils.incrementCount("slotA"));
        assertEquals(1, ReportUtils.incrementCount("slotB"));
        assertEquals(0, ReportUtils.incrementCount(""));
    }

    @Test
    public void onlySavedEventsAddToTheSendDelayAndOnlyWhileStatisticsAreOn() {
        AtomicLong delays = DispatchState.NetworkState.getDelayCount();
        AtomicLong batch = DispatchState.NetworkState.getBatchEventCount();
        AdEvent saved = new MessageInfo("a", new JSONObject());
        AdEvent unsaved = new MessageInfo("b", new JSONObject());
        long d0 = delays.get();
        long b0 = batch.get();
        ReportUtils.updateEventTime(saved, logger);
        ReportUtils.reportBatchResult(Arrays.asList(saved, unsaved), 2, logger);
        assertEquals(d0, delays.get());
        assertEquals(b0, batch.get());
        stats = true;
        ReportUtils.updateEventTime(saved, logger);
        ReportUtils.reportBatchResult(Arrays.asList(saved, unsaved), 2, logger);
        assertEquals(d0 + 1, delays.get());
        assertEquals(b0 + 2, batch.get());
    }
}
