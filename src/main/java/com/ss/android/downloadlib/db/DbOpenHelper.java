/*
 * Creates the SQLite database that DownloadStorage reads and writes, at schema version 1. Any
 * version change runs the statement in onUpgrade and then onCreate again to rebuild the schema.
 * PROJECTION lists the columns DownloadStorage asks for in its lookup.
 */
package com.ss.android.downloadlib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.decrypt_string;

public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * Projection used by DownloadStorage.hasRecentRecord, which only counts the matching rows, so
     * the columns listed here do not change its result.
     */
    static final String[] PROJECTION = {decrypt_string.decrypt(new int[]{61868,243,197,200}), decrypt_string.decrypt(new int[]{2268,189,184,131,181,184}), decrypt_string.decrypt(new int[]{34273,147,132,144,190,136,133}), decrypt_string.decrypt(new int[]{65413,241,236,232,224})};

    public DbOpenHelper(Context context) {
        // A null cursor factory means the platform default; the 1 is the schema version that the
        // platform compares with the stored one to decide whether onUpgrade runs.
        super(context, decrypt_string.decrypt(new int[]{54662,229,234,239,229,237,217,227,240,227,232,242}), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file is first created, and again from onUpgrade.
        db.execSQL(decrypt_string.decrypt(new int[]{7866,249,232,255,251,238,255,154,238,251,248,246,255,154,243,252,154,244,245,238,154,255,226,243,233,238,233,154,217,214,211,217,209,229,223,204,223,212,206,146,229,211,222,154,243,244,238,255,253,255,232,154,234,232,243,247,251,232,227,154,241,255,227,154,251,239,238,245,243,244,249,232,255,247,255,244,238,150,219,222,229,211,222,154,243,244,238,255,253,255,232,150,200,223,203,229,211,222,154,238,255,226,238,150,206,211,215,223,154,243,244,238,255,253,255,232,147}));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs for any upgrade whatever oldVersion and newVersion are, and is always followed by
        // onCreate.
        db.execSQL(decrypt_string.decrypt(new int[]{30041,29,11,22,9,121,13,24,27,21,28,121,16,31,121,28,1,16,10,13,10,121,58,53,48,58,50,6,60,47,60,55,45}));
        onCreate(db);
    }
}
