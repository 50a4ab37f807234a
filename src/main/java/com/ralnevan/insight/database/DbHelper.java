/*
 * SQLiteOpenHelper for database version 1 with no cursor factory; a fresh database gets the
 * DartReportTable schema, and upgrades change nothing.
 */
package com.ralnevan.insight.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnevan.insight.database.table.DartReportTable;
import com.common.decrypt_string;

/**
 * 数据库操作帮助类
 */
public final class DbHelper extends SQLiteOpenHelper {
    public DbHelper(Context context) {
        super(context, decrypt_string.decrypt(new int[]{31614, 16, 14, 10, 22, 33, 18, 17, 25, 80, 26, 28}), null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created.
        new DartReportTable().createTable(db);
    }

    /**
     * Left empty, so a version bump would keep the existing schema untouched.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
