package com.bytedance.sdk.openadsdk.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's own database, served to other processes by the multi-process provider. Its tables are
 * made by the SQL that the provider's callers send.
 */
public class AdDataManager {
    private static final String DB_NAME = "sdk_ad_data.db";
    private static volatile AdDataManager instance;
    private final Database database;

    private AdDataManager(Context context) {
        database = new Database(context.getApplicationContext());
    }

    public static AdDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdDataManager.class) {
                if (instance == null) {
                    instance = new AdDataManager(context);
                }
            }
        }
        return instance;
    }

    public Database getDatabase() {
        return database;
    }

    /** The database calls the provider makes: table access, raw SQL and one transaction. */
    public static class Database extends SQLiteOpenHelper {
        Database(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        public Cursor query(String table, String[] columns, String selection, String[] args, String groupBy, String having, String orderBy) {
            return getWritableDatabase().query(table, columns, selection, args, groupBy, having, orderBy);
        }

        public long insert(String table, String nullColumnHack, ContentValues values) {
            return getWritableDatabase().insert(table, nullColumnHack, values);
        }

        public int delete(String table, String selection, String[] args) {
            return getWritableDatabase().delete(table, selection, args);
        }

        public int update(String table, ContentValues values, String selection, String[] args) {
            return getWritableDatabase().update(table, values, selection, args);
        }

        public void execute(String sql) {
            getWritableDatabase().execSQL(sql);
        }

        /** Begins a transaction. */
        public void prepare() {
            getWritableDatabase().beginTransaction();
        }

        /** Marks the open transaction as successful. */
        public void apply() {
            getWritableDatabase().setTransactionSuccessful();
        }

        /** Ends the open transaction, committing it when it was marked successful. */
        public void release() {
            getWritableDatabase().endTransaction();
        }
    }
}
