package com.bytedance.sdk.openadsdk.core.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.sdk.openadsdk.core.SdkContext;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A keyed store of cached ads: records (an ad's encoded JSON with its type, lifetime and version)
 * kept in memory and in one SQLite table, plus marks (key to value, e.g. code id to the ad id it
 * holds, with an in-use flag). Disk writes run on the store's writer threads when the query asks
 * for it, and a failed write is retried as the query's retry policy says.
 */
public class AdDiskCache {

    private static final String DB_NAME = "ad_disk_cache.db";
    private static Helper helper;
    /** The tables of every store, made again in a fresh database (another app context). */
    private static final java.util.List<String> TABLES = new java.util.concurrent.CopyOnWriteArrayList<>();

    private final EventQuery query;
    private final String marksTable;
    private final Map<String, EventRecord> records = new HashMap<>();
    /** Marked keys and whether their ad is in use (the values themselves live on disk). */
    private final Map<String, Boolean> marks = new HashMap<>();
    /** The record whose disk write is queued per key: a write runs only while its record is still the one to write. */
    private final Map<String, EventRecord> writing = new HashMap<>();
    /** The mark whose disk write is queued per key, kept the same way. */
    private final Map<String, ContentValues> marking = new HashMap<>();
    private final ExecutorService writer;

    public AdDiskCache(EventQuery query) {
        this.query = query;
        this.marksTable = query.tableName + "_marks";
        final int priority = query.level.priority;
        this.writer = Executors.newFixedThreadPool(Math.max(1, query.threadCount), r -> {
            Thread t = new Thread(r, query.tableName);
            t.setPriority(priority);
            t.setDaemon(true);
            return t;
        });
        String records = "CREATE TABLE IF NOT EXISTS " + query.tableName
                + " (key TEXT PRIMARY KEY, payload TEXT, type TEXT, expire INTEGER, version TEXT,"
                + " timestamp INTEGER, latest INTEGER)";
        String marked = "CREATE TABLE IF NOT EXISTS " + marksTable
                + " (key TEXT PRIMARY KEY, value TEXT, in_use INTEGER)";
        TABLES.add(records);
        TABLES.add(marked);
        SQLiteDatabase db = db();
        db.execSQL(records);
        db.execSQL(marked);
    }

    private static synchronized SQLiteDatabase db() {
        Context context = SdkContext.getContext();
        if (helper == null || helper.context != context) {
            helper = new Helper(context);
            SQLiteDatabase db = helper.getWritableDatabase();
            for (String table : TABLES) {
                db.execSQL(table);
            }
        }
        return helper.getWritableDatabase();
    }

    /** Saves a record under key, in memory and, unless memoryOnly, on disk; latest is its time bucket. */
    public synchronized void put(String key, EventRecord record, boolean memoryOnly, long latest) {
        record.key = key;
        record.latest = latest;
        records.put(key, record);
        if (!memoryOnly) {
            final ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("payload", record.payload);
            values.put("type", record.type);
            values.put("expire", record.expireMs);
            values.put("version", record.version);
            values.put("timestamp", record.timestamp);
            values.put("latest", latest);
            writing.put(key, record);
            // a remove (or a newer put) before the queued write runs wins: the write is dropped
            write(() -> {
                if (writing.get(key) == record) {
                    writing.remove(key);
                    db().insertWithOnConflict(query.tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            });
        }
    }

    /** The record under key, from memory or else from disk; null when there is none. */
    public synchronized EventRecord get(String key) {
        EventRecord record = records.get(key);
        if (record != null || key == null) {
            return record;
        }
        try (Cursor c = db().query(query.tableName, null, "key = ?", new String[]{key}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            record = new EventRecord(c.getString(c.getColumnIndexOrThrow("payload")),
                    c.getString(c.getColumnIndexOrThrow("type")),
                    c.getLong(c.getColumnIndexOrThrow("expire")),
                    c.getString(c.getColumnIndexOrThrow("version")));
            record.key = key;
            record.timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"));
            record.latest = c.getLong(c.getColumnIndexOrThrow("latest"));
            records.put(key, record);
            return record;
        }
    }

    /** Marks key with a value (the ad id a code id holds). */
    public void put(String key, String value) {
        mark(key, value, null);
    }

    /** Marks key with a value and whether that ad is in use. */
    public void put(String key, String value, boolean inUse) {
        mark(key, value, inUse);
    }

    private synchronized void mark(String key, String value, Boolean inUse) {
        Boolean old = marks.get(key);
        boolean used = inUse != null ? inUse : old != null && old;
        marks.put(key, used);
        final ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        values.put("in_use", used ? 1 : 0);
        marking.put(key, values);
        write(() -> {
            if (marking.get(key) == values) {
                db().insertWithOnConflict(marksTable, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                marking.remove(key);
            }
        });
    }

    /** Whether anything, a record or a mark, is held under key. */
    public synchronized boolean contains(String key) {
        if (records.containsKey(key) || marks.containsKey(key)) {
            return true;
        }
        return count(query.tableName, key) > 0 || count(marksTable, key) > 0;
    }

    private long count(String table, String key) {
        try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + table + " WHERE key = ?", new String[]{key})) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    /** The record under key leaves memory and disk; its marks stay. */
    public synchronized void remove(String key) {
        records.remove(key);
        writing.remove(key);
        db().delete(query.tableName, "key = ?", new String[]{key});
    }

    /** Everything under key, record and marks, leaves memory and disk. */
    public synchronized void delete(String key) {
        remove(key);
        marks.remove(key);
        marking.remove(key);
        db().delete(marksTable, "key = ?", new String[]{key});
    }

    /** Only the memory copies under key are dropped; the disk keeps them. */
    public synchronized void evict(String key) {
        records.remove(key);
        marks.remove(key);
    }

    public synchronized void clear() {
        records.clear();
        writing.clear();
        marks.clear();
        marking.clear();
        db().delete(query.tableName, null, null);
        db().delete(marksTable, null, null);
    }

    private void write(final Runnable op) {
        Runnable withRetry = () -> {
            for (int attempt = 0; ; attempt++) {
                try {
                    synchronized (AdDiskCache.this) {
                        op.run();
                    }
                    return;
                } catch (RuntimeException e) {
                    if (attempt >= query.retry.times) {
                        return;
                    }
                }
            }
        };
        if (query.async) {
            writer.execute(withRetry);
        } else {
            withRetry.run();
        }
    }

    /** One cached ad: its encoded JSON, type, lifetime (ms) and version, and when it was saved. */
    public static class EventRecord {
        public final String payload;
        public final String type;
        public final long expireMs;
        public final String version;
        public String key;
        public long timestamp = System.currentTimeMillis();
        public long latest;

        public EventRecord(String payload, String type, long expireMs, String version) {
            this.payload = payload;
            this.type = type;
            this.expireMs = expireMs;
            this.version = version;
        }
    }

    /** How a store is kept: its table, whether writes run on its own threads, retries, priority. */
    public static class EventQuery {
        final String tableName;
        final boolean async;
        final Retry retry;
        final Level level;
        final int threadCount;

        EventQuery(Builder b) {
            tableName = b.tableName;
            async = b.async;
            retry = b.retry;
            level = b.level;
            threadCount = b.threadCount;
        }

        /** How often a failed disk write is tried again. */
        public static class Retry {
            final int times;

            private Retry(int times) {
                this.times = Math.max(0, times);
            }

            public static Retry of(int times) {
                return new Retry(times);
            }
        }

        /** The priority of the store's writer threads (1 to 10). */
        public static class Level {
            final int priority;

            private Level(int level) {
                priority = Math.min(Thread.MAX_PRIORITY, Math.max(Thread.MIN_PRIORITY, level));
            }

            public static Level of(int level) {
                return new Level(level <= 0 ? Thread.NORM_PRIORITY : level);
            }
        }

        public static class Builder {
            private String tableName;
            private boolean async;
            private Retry retry = Retry.of(0);
            private Level level = Level.of(0);
            private int threadCount = 1;

            public Builder setTableName(String tableName) {
                this.tableName = tableName;
                return this;
            }

            public Builder setAsync(boolean async) {
                this.async = async;
                return this;
            }

            public Builder setRetryPolicy(Retry retry) {
                this.retry = retry;
                return this;
            }

            public Builder setLevel(Level level) {
                this.level = level;
                return this;
            }

            public Builder setThreadCount(int threadCount) {
                this.threadCount = threadCount;
                return this;
            }

            public EventQuery build() {
                return new EventQuery(this);
            }
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        final Context context;

        Helper(Context context) {
            super(context, DB_NAME, null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
