/*
 * Static wrappers that send insert, delete, update, query and raw SQL calls to the executor from
 * CacheDatabase.getInstance(context).getDbExecutor(), passing the AdLogger along. Each method
 * first rejects an empty table name, and the write methods also reject null input. Every executor
 * call is wrapped in a Throwable catch that writes a debug line through Logger2 with the same
 * logger. Failures therefore never reach the caller: they show up only as a default result such as
 * 0, null or a fixed text.
 */
package com.bytedance.sdk.component.av.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.av.log.Logger2;
import com.common.decrypt_string;

import java.util.List;

public class DbOperations {

    /**
     * Returns nothing, so the caller cannot tell whether the row was stored. Null values or an
     * empty table skip the write silently.
     */
    public static void insert(Context context, String table, ContentValues values, AdLogger log) {

        if ((values == null) || TextUtils.isEmpty(table)) {
            return;
        }
        try {
            CacheDatabase.getInstance(context).getDbExecutor().insert(log, table, null, values);
        } catch (Throwable th) {
            Logger2.logDebug(decrypt_string.decrypt(new int[]{ 30850, 235, 236, 241, 231, 240, 246, 162, 235, 229, 236, 237, 240, 231 }), log);
        }
    }

    /**
     * Only a null list is rejected: an empty list still reaches the executor.
     */
    public static void insert(Context context, String table, List<AdEvent> list, AdLogger log) {

        if ((list == null) || TextUtils.isEmpty(table)) {
            return;
        }
        try {
            CacheDatabase.getInstance(context).getDbExecutor().insert(log, table, null, list);
        } catch (Throwable th) {
            Logger2.logDebug(decrypt_string.decrypt(new int[]{ 9493, 124, 123, 102, 112, 103, 97, 53, 124, 114, 123, 122, 103, 112 }), log);
        }
    }

    /**
     * Returns the executor's count, or 0 for an empty table or a thrown error. So 0 alone does not
     * tell "no rows matched" apart from a failure. A null whereClause is passed through unchanged.
     */
    public static int delete(Context context, String table, String whereClause, String[] whereArgs, AdLogger log) {

        if (TextUtils.isEmpty(table)) {
            return 0;
        }
        int deleteable = 0;
        try {
            // The debug line is written before the delete runs, so it appears even when the delete
            // then fails.
            Logger2.logDebug(decrypt_string.decrypt(new int[]{ 23036, 184, 190, 177, 137, 144, 136, 149, 169, 136, 149, 144, 143, 220, 220, 152, 153, 144, 153, 136, 153, 220, 143, 136, 157, 142, 136 }), log);
            deleteable = CacheDatabase.getInstance(context).getDbExecutor().delete(log, table, whereClause, whereArgs);
        } catch (Throwable e) {
            Logger2.logDebug(decrypt_string.decrypt(new int[]{ 50431, 155, 154, 147, 154, 139, 154, 223, 150, 152, 145, 144, 141, 154 }), log);
        }

        return deleteable;
    }

    /**
     * Same result rules as delete: 0 covers an empty table, null values, a thrown error and no
     * matched rows alike.
     */
    public static int update(Context context, String table, ContentValues values, String whereClause, String[] whereArgs, AdLogger log) {

        if ((values == null) || TextUtils.isEmpty(table)) {
            return 0;
        }
        int update = 0;
        try {
            update = CacheDatabase.getInstance(context).getDbExecutor().update(log, table, values, whereClause, whereArgs);
        } catch (Throwable th) {
            Logger2.logDebug(decrypt_string.decrypt(new int[]{ 8370, 199, 194, 214, 211, 198, 215, 146, 219, 213, 220, 221, 192, 215 }), log);
        }
        return update;
    }

    /**
     * 从数据库中查询数据，groupBy 与 having 不会被使用
     */
    public static Cursor query(Context context, String table, String[] columns,
                               String selection, String[] selectionArgs,
                               String groupBy, String having,
                               String orderBy, AdLogger log) {

        if (TextUtils.isEmpty(table)) {
            return null;
        }
        Cursor cursor = null;
        try {
           // null is passed in place of groupBy and having, whatever the caller gives. The
           // returned cursor, when not null, belongs to the caller, who must close it.
           cursor = CacheDatabase.getInstance(context).getDbExecutor().query(log, table, columns, selection, selectionArgs, null, null, orderBy);
        } catch (Throwable e) {
            Logger2.logDebug(decrypt_string.decrypt(new int[]{ 35787, 186, 190, 174, 185, 178, 235, 162, 172, 165, 164, 185, 174 }), log);
        }

        return cursor;
    }

    /**
     * 将解码后的参数交给执行器处理，失败时返回的文本附带异常信息
     */
    public static String deleteByUri(Context context, String table, AdLogger log) {

        if (TextUtils.isEmpty(table)) {
            // An empty argument returns this fixed text instead of null, so callers always get a
            // non-null string.
            return decrypt_string.decrypt(new int[]{ 64761, 138, 136, 149, 217, 144, 138, 217, 151, 140, 149, 149 });
        }
        String str = null;
        try {
            // The table argument is really a URI-encoded SQL statement. Uri.decode restores
            // escapes before running it, so "%20" becomes a space.
            CacheDatabase.getInstance(context).getDbExecutor().execSql(log, Uri.decode(table));
        } catch (Throwable th) {
            Logger2.logDebug(decrypt_string.decrypt(new int[]{ 53683, 214, 203, 214, 208, 224, 226, 255, 147, 218, 212, 221, 220, 193, 214 }), log);
            // th.getMessage() may be null, in which case the text "null" is appended.
            str = decrypt_string.decrypt(new int[]{ 10879, 26, 7, 26, 28, 95, 12, 14, 19, 95, 26, 7, 28, 26, 15, 11, 22, 16, 17, 69 }) + th.getMessage();
        }
        // str is set only in the catch block, so a non-null str means failure; success returns a
        // different fixed text.
        return str != null ? str : decrypt_string.decrypt(new int[]{ 37060, 161, 188, 161, 167, 151, 181, 168, 228, 171, 175 });
    }
}
