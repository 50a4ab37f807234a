package com.bytedance.sdk.component.av.cache.db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.api.DbConfig;
import com.bytedance.sdk.component.eventlog.api.NetworkPolicy;
import com.bytedance.sdk.component.eventlog.core.dispatch.DispatchState;
import com.bytedance.sdk.component.eventlog.impl.event.model.MessageInfo;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ReportCacheTest {
    private final SQLiteDatabase db = SQLiteDatabase.create(null);
    private boolean stats;

    /** The ad SDK's event-log instance: its database, table names, codec and switches. */
    private AdLogger logger() {
        DbConfig tables = (DbConfig) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{DbConfig.class},
                (p, m, a) -> m.getName().equals("getDatabase") ? db : m.getName().equals("getCacheTable") ? "report" : "alt");
        NetworkPolicy policy = (NetworkPolicy) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{NetworkPolicy.class},
                (p, m, a) -> m.getReturnType() == boolean.class ? stats : null);
        return new AdLogger() {
            public Context getContext() { return RuntimeEnvironment.getApplication(); }
            public NetworkPolicy getNetworkPolicy() { return policy; }
            public DbConfig getDbProvider() { return tables; }
            public Codec getEncoder() { return new Codec() { public String encode(String v) { return "enc:" + v; } public String decode(String v) { return v.substring(4); } }; }
            public String getLoggerName() { return "t"; }
        };
    }

    private static AdEvent event(String id, int type, int level) {
        MessageInfo e = new MessageInfo(id, new JSONObject());
        e.setType((byte) type);
        e.setLevel((byte) level);
        return e;
    }

    private long rows(String table) {
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
        c.moveToFirst();
        long n = c.getLong(0);
        c.close();
        return n;
    }

    @Test
    public void eachStoreWritesOnlyTheEventsItKeeps() throws InterruptedException {
        // The row's columns are the ones the event log's insert names (tokens only).
        String cols = " (" + decrypt_string.decrypt(new int[]{24401, 56, 53}) + ", " + decrypt_string.decrypt(new int[]{23136, 22, 1, 12, 21, 5})
                + ", " + decrypt_string.decrypt(new int[]{43925, 242, 240, 251, 202, 225, 252, 248, 240}) + ", " + decrypt_string.decrypt(new int[]{41336, 10, 29, 12, 10, 1})
                + ", " + decrypt_string.decrypt(new int[]{51230, 123, 112, 125, 108, 103, 110, 106}) + ")";
        db.execSQL("CREATE TABLE report" + cols);
        db.execSQL("CREATE TABLE alt" + cols);
        AdLogger log = logger();
        ReportCache report = new ReportCache(log.getContext(), null, log);
        AltReportCache alt = new AltReportCache(log.getContext(), null, log);

        report.addAd(event("a", 0, 1));
        report.addAd(event("b", 0, 2));
        alt.addAd(event("b", 0, 2));
        alt.addAd(event("c", 1, 2));
        report.addAd(null);
        // The adds are written together once the stores' short write delay has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (int i = 0; i < 100 && rows("report") + rows("alt") < 2; i++) Thread.sleep(50);
        assertEquals(1, rows("report"));
        assertEquals(1, rows("alt"));
        Cursor c = db.rawQuery("SELECT * FROM report", null);
        c.moveToFirst();
        assertEquals("a", c.getString(0));
        assertEquals("enc:{}", c.getString(1));
        c.close();
    }

    @Test
    public void deletedEventsCountOnlyWhileStatisticsAreOn() {
        AdLogger log = logger();
        ReportCache report = new ReportCache(log.getContext(), null, log);
        long before = DispatchState.NetworkState.getReportCount().get();
        report.delete(Collections.singletonList(event("a", 0, 1)));
        assertEquals(before, DispatchState.NetworkState.getReportCount().get());
        stats = true;
        report.delete(Collections.singletonList(event("a", 0, 1)));
        assertEquals(before + 1, DispatchState.NetworkState.getReportCount().get());
    }
}
