package com.bytedance.sdk.component.av.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.api.DbConfig;
import com.bytedance.sdk.component.eventlog.api.NetworkPolicy;
import com.bytedance.sdk.component.eventlog.impl.event.model.MessageInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DbOperationsTest {
    private SQLiteDatabase database;

    /** The ad SDK's event-log instance; its provider hands in the database (or none). */
    private AdLogger logger(boolean withDb) {
        DbConfig provider = (DbConfig) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DbConfig.class}, (p, m, a) -> withDb ? database : null);
        return new AdLogger() {
            public Context getContext() { return RuntimeEnvironment.getApplication(); }
            public NetworkPolicy getNetworkPolicy() { return null; }
            public DbConfig getDbProvider() { return provider; }
            public Codec getEncoder() { return new Codec() { public String encode(String v) { return "enc:" + v; } public String decode(String v) { return v.substring(4); } }; }
            public String getLoggerName() { return "t"; }
        };
    }

    @Test
    public void rowsGoThroughTheLoggersDatabase() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE t (k TEXT, v INTEGER)");
        Context ctx = RuntimeEnvironment.getApplication();
        AdLogger log = logger(true);
        ContentValues values = new ContentValues();
        values.put("k", "a");
        values.put("v", 1);
        DbOperations.insert(ctx, "t", values, log);
        values.put("k", "b");
        DbOperations.insert(ctx, "t", values, log);
        values.put("v", 2);
        assertEquals(1, DbOperations.update(ctx, "t", values, "k=?", new String[]{"b"}, log));
        assertEquals(1, DbOperations.delete(ctx, "t", "k=?", new String[]{"a"}, log));
        Cursor c = DbOperations.query(ctx, "t", null, null, null, null, null, null, log);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(2, c.getInt(1));
        c.close();
    }

    @Test
    public void withoutADatabaseQueriesGiveAnEmptyCursorAndBatchesAreSkipped() {
        Context ctx = RuntimeEnvironment.getApplication();
        AdLogger log = logger(false);
        AdEvent event = new MessageInfo("id1", new JSONObject());
        DbOperations.insert(ctx, "t", Arrays.asList(event, null), log);
        Cursor c = DbOperations.query(ctx, "t", null, null, null, null, null, null, log);
        assertNotNull(c);
        assertEquals(0, c.getCount());
        assertEquals(0, DbOperations.delete(ctx, "t", null, null, log));
    }
}
