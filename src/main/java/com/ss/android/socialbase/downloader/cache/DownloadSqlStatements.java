/*
 * Lazily compiles and caches four SQLite statements for one table, each built once by SqlBuilder
 * from the table name, columns and where-arguments passed to the constructor. Each getter compiles
 * outside the lock and stores its statement under the instance lock only if none is set yet. When
 * another thread stored first, the getter closes its own copy, so callers get the single cached
 * statement.
 */
package com.ss.android.socialbase.downloader.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.util.SqlBuilder;

/**
 * 封装下载缓存相关的 {@link SQLiteStatement}，采用懒加载（第一次使用时才编译语句）
 */
public class DownloadSqlStatements {

    /**
     * 数据表名
     */
    private final String tableName;

    /**
     * Built from a constant string, the table name and all columns; null until the first
     * getMainStatement call.
     */
    private SQLiteStatement mainStatement;

    /**
     * Built from the table name and the where-arguments only, without the column list.
     */
    private SQLiteStatement altStatement;

    /**
     * Built from the table name, the columns and the where-arguments.
     */
    private SQLiteStatement extraStatement;

    /**
     * Built by buildFixedPlaceholderStatement from the same three inputs as extraStatement.
     */
    private SQLiteStatement lastStatement;

    /**
     * 数据库对象
     */
    private final SQLiteDatabase database;

    /**
     * 表中的列
     */
    private final String[] columns;

    /**
     * Passed to the SqlBuilder calls for the alt, extra and last statements; the main statement
     * does not use it.
     */
    private final String[] whereArgs;

    public DownloadSqlStatements(final SQLiteDatabase database, final String tableName,
                                 final String[] columns, final String[] whereArgs) {
        this.database = database;
        this.tableName = tableName;
        this.columns = columns;
        this.whereArgs = whereArgs;
    }

    /**
     * 获取 {@link #mainStatement}，第一次使用时才创建
     *
     * @return {@link #mainStatement}
     */
    public SQLiteStatement getMainStatement() {
        // The unlocked check skips the lock once the statement exists; compiling happens outside
        // the lock, so two threads may both compile.
        if (this.mainStatement == null) {
            String sql = SqlBuilder.buildPlaceholderStatement(decrypt_string.decrypt(new int[]{7932,  181,  178,  175,  185,  174,  168,  220,  181,  178,  168,  179,  220}), tableName, columns);
            SQLiteStatement statement = database.compileStatement(sql);
            // Only the first thread to enter stores its statement; a later thread finds the field
            // set and leaves it alone.
            synchronized (this) {
                if (this.mainStatement == null) {
                    this.mainStatement = statement;
                }
            }
            // 如果 mainStatement 在同步之前被初始化了，则把此次创建的 statement 释放掉
            if (this.mainStatement != statement) {
                // Closing the extra copy releases its compiled program; the cached statement stays
                // open and is returned.
                statement.close();
            }
        }
        return this.mainStatement;
    }

    /**
     * 获取 {@link #altStatement}，第一次使用时才创建
     */
    public SQLiteStatement getAltStatement() {
        if (this.altStatement == null) {
            // Uses the same compile-then-store pattern as getMainStatement, with a filter-only
            // statement.
            String sql = SqlBuilder.buildFilteredStatement(tableName, this.whereArgs);
            SQLiteStatement statement = database.compileStatement(sql);
            synchronized (this) {
                if (this.altStatement == null) {
                    this.altStatement = statement;
                }
            }
            // 如果 altStatement 在同步之前被初始化了，则把此次创建的 statement 释放掉
            if (this.altStatement != statement) {
                statement.close();
            }
        }
        return this.altStatement;
    }

    /**
     * 获取 {@link #extraStatement}，第一次使用时才创建
     */
    public SQLiteStatement getExtraStatement() {
        if (this.extraStatement == null) {
            // Combines the columns and the where-arguments into one statement.
            String sql = SqlBuilder.buildColumnFilterStatement(tableName, columns, this.whereArgs);
            SQLiteStatement statement = database.compileStatement(sql);
            synchronized (this) {
                if (this.extraStatement == null) {
                    this.extraStatement = statement;
                }
            }
            // 如果 extraStatement 在同步之前被初始化了，则把此次创建的 statement 释放掉
            if (this.extraStatement != statement) {
                statement.close();
            }
        }
        return this.extraStatement;
    }

    /**
     * 获取 {@link #lastStatement}，第一次使用时才创建
     */
    public SQLiteStatement getLastStatement() {
        if (lastStatement == null) {
            // Compiled from the same three inputs as extraStatement, but through the
            // fixed-placeholder builder.
            String sql = SqlBuilder.buildFixedPlaceholderStatement(tableName, columns, whereArgs);
            SQLiteStatement statement = database.compileStatement(sql);
            synchronized (this) {
                if (this.lastStatement == null) {
                    this.lastStatement = statement;
                }
            }
            // 如果 lastStatement 在同步之前被初始化了，则把此次创建的 statement 释放掉
            if (this.lastStatement != statement) {
                statement.close();
            }
        }
        return this.lastStatement;
    }
}
