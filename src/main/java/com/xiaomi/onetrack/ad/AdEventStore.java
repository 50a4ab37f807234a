package com.xiaomi.onetrack.ad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.ad.event.AdEventData;
import com.xiaomi.onetrack.admonitor.EventBatch;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.event.BaseEvent;
import com.xiaomi.onetrack.upload.DbExecutor;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad-monitor links waiting to be pinged, in SQLite. A link that was pinged is deleted; one that
 * failed is kept for another try until it has failed MAX_RETRY times.
 */
public class AdEventStore {
    private static final String TAG = "AdEventStore";
    private static final String TABLE = "ad_events";
    static final int BATCH_SIZE = 20;
    static final int MAX_RETRY = 3;

    final SQLiteOpenHelper dbHelper;

    private AdEventStore() {
        Context context = AppContext.getContext();
        dbHelper = context == null ? null : new DbHelper(context);
    }

    private static class InstanceHolder {
        private static final AdEventStore INSTANCE = new AdEventStore();
    }

    public static AdEventStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** Dispatches the event's monitor links on the db thread (AdEventDispatchTask). */
    public void add(BaseEvent event) {
        DbExecutor.post(new AdEventDispatchTask(this, event));
    }

    /** Stores one monitor link; invalid ones (no link, app id or channel) are dropped. */
    static void handleEvent(AdEventStore owner, AdEventData data) {
        if (!data.isValid()) {
            Logger2.warn(TAG, "invalid ad event dropped");
            return;
        }
        ContentValues values = new ContentValues();
        values.put("link", data.getData());
        values.put("app_id", data.getAppId());
        values.put("channel", data.getChannel());
        values.put("content", data.getContent());
        values.put("timestamp", data.getTimestamp());
        values.put("status", AdEventData.STATE_PENDING);
        values.put("retry_count", 0);
        synchronized (owner.dbHelper) {
            owner.dbHelper.getWritableDatabase().insert(TABLE, null, values);
        }
    }

    String getRecordsSummary() {
        return "stored=" + getEventCount();
    }

    /** Sweeps week-old records before a query. */
    public void prepare() {
        new OldRecordCleaner(this).run();
    }

    /** The oldest links not yet sent, at most BATCH_SIZE. */
    public EventBatch queryEvents() {
        EventBatch batch = new EventBatch();
        batch.events = new ArrayList<>();
        synchronized (dbHelper) {
            Cursor cursor = dbHelper.getReadableDatabase().query(TABLE,
                    new String[]{"_id", "link", "app_id", "channel", "content", "timestamp", "status", "retry_count"},
                    null, null, null, null, "_id", Integer.toString(BATCH_SIZE + 1));
            try {
                while (cursor.moveToNext() && batch.events.size() < BATCH_SIZE) {
                    AdEventData data = new AdEventData();
                    data.setTableId(cursor.getInt(0));
                    data.setPackageName(cursor.getString(1));
                    data.setAppId(cursor.getString(2));
                    data.setChannel(cursor.getString(3));
                    data.setContent(cursor.getString(4));
                    data.setTimestamp(cursor.getLong(5));
                    data.setStatus(cursor.getInt(6));
                    data.setRetryCount(cursor.getInt(7));
                    batch.events.add(data);
                }
                batch.hasMore = cursor.getCount() > BATCH_SIZE;
            } finally {
                cursor.close();
            }
        }
        return batch;
    }

    public void markPassed(List<Integer> ids) {
        synchronized (dbHelper) {
            dbHelper.getWritableDatabase().delete(TABLE, inClause(ids), args(ids));
        }
    }

    public void markFailed(List<Integer> ids) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            List<Object> bind = new ArrayList<Object>();
            bind.add(AdEventData.STATE_FAILED);
            bind.addAll(java.util.Arrays.asList(args(ids)));
            db.execSQL("UPDATE " + TABLE + " SET status = ?, retry_count = retry_count + 1 WHERE " + inClause(ids),
                    bind.toArray());
            db.delete(TABLE, "retry_count >= ?", new String[]{Integer.toString(MAX_RETRY)});
        }
    }

    public long getEventCount() {
        synchronized (dbHelper) {
            return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), TABLE);
        }
    }

    private static String inClause(List<Integer> ids) {
        StringBuilder where = new StringBuilder("_id IN (");
        for (int i = 0; i < ids.size(); i++) {
            where.append(i == 0 ? "?" : ",?");
        }
        return where.append(')').toString();
    }

    private static String[] args(List<Integer> ids) {
        String[] args = new String[ids.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = Integer.toString(ids.get(i));
        }
        return args;
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "onetrack_ad.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, link TEXT, app_id TEXT,"
                    + " channel TEXT, content TEXT, timestamp INTEGER, status INTEGER, retry_count INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
