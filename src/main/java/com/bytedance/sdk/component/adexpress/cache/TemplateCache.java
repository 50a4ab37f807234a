/*
 * Keeps express templates in a database table fronted by an in-memory LRU map, and reports saves
 * and deletions to the change listener held by AdConfigManager. Reads try the LRU first under
 * lock, then query the database from AdConfigManager.getInstance().getDatabase(). Each template
 * built from a row or saved is put into the LRU, and its id is added to cachedKeys. save writes
 * one row by update or insert, and deleteKeys removes entries from the LRU, the table and
 * templateKeys in that order. templateKeys holds TemplateInfo records, filled by save and
 * queryAll, so that removeEntry can tell the listener what was deleted.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.sdk.component.adexpress.core.config.AdConfigManager;
import com.bytedance.sdk.component.adexpress.template.core.SqlDatabase;
import com.bytedance.sdk.component.adexpress.template.model.ExpressTemplate;
import com.bytedance.sdk.component.adexpress.template.model.TemplateInfo;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class TemplateCache {
  /**
   * Volatile so the double-checked locking in getInstance never hands out a reference before the
   * constructor has finished.
   */
  private static volatile TemplateCache instance = null;
  /**
   * Guards every get, put and remove on cache in this class, so the map is only touched while this
   * monitor is held.
   */
  private final Object lock = new Object();
  /**
   * Read once when the cache field is initialised, so changing it afterwards does not resize a
   * cache that already exists.
   */
  public static int maxCacheSize = 2000;
  /**
   * Read and then set by queryAll, so only a call that finds it still false fills templateKeys.
   */
  private AtomicBoolean loadingFlag = new AtomicBoolean(false);
  private LruCache<String, ExpressTemplate> cache =
      new LruCache<String, ExpressTemplate>(maxCacheSize) {
        @Override
        protected int sizeOf(String key, ExpressTemplate value) {
          // Every entry weighs 1, so the capacity counts templates: with 2000 the 2001st distinct
          // put evicts the least recently used one.
          return 1;
        }
      };
  /**
   * Records the id of each template put into cache; the wrapper synchronizes adds coming from
   * several query threads.
   */
  private Set<String> cachedKeys = Collections.synchronizedSet(new HashSet<String>());
  /**
   * Created lazily, and only on a path where a change listener is present; removeEntry returns at
   * once while it is null or empty.
   */
  private volatile ConcurrentHashMap<String, TemplateInfo> templateKeys;

  /**
   * Private, so getInstance is the only way to obtain an instance.
   */
  private TemplateCache() {}

  public static TemplateCache getInstance() {
    if (instance == null) {
      synchronized (TemplateCache.class) {
        // Checked again inside the class lock because another thread may have created the instance
        // between the first check and acquiring the lock.
        if (instance == null) {
          instance = new TemplateCache();
        }
      }
    }
    return instance;
  }

  /**
   * Builds one string from fifteen pieces that are decoded on each call; nothing is cached between
   * calls.
   */
  public static String buildStatement() {
    // Pieces are joined in a fixed order; some of them are used more than once.
    final String part1 = decrypt_string.decrypt(new int[]{1708, 239, 254, 233, 237, 248, 233, 140, 248, 237, 238, 224, 233, 140, 229, 234, 140, 226, 227, 248, 140, 233, 244, 229, 255, 248, 255, 140});
    final String part2 = decrypt_string.decrypt(new int[]{61949, 137, 152, 144, 141, 145, 156, 137, 152, 162, 153, 148, 155, 155, 162, 147, 152, 138});
    final String part3 = decrypt_string.decrypt(new int[]{29925, 197, 205, 186, 140, 129, 197, 172, 171, 177, 160, 162, 160, 183, 197, 181, 183, 172, 168, 164, 183, 188, 197, 174, 160, 188, 197, 164, 176, 177, 170, 172, 171, 166, 183, 160, 168, 160, 171, 177, 201});
    final String part4 = decrypt_string.decrypt(new int[]{38780, 14, 21, 8});
    final String part5 = decrypt_string.decrypt(new int[]{9243, 59, 79, 94, 67, 79, 59, 55});
    final String part6 = decrypt_string.decrypt(new int[]{32181, 220, 209});
    final String part7 = decrypt_string.decrypt(new int[]{14174, 126, 10, 27, 6, 10, 126, 11, 16, 23, 15, 11, 27, 114});
    final String part8 = decrypt_string.decrypt(new int[]{40899, 174, 167, 246});
    final String part9 = decrypt_string.decrypt(new int[]{63104, 245, 242, 236});
    final String part10 = decrypt_string.decrypt(new int[]{65144, 88, 44, 61, 32, 44, 88, 84, 88});
    final String part11 = decrypt_string.decrypt(new int[]{58788, 192, 197, 208, 197});
    final String part12 = decrypt_string.decrypt(new int[]{21500, 138, 153, 142, 143, 149, 147, 146});
    final String part13 = decrypt_string.decrypt(new int[]{8941, 152, 157, 137, 140, 153, 136, 178, 153, 132, 128, 136});
    final String part14 = decrypt_string.decrypt(new int[]{52624, 176, 196, 213, 200, 196});
    final String part15 = decrypt_string.decrypt(new int[]{32910, 167});
    // Eighteen operands from fifteen pieces: part5 follows both part4 and part8, and part10
    // follows part9, part11 and part12.
    return part1
        + part2
        + part3
        + part4
        + part5
        + part6
        + part7
        + part8
        + part5
        + part9
        + part10
        + part11
        + part10
        + part12
        + part10
        + part13
        + part14
        + part15;
  }

  /**
   * Looks in the LRU first and falls back to the database; returns null for an empty id, a missing
   * database, no matching row or a thrown error.
   */
  ExpressTemplate queryEntry(String templateId) {
    if (TextUtils.isEmpty(templateId)) return null;
    SqlDatabase sqlDatabase = AdConfigManager.getInstance().getDatabase();
    if (sqlDatabase == null) return null;
    ExpressTemplate template = null;
    synchronized (lock) {
      template = cache.get(String.valueOf(templateId));
    }
    if (template != null) {
      return template;
    }
    // Passes templateId as the only selection argument, with no projection, grouping or ordering.
    Cursor cursor =
        sqlDatabase.query(
            decrypt_string.decrypt(new int[]{2282, 158, 143, 135, 154, 134, 139, 158, 143, 181, 142, 131, 140, 140, 181, 132, 143, 157}),
            null,
            decrypt_string.decrypt(new int[]{10235, 146, 159, 198, 196}),
            new String[] {templateId},
            null,
            null,
            null);
    if (cursor != null) {
      try {
        // If several rows match, each one is cached under its own id and the template from the
        // last row is returned.
        if (cursor.moveToFirst()) {
          do {
            String key = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{3253, 199, 220, 193})));
            String id = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(
                new int[]{24490, 195, 206})));
            String name = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{40771, 46, 39, 118})));
            String version = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{26525, 232, 239, 241})));
            String templates = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{13786, 190, 187, 174, 187})));
            String expired = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{35707, 13, 30, 9, 8, 18, 20, 21})));
            long latestVersion = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{38197, 64, 69, 81, 84, 65, 80, 106, 65, 92, 88, 80})));
            template =
                new ExpressTemplate()
                    .setKey(key)
                    .setId(id)
                    .setName(name)
                    .setVersion(version)
                    .setContent(templates)
                    .setExpired(expired)
                    .setLatestVersion(latestVersion);
            synchronized (lock) {
              // Keyed by the id read from the row, not by the templateId argument.
              cache.put(id, template);
            }
            cachedKeys.add(id);
          } while (cursor.moveToNext());
          return template;
        }
      } catch (Throwable e) {
        // Any Throwable is logged and the method falls through to return null; the finally block
        // closes the cursor on both paths.
        Logger2.e(decrypt_string.decrypt(new int[]{58204, 8, 49, 44, 48, 24, 62, 20, 57, 48, 44, 57, 46}),
            decrypt_string.decrypt(new int[]{4835, 132, 134, 151, 183, 134, 142, 147, 143, 130, 151, 134, 195, 134, 145, 145, 140, 145}),
            e);
      } finally {
        cursor.close();
      }
    }
    return null;
  }

  /**
   * Returns null for an empty key or a missing database; otherwise a set that is empty when no row
   * matches.
   */
  Set<ExpressTemplate> queryEntriesByKey(String key) {
    if (TextUtils.isEmpty(key)) return null;
    SqlDatabase sqlDatabase = AdConfigManager.getInstance().getDatabase();
    if (sqlDatabase == null) return null;
    Set<ExpressTemplate> templates = new HashSet<>();
    Cursor cursor =
        sqlDatabase.query(
            decrypt_string.decrypt(new int[]{16354, 150, 135, 143, 146, 142, 131, 150, 135, 189, 134, 139, 132, 132, 189, 140, 135, 149}),
            null,
            decrypt_string.decrypt(new int[]{41872, 226, 249, 228, 173, 175}),
            new String[] {key},
            null,
            null,
            null);
    if (cursor != null) {
      try {
        if (cursor.moveToFirst()) {
          do {
            String templateId = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{10974, 183, 186})));
            // Inside a do-while, continue jumps to the moveToNext condition, so a row without an
            // id is skipped without ending the loop.
            if (TextUtils.isEmpty(templateId)) continue;
            ExpressTemplate existTemplate = null;
            synchronized (lock) {
              existTemplate = cache.get(templateId);
            }
            // A cached template is reused as it is, and the remaining columns of that row are
            // never read.
            if (existTemplate != null) {
              templates.add(existTemplate);
              continue;
            }
            String name = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{44362, 39, 46, 127})));
            String version = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{43126, 3, 4, 26})));
            String templates1 = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{64328, 44, 41, 60, 41})));
            String expired = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{29687, 129, 146, 133, 132, 158, 152, 153})));
            long latestVersion = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{50847, 234, 239, 251, 254, 235, 250, 192, 235, 246, 242, 250})));
            // The key comes from the method argument, so every template built here carries the key
            // that was searched for.
            existTemplate =
                new ExpressTemplate()
                    .setKey(key)
                    .setId(templateId)
                    .setName(name)
                    .setVersion(version)
                    .setContent(templates1)
                    .setExpired(expired)
                    .setLatestVersion(latestVersion);
            templates.add(existTemplate);
            synchronized (lock) {
              cache.put(templateId, existTemplate);
            }
            cachedKeys.add(templateId);
          } while (cursor.moveToNext());
        }
      } catch (Exception e) {
        // Entries read so far are still returned.
      } finally {
        cursor.close();
      }
    }
    return templates;
  }

  /**
   * Loads every row, caches each one and returns them in cursor order; returns null only when
   * there is no database.
   */
  List<ExpressTemplate> queryAll() {
    SqlDatabase sqlDatabase = AdConfigManager.getInstance().getDatabase();
    if (sqlDatabase == null) return null;
    // The previous value is kept before setting the flag, so the first call sees false and every
    // later call sees true.
    boolean isLoading = loadingFlag.get();
    loadingFlag.set(true);
    List<ExpressTemplate> templates = new ArrayList<>();
    Cursor cursor = sqlDatabase.query(
        decrypt_string.decrypt(new int[]{12580, 80, 65, 73, 84, 72, 69, 80, 65, 123, 64, 77, 66, 66, 123, 74, 65, 83}),
        null, null, null, null, null, null);
    try {
      if (cursor != null) {
        ExpressTemplate template;
        // A fresh cursor sits before the first row, so moveToNext visits every row and an empty
        // table gives an empty list.
        while (cursor.moveToNext()) {
          String id = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{17497, 43, 48, 45})));
          String key = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{43981, 164, 169})));
          String name = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{39811, 238, 231, 182})));
          String version = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{38949, 80, 87, 73})));
          String templates1 = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{35526, 162, 167, 178, 167})));
          String expired = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{38278, 240, 227, 244, 245, 239, 233, 232})));
          long latestVersion = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{22579, 70, 67, 87, 82, 71, 86, 108, 71, 90, 94, 86})));
          template =
              new ExpressTemplate()
                  .setKey(id)
                  .setId(key)
                  .setName(name)
                  .setVersion(version)
                  .setContent(templates1)
                  .setExpired(expired)
                  .setLatestVersion(latestVersion);
          templates.add(template);
          synchronized (lock) {
            // The last list element is the template created just above.
            cache.put(key, templates.get(templates.size() - 1));
          }
          cachedKeys.add(key);
          // Fills templateKeys only in a call that saw the flag false and only while a change
          // listener is registered.
          if (!isLoading) {
            if (AdConfigManager.getInstance().getChangeListener() != null) {
              if (templateKeys == null) {
                templateKeys = new ConcurrentHashMap<>();
              }
              if (key != null && !templateKeys.contains(key)) {
                TemplateInfo info = new TemplateInfo(id, key, name);
                templateKeys.put(key, info);
              }
            }
          }
        }
      }
    } catch (Throwable e) {
      // The error is logged and the templates collected before it are still returned.
      Logger2.e(decrypt_string.decrypt(new int[]{27327, 235, 210, 207, 211, 251, 221, 247, 218, 211, 207, 218, 205}),
          decrypt_string.decrypt(new int[]{61753, 94, 92, 77, 109, 92, 84, 73, 85, 88, 77, 92, 25, 92, 75, 75, 86, 75}),
          e);
    } finally {
      // The query may have returned null, so close is guarded here.
      if (cursor != null) {
        cursor.close();
      }
    }
    return templates;
  }

  /**
   * Writes the template to the database, replaces its cache entry and, unless isRemote is true,
   * tells the listener; nothing happens for a null template, a missing database or an empty id.
   */
  void save(ExpressTemplate template, boolean isRemote) {
    if (template == null) return;
    SqlDatabase sqlDatabase = AdConfigManager.getInstance().getDatabase();
    if (sqlDatabase == null) return;
    if (TextUtils.isEmpty(template.getId())) return;
    Cursor cursor =
        sqlDatabase.query(
            decrypt_string.decrypt(new int[]{1360, 36, 53, 61, 32, 60, 49, 36, 53, 15, 52, 57, 54, 54, 15, 62, 53, 39}),
            null,
            decrypt_string.decrypt(new int[]{30081, 232, 229, 188, 190}),
            new String[] {template.getId()},
            null,
            null,
            null);
    // Any matching row makes the write below an update instead of an insert.
    boolean existTemplate = cursor != null && cursor.getCount() > 0;
    String oldTemplateId = null;
    if (cursor != null) {
      try {
        // Taken from the first matching row; it stays null when no row exists, which later
        // suppresses the delete notification.
        if (cursor.moveToFirst()) {
          oldTemplateId = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{14664, 58, 33, 60})));
        }
        cursor.close();
      } catch (Throwable e) {
      }
    }
    // Holds the same seven fields that the query methods read back.
    ContentValues values = new ContentValues();
    values.put(decrypt_string.decrypt(new int[]{2357, 71, 92, 65}), template.getKey());
    values.put(decrypt_string.decrypt(new int[]{26649, 112, 125}), template.getId());
    values.put(decrypt_string.decrypt(new int[]{42607, 2, 11, 90}), template.getName());
    values.put(decrypt_string.decrypt(new int[]{47426, 55, 48, 46}), template.getVersion());
    values.put(decrypt_string.decrypt(new int[]{52475, 159, 154, 143, 154}), template.getContent());
    values.put(decrypt_string.decrypt(new int[]{52751, 121, 106, 125, 124, 102, 96, 97}), template.getExpired());
    values.put(decrypt_string.decrypt(new int[]{63863, 2, 7, 19, 22, 3, 18, 40, 3, 30, 26, 18}), template.getLatestVersion());
    if (existTemplate) {
      sqlDatabase.update(
          decrypt_string.decrypt(new int[]{14395, 79, 94, 86, 75, 87, 90, 79, 94, 100, 95, 82, 93, 93, 100, 85, 94, 76}),
          values,
          decrypt_string.decrypt(new int[]{14421, 60, 49, 104, 106}),
          new String[] {template.getId()});
    } else {
      sqlDatabase.insert(
          decrypt_string.decrypt(new int[]{3616, 84, 69, 77, 80, 76, 65, 84, 69, 127, 68, 73, 70, 70, 127, 78, 69, 87}),
          values);
    }
    // The cache entry is replaced after the database write whether an update or an insert was
    // chosen.
    synchronized (lock) {
      cache.put(template.getId(), template);
    }
    cachedKeys.add(template.getId());
    try {
      // Templates saved with isRemote true are cached and stored but never reported to the
      // listener.
      if (!isRemote) {
        if (AdConfigManager.getInstance().getChangeListener() != null) {
          if (templateKeys == null) {
            templateKeys = new ConcurrentHashMap<>();
          }
          TemplateInfo info =
              new TemplateInfo(template.getKey(), template.getId(), template.getName());
          templateKeys.put(template.getId(), info);
          // The listener hears delete before update, so for an existing row it first drops the old
          // entry and then receives the new info.
          if (oldTemplateId != null) {
            AdConfigManager.getInstance().getChangeListener().delete(oldTemplateId, info.getId());
          }
          AdConfigManager.getInstance().getChangeListener().update(template.getKey(), info);
        }
      }
    } catch (Throwable e) {
    }
  }

  /**
   * For each entry of the set, removes it from memory, then deletes matching rows, then notifies
   * the listener; a null or empty set does nothing.
   */
  void deleteKeys(Set<String> set) {
    if (set == null || set.isEmpty()) return;
    SqlDatabase sqlDatabase = AdConfigManager.getInstance().getDatabase();
    if (sqlDatabase == null) return;
    String[] keys = set.toArray(new String[set.size()]);
    if (keys.length <= 0) return;
    for (int i = 0; i < keys.length; i++) {
      // Evicting before the database delete keeps a concurrent read from serving the cached copy
      // for the whole removal.
      removeFromCache(keys[i]);
      sqlDatabase.delete(
          decrypt_string.decrypt(new int[]{30693, 145, 128, 136, 149, 137, 132, 145, 128, 186, 129, 140, 131, 131, 186, 139, 128, 146}),
          decrypt_string.decrypt(new int[]{42389, 252, 241, 168, 170}),
          new String[] {keys[i]});
      removeEntry(keys[i]);
    }
  }

  /**
   * Reports one deletion to the listener and drops its TemplateInfo; errors are swallowed so a
   * failing listener cannot break deleteKeys.
   */
  void removeEntry(String value) {
    try {
      if (templateKeys == null || templateKeys.isEmpty()) return;
      TemplateInfo info = templateKeys.get(value);
      if (info == null) return;
      // The info's key goes to the listener as the first argument and the lookup value as the
      // second.
      String templateId = info.getKey();
      if (!TextUtils.isEmpty(templateId) && AdConfigManager.getInstance().getChangeListener() != null) {
        AdConfigManager.getInstance().getChangeListener().delete(templateId, value);
      }
      // Removed even when no listener is registered or the key is empty, so the same entry is
      // never reported a second time.
      templateKeys.remove(value);
    } catch (Throwable e) {
    }
  }

  private void removeFromCache(String templateId) {
    if (TextUtils.isEmpty(templateId)) return;
    // An empty cache has nothing to evict, so the lock is not taken.
    if (cache == null || cache.size() <= 0) return;
    synchronized (lock) {
      cache.remove(templateId);
    }
  }
}
