package com.ss.android.socialbase.downloader.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloadCacheApi;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo2;
import com.ss.android.socialbase.downloader.segment.Segment;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SQLite store of the download records, their chunks and their segments. A record's columns
 * are the keys of DownloadInfo.toContentValues and a chunk's those of DownloadInfo2.toContentValues;
 * a download's segments are kept as one JSON array. Values always go in as parameters.
 */
public class DownloadCacheImpl implements DownloadCacheApi {

    private static final String TAG = "DownloadCacheImpl";
    private static final String DB_NAME = "downloader.db";
    private static final String TABLE_INFO = "downloader";
    private static final String TABLE_CHUNK = "downloadChunk";
    private static final String TABLE_SEGMENT = "segments";

    /** Column of each chunk field, found from the chunk's own mapping. */
    private static final String COL_TASK_ID;
    private static final String COL_CHUNK_INDEX;
    private static final String COL_START;
    private static final String COL_CURRENT;
    private static final String COL_END;
    private static final String COL_LENGTH;
    private static final String COL_HOST_INDEX;

    static {
        DownloadInfo2 probe = new DownloadInfo2.Builder(1001).setChunkIndex(1002).setStartOffset(1003).setCurrentBytes(1004)
                .setEndOffset(1005).setSegmentLength(1006).build();
        probe.setHostChunkIndex(1007);
        Map<Long, String> byValue = new HashMap<>();
        ContentValues values = probe.toContentValues();
        for (String key : values.keySet()) {
            byValue.put(values.getAsLong(key), key);
        }
        COL_TASK_ID = byValue.get(1001L);
        COL_CHUNK_INDEX = byValue.get(1002L);
        COL_START = byValue.get(1003L);
        COL_CURRENT = byValue.get(1004L);
        COL_END = byValue.get(1005L);
        COL_LENGTH = byValue.get(1006L);
        COL_HOST_INDEX = byValue.get(1007L);
    }

    private final Helper helper;

    /** Work handed in on the main thread, which the DB pool runs one at a time in the order it came. */
    private static final ArrayDeque<Runnable> mainThreadWork = new ArrayDeque<>();
    private static boolean draining;

    public DownloadCacheImpl() {
        this(DownloadManager.getAppContext());
    }

    public DownloadCacheImpl(Context context) {
        this.helper = context == null ? null : new Helper(context);
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            StringBuilder info = new StringBuilder("CREATE TABLE IF NOT EXISTS " + TABLE_INFO + " (_id INTEGER PRIMARY KEY");
            for (String key : new DownloadInfo().toContentValues().keySet()) {
                if (!"_id".equals(key)) {
                    info.append(", \"").append(key).append('"');
                }
            }
            db.execSQL(info.append(')').toString());
            StringBuilder chunk = new StringBuilder("CREATE TABLE IF NOT EXISTS " + TABLE_CHUNK + " (");
            String sep = "";
            for (String key : chunkColumns()) {
                chunk.append(sep).append('"').append(key).append("\" INTEGER");
                sep = ", ";
            }
            db.execSQL(chunk.append(')').toString());
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SEGMENT + " (_id INTEGER PRIMARY KEY, info TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static Set<String> chunkColumns() {
        return new DownloadInfo2.Builder(0).build().toContentValues().keySet();
    }

    private SQLiteDatabase db() {
        return helper == null ? null : helper.getWritableDatabase();
    }

    private interface DbWork {
        void run(SQLiteDatabase db);
    }

    private static void runInOrder(Runnable work) {
        if (!DownloadUtils.isMainThread()) {
            DownloadManager.executeDbTask(work);
            return;
        }
        synchronized (mainThreadWork) {
            mainThreadWork.add(work);
            if (draining) {
                return;
            }
            draining = true;
        }
        DownloadManager.executeDbTask(() -> {
            while (true) {
                Runnable next;
                synchronized (mainThreadWork) {
                    next = mainThreadWork.poll();
                    if (next == null) {
                        draining = false;
                        return;
                    }
                }
                try {
                    next.run();
                } catch (Throwable t) {
                    DownloadLogger.error(TAG, "db task failed: " + t);
                }
            }
        });
    }

    private void write(final DbWork work) {
        runInOrder(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = db();
                if (db == null) {
                    return;
                }
                try {
                    synchronized (DownloadCacheImpl.this) {
                        work.run(db);
                    }
                } catch (Throwable t) {
                    DownloadLogger.error(TAG, "write failed: " + t);
                }
            }
        });
    }

    private static String q(String column) {
        return '"' + column + '"';
    }

    private static DownloadInfo2 chunkFrom(ContentValues v) {
        DownloadInfo2 chunk = new DownloadInfo2.Builder(v.getAsInteger(COL_TASK_ID))
                .setChunkIndex(v.getAsInteger(COL_CHUNK_INDEX))
                .setStartOffset(v.getAsLong(COL_START))
                .setCurrentBytes(v.getAsLong(COL_CURRENT))
                .setLastSavedBytes(v.getAsLong(COL_CURRENT))
                .setEndOffset(v.getAsLong(COL_END))
                .setSegmentLength(v.getAsLong(COL_LENGTH))
                .build();
        chunk.setHostChunkIndex(v.getAsInteger(COL_HOST_INDEX));
        return chunk;
    }

    @Override
    public void restoreCache(final SparseArray<DownloadInfo> infos, final SparseArray<List<DownloadInfo2>> chunks,
                             final CacheRestoreCallback callback) {
        runInOrder(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = db();
                if (db != null) {
                    try {
                        synchronized (DownloadCacheImpl.this) {
                            readAll(db, infos, chunks);
                        }
                    } catch (Throwable t) {
                        DownloadLogger.error(TAG, "restore failed: " + t);
                    }
                }
                if (callback != null) {
                    callback.onRestore();
                }
            }
        });
    }

    private static void readAll(SQLiteDatabase db, SparseArray<DownloadInfo> infos, SparseArray<List<DownloadInfo2>> chunks) {
        try (Cursor c = db.query(TABLE_INFO, null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                DownloadInfo info = new DownloadInfo(c);
                if (info.getId() != 0 && infos.get(info.getId()) == null) {
                    infos.put(info.getId(), info);
                }
            }
        }
        SparseArray<List<DownloadInfo2>> hosts = new SparseArray<>();
        List<DownloadInfo2> subs = new ArrayList<>();
        try (Cursor c = db.query(TABLE_CHUNK, null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                ContentValues v = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(c, v);
                DownloadInfo2 chunk = chunkFrom(v);
                if (chunk.isRoot()) {
                    List<DownloadInfo2> list = hosts.get(chunk.getTaskId());
                    if (list == null) {
                        list = new CopyOnWriteArrayList<>();
                        hosts.put(chunk.getTaskId(), list);
                    }
                    list.add(chunk);
                } else {
                    subs.add(chunk);
                }
            }
        }
        for (DownloadInfo2 sub : subs) {
            List<DownloadInfo2> list = hosts.get(sub.getTaskId());
            if (list == null) {
                continue;
            }
            for (DownloadInfo2 host : list) {
                if (host.getChunkIndex() == sub.getHostChunkIndex()) {
                    List<DownloadInfo2> children = host.getChildren();
                    if (children == null) {
                        children = new ArrayList<>();
                        host.setChildren(children);
                    }
                    sub.setParent(host);
                    children.add(sub);
                }
            }
        }
        for (int i = 0; i < hosts.size(); i++) {
            if (chunks.get(hosts.keyAt(i)) == null && infos.get(hosts.keyAt(i)) != null) {
                chunks.put(hosts.keyAt(i), hosts.valueAt(i));
            }
        }
    }

    @Override
    public void persistInfo(final DownloadInfo info) {
        if (info == null) {
            return;
        }
        final ContentValues values = info.toContentValues();
        write(db -> db.insertWithOnConflict(TABLE_INFO, null, values, SQLiteDatabase.CONFLICT_REPLACE));
    }

    @Override
    public void updateCurBytes(final int downloadId, final long curBytes) {
        write(db -> {
            ContentValues v = new ContentValues();
            v.put("curBytes", curBytes);
            db.update(TABLE_INFO, v, "_id = ?", new String[]{String.valueOf(downloadId)});
        });
    }

    @Override
    public void deleteInfo(final int downloadId) {
        write(db -> {
            db.delete(TABLE_INFO, "_id = ?", new String[]{String.valueOf(downloadId)});
            db.delete(TABLE_CHUNK, q(COL_TASK_ID) + " = ?", new String[]{String.valueOf(downloadId)});
            db.delete(TABLE_SEGMENT, "_id = ?", new String[]{String.valueOf(downloadId)});
        });
    }

    @Override
    public void removeInfo(int downloadId) {
        deleteInfo(downloadId);
    }

    @Override
    public void clear() {
        write(db -> {
            db.delete(TABLE_INFO, null, null);
            db.delete(TABLE_CHUNK, null, null);
            db.delete(TABLE_SEGMENT, null, null);
        });
    }

    private static void insertChunk(SQLiteDatabase db, DownloadInfo2 chunk) {
        db.insert(TABLE_CHUNK, null, chunk.toContentValues());
    }

    @Override
    public void saveSegment(final DownloadInfo2 chunk) {
        if (chunk == null) {
            return;
        }
        write(db -> {
            db.delete(TABLE_CHUNK, q(COL_TASK_ID) + " = ? AND " + q(COL_CHUNK_INDEX) + " = ? AND " + q(COL_HOST_INDEX) + " = ?",
                    new String[]{String.valueOf(chunk.getTaskId()), String.valueOf(chunk.getChunkIndex()), String.valueOf(chunk.getHostChunkIndex())});
            insertChunk(db, chunk);
        });
    }

    @Override
    public void deleteSegments(final int downloadId) {
        write(db -> db.delete(TABLE_CHUNK, q(COL_TASK_ID) + " = ?", new String[]{String.valueOf(downloadId)}));
    }

    @Override
    public void replaceSegments(final int downloadId, final List<DownloadInfo2> chunks) {
        final List<DownloadInfo2> copy = chunks == null ? new ArrayList<DownloadInfo2>() : new ArrayList<>(chunks);
        write(db -> {
            db.beginTransaction();
            try {
                db.delete(TABLE_CHUNK, q(COL_TASK_ID) + " = ?", new String[]{String.valueOf(downloadId)});
                for (DownloadInfo2 chunk : copy) {
                    insertChunk(db, chunk);
                    if (chunk.hasChildren()) {
                        for (DownloadInfo2 sub : chunk.getChildren()) {
                            insertChunk(db, sub);
                        }
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        });
    }

    private void updateChunkOffset(final int downloadId, final int chunkIndex, final Integer hostIndex, final long offset) {
        write(db -> {
            ContentValues v = new ContentValues();
            v.put(COL_CURRENT, offset);
            String where = q(COL_TASK_ID) + " = ? AND " + q(COL_CHUNK_INDEX) + " = ?";
            String[] args = {String.valueOf(downloadId), String.valueOf(chunkIndex)};
            if (hostIndex != null) {
                where += " AND " + q(COL_HOST_INDEX) + " = ?";
                args = new String[]{args[0], args[1], String.valueOf(hostIndex)};
            }
            db.update(TABLE_CHUNK, v, where, args);
        });
    }

    @Override
    public void updateProgress(int downloadId, int chunkIndex, long currentOffset) {
        updateChunkOffset(downloadId, chunkIndex, -1, currentOffset);
    }

    @Override
    public void updateChunk(int downloadId, int chunkIndex, int hostChunkIndex, long currentOffset) {
        updateChunkOffset(downloadId, chunkIndex, hostChunkIndex, currentOffset);
    }

    /** Chunks keep no status column: their state is their offsets. */
    @Override
    public void updateChunkStatus(int downloadId, int chunkIndex, int hostChunkIndex, int status) {
    }

    @Override
    public List<Segment> getDownloadChunks(int downloadId) {
        Map<Long, Segment> map = getChunkMap(downloadId);
        return map == null ? null : new ArrayList<>(map.values());
    }

    @Override
    public Map<Long, Segment> getChunkMap(int downloadId) {
        SQLiteDatabase db = db();
        if (db == null) {
            return null;
        }
        synchronized (this) {
            try (Cursor c = db.query(TABLE_SEGMENT, new String[]{"info"}, "_id = ?", new String[]{String.valueOf(downloadId)},
                    null, null, null)) {
                if (!c.moveToFirst()) {
                    return null;
                }
                JSONArray array = new JSONArray(c.getString(0));
                Map<Long, Segment> map = new HashMap<>();
                for (int i = 0; i < array.length(); i++) {
                    Segment s = new Segment(array.getJSONObject(i));
                    map.put(s.getStartOffset(), s);
                }
                return map;
            } catch (Exception e) {
                return null;
            }
        }
    }

    @Override
    public void saveChunkMap(final int downloadId, Map<Long, Segment> segments) {
        if (segments == null) {
            return;
        }
        final JSONArray array = new JSONArray();
        try {
            for (Segment s : segments.values()) {
                array.put(new JSONObject(s.toJson().toString()));
            }
        } catch (Exception e) {
            return;
        }
        write(db -> {
            ContentValues v = new ContentValues();
            v.put("_id", downloadId);
            v.put("info", array.toString());
            db.insertWithOnConflict(TABLE_SEGMENT, null, v, SQLiteDatabase.CONFLICT_REPLACE);
        });
    }

    @Override
    public void clearChunks(final int downloadId) {
        write(db -> db.delete(TABLE_SEGMENT, "_id = ?", new String[]{String.valueOf(downloadId)}));
    }
}
