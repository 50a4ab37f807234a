package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The per-category config records behind ConfigManager2 (one row per TrackRecord).
 */
class ConfigDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "onetrack_config.db";
    private static final int DB_VERSION = 1;

    ConfigDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE track_config (event_name TEXT PRIMARY KEY, extras TEXT, params TEXT, timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
