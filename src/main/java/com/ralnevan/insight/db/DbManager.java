package com.ralnevan.insight.db;

import android.database.sqlite.SQLiteDatabase;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.dart.DartReport;
import com.ralnevan.insight.database.DbHelper;
import com.ralnevan.insight.database.table.DartReportTable;

/** The SDK database: records of reports already sent, by name. */
public final class DbManager {
    private static volatile DbManager instance;
    private final SQLiteDatabase db;
    private final DartReportTable table = new DartReportTable();

    private DbManager() {
        db = new DbHelper(InsightCore.getContext()).getWritableDatabase();
    }

    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }

    public void insert(DartReport report) {
        table.insert(db, report);
    }

    public boolean contains(String name) {
        return table.exists(db, name);
    }
}
