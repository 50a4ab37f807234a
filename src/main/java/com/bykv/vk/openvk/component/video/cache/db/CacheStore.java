/*
 * Stores cache entries in two layers, one per-type in-memory ConcurrentHashMap and one SQLite
 * table opened through CacheDbHelper. query checks memory first and falls back to a synchronous
 * database read, and it copies any hit into memory. insert, delete and clearType change memory at
 * once and hand the database write to a background executor, so the write lands after the call
 * returns. deleteKeys deletes on the caller's thread instead. getInstance shares one instance
 * across the process.
 */
package com.bykv.vk.openvk.component.video.cache.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.sdk.component.thread3.NamedThreadFactory;
import com.bytedance.sdk.component.thread.pool.PriorityExecutor;
import com.common.decrypt_string;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class CacheStore {
   /**
    * volatile is required by the double-checked locking in getInstance, so that other threads
    * never see a partly built instance.
    */
   private static volatile CacheStore instance;
   private final CacheDbHelper dbHelper;
   /**
    * Only types 0 and 1 get a map. For any other type, every method skips the memory step and uses
    * the database alone.
    */
   private final SparseArray<Map<String, CacheEntry>> cachesByType = new SparseArray<>(2);
   private final Executor executor;
   /**
    * Compiled lazily on the executor thread and reused for later inserts. volatile makes the
    * assignment visible to whichever thread runs the next insert task.
    */
   private volatile SQLiteStatement insertStatement;

   private CacheStore(Context context) {
      // The executor is built with core size 0, a maximum of 1 and a 60-second keep-alive. Its
      // worker therefore ends after a minute with no queued writes.
      this.executor = new PriorityExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingDeque(), new NamedThreadFactory(5, decrypt_string.decrypt(new int[]{52324, 18, 13, 0, 1, 11, 59, 20, 22, 11, 28, 29, 59, 0, 6})));
      // Holding the application context keeps this process-wide singleton from retaining a
      // shorter-lived context.
      this.dbHelper = new CacheDbHelper(context.getApplicationContext());
      this.cachesByType.put(0, new ConcurrentHashMap<>());
      this.cachesByType.put(1, new ConcurrentHashMap<>());
   }

   /**
    * The context is used only by the call that creates the instance, and later calls ignore it.
    */
   public static CacheStore getInstance(Context context) {
      if (instance == null) {
         synchronized (CacheStore.class) {
            if (instance == null) {
               instance = new CacheStore(context);
            }
         }
      }

      return instance;
   }

   public CacheEntry query(String key, int type) {
      // A null or empty key returns null without touching memory or the database.
      if (TextUtils.isEmpty(key)) {
         return null;
      }
      Map<String, CacheEntry> cache = this.cachesByType.get(type);
      CacheEntry entry = cache == null ? null : cache.get(key);
      if (entry != null) {
         return entry;
      }

      try {
         SQLiteDatabase database = this.dbHelper.getReadableDatabase();
         // The key and the type are passed as selection arguments rather than joined into the SQL.
         Cursor cursor = database.query(decrypt_string.decrypt(new int[]{53910, 224, 255, 242, 243, 249, 201, 254, 226, 226, 230, 201, 254, 243, 247, 242, 243, 228, 201, 226}), null, decrypt_string.decrypt(new int[]{46711, 28, 18, 14, 74, 72, 87, 54, 57, 51, 87, 17, 27, 22, 16, 74, 72}), new String[]{key, String.valueOf(type)}, null, null, null, decrypt_string.decrypt(new int[]{18540, 93}));
         if (cursor != null) {
            // Only the first row is read, even if more match.
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
               entry = new CacheEntry(
                     cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{55699, 248, 246, 234}))),
                     cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{38216, 37, 33, 37, 45}))),
                     cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{34542, 141, 129, 128, 154, 139, 128, 154, 162, 139, 128, 137, 154, 134}))),
                     type,
                     cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{25075, 150, 139, 135, 129, 146}))));
            }
            cursor.close();
         }

         // The row is copied into memory only for types 0 and 1. Other types query the database on
         // every call.
         if (entry != null && cache != null) {
            cache.put(key, entry);
         }
         // A miss returns null and is not remembered, so repeated misses each reach the database.
         return entry;
      } catch (Throwable ignored) {
         // Any failure, including an error opening the database, is reported as a miss.
         return null;
      }
   }

   /**
    * A null entry is ignored. The memory map is updated before the write is queued, so query
    * returns the entry at once while the database row is still pending.
    */
   public void insert(final CacheEntry entry) {
      if (entry != null) {
         Map<String, CacheEntry> cache = this.cachesByType.get(entry.type);
         if (cache != null) {
            cache.put(entry.key, entry);
         }

         this.executor.execute(new Runnable() {
            @Override
            public void run() {
               try {
                  // the compiled statement is reused between inserts
                  if (CacheStore.this.insertStatement != null) {
                     // Clears the five values bound by the previous insert before the new ones are
                     // bound.
                     CacheStore.this.insertStatement.clearBindings();
                  } else {
                     SQLiteDatabase database = CacheStore.this.dbHelper.getWritableDatabase();
                     CacheStore.this.insertStatement = database.compileStatement(decrypt_string.decrypt(new int[]{28159, 182, 177, 172, 186, 173, 171, 223, 182, 177, 171, 176, 223, 137, 150, 155, 154, 144, 160, 151, 139, 139, 143, 160, 151, 154, 158, 155, 154, 141, 160, 139, 223, 215, 148, 154, 134, 211, 146, 150, 146, 154, 211, 156, 144, 145, 139, 154, 145, 139, 179, 154, 145, 152, 139, 151, 211, 153, 147, 158, 152, 211, 154, 135, 139, 141, 158, 214, 223, 169, 190, 179, 170, 186, 172, 215, 192, 211, 192, 211, 192, 211, 192, 211, 192, 214}));
                  }

                  // Bind indexes 1 to 5 must follow the placeholder order of the compiled
                  // statement.
                  CacheStore.this.insertStatement.bindString(1, entry.key);
                  CacheStore.this.insertStatement.bindString(2, entry.value);
                  CacheStore.this.insertStatement.bindLong(3, entry.size);
                  CacheStore.this.insertStatement.bindLong(4, entry.type);
                  CacheStore.this.insertStatement.bindString(5, entry.extra);
                  // Failures are swallowed. Memory then keeps the entry even though no row was
                  // written.
                  CacheStore.this.insertStatement.executeInsert();
               } catch (Throwable ignored) {
               }
            }
         });
      }

   }

   /**
    * An empty key is ignored. Otherwise memory drops the key now, and the row is deleted later on
    * the executor.
    */
   public void delete(final String key, final int type) {
      if (!TextUtils.isEmpty(key)) {
         Map<String, CacheEntry> cache = this.cachesByType.get(type);
         if (cache != null) {
            cache.remove(key);
         }

         this.executor.execute(new Runnable() {
            @Override
            public void run() {
               try {
                  SQLiteDatabase database = CacheStore.this.dbHelper.getWritableDatabase();
                  String table = decrypt_string.decrypt(new int[]{35303, 145, 142, 131, 130, 136, 184, 143, 147, 147, 151, 184, 143, 130, 134, 131, 130, 149, 184, 147});
                  String whereClause = decrypt_string.decrypt(new int[]{5711, 36, 42, 54, 114, 112, 111, 14, 1, 11, 111, 41, 35, 46, 40, 114, 112});
                  database.delete(table, whereClause, new String[]{key, String.valueOf(type)});
               } catch (Throwable ignored) {
               }
            }
         });
      }

   }

   /**
    * An empty or null collection does nothing. Unlike the other writes, this delete runs
    * synchronously on the calling thread. For example, keys {a, b} with type 1 give args [a, b,
    * "1"] and argCount 3.
    */
   public void deleteKeys(Collection<String> keys, int type) {
      if (keys != null && !keys.isEmpty()) {
         int argCount = keys.size() + 1;
         String[] args = new String[argCount];
         // index starts at -1 and is pre-incremented, so the first key lands in slot 0.
         int index = -1;
         Map<String, CacheEntry> cache = this.cachesByType.get(type);
         Iterator<String> iterator = keys.iterator();

         while(iterator.hasNext()) {
            String key = iterator.next();
            if (cache != null) {
               cache.remove(key);
            }

            ++index;
            args[index] = key;
         }

         // The type goes in the last slot, after every key.
         ++index;
         args[index] = String.valueOf(type);

         try {
            this.dbHelper.getWritableDatabase().delete(decrypt_string.decrypt(new int[]{42542, 88, 71, 74, 75, 65, 113, 70, 90, 90, 94, 113, 70, 75, 79, 74, 75, 92, 113, 90}), (new StringBuilder()).append(decrypt_string.decrypt(new int[]{32380, 23, 25, 5, 92, 53, 50, 84})).append(this.buildPlaceholders(argCount)).append(decrypt_string.decrypt(new int[]{14876, 53, 60, 93, 82, 88, 60})).append(decrypt_string.decrypt(new int[]{4424, 46, 36, 41, 47})).append(decrypt_string.decrypt(new int[]{54407, 186, 184})).toString(), args);
         } catch (Throwable ignored) {
         }

      }
   }

   // builds a list of bind placeholders for the given count
   private String buildPlaceholders(int count) {
      // A count of zero or less returns a fixed decoded string.
      if (count <= 0) {
         return decrypt_string.decrypt(new int[]{33728});
      } else {
         // Appends one opening piece, then one more piece for each count beyond the first. For
         // example, a count of 3 yields three pieces.
         StringBuilder builder = new StringBuilder(count << 1);
         builder.append(decrypt_string.decrypt(new int[]{49775, 80}));

         for(int i = 1; i < count; ++i) {
            builder.append(decrypt_string.decrypt(new int[]{33075, 31, 12}));
         }

         return builder.toString();
      }
   }

   /**
    * Clears the memory map for the given type at once and deletes that type's rows on the
    * executor. Types without a map skip the memory step.
    */
   public void clearType(final int type) {
      Map<String, CacheEntry> cache = this.cachesByType.get(type);
      if (cache != null) {
         cache.clear();
      }

      this.executor.execute(new Runnable() {
         @Override
         public void run() {
            try {
               SQLiteDatabase database = CacheStore.this.dbHelper.getWritableDatabase();
               String table = decrypt_string.decrypt(new int[]{41079, 1, 30, 19, 18, 24, 40, 31, 3, 3, 7, 40, 31, 18, 22, 19, 18, 5, 40, 3});
               String whereClause = decrypt_string.decrypt(new int[]{58939, 93, 87, 90, 92, 6, 4});
               database.delete(table, whereClause, new String[]{String.valueOf(type)});
            } catch (Throwable ignored) {
            }

         }
      });
   }
}
