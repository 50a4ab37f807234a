/*
 * Reflection helper that finds a declared field by name on an object's class or any superclass,
 * forces it accessible and reads its value. Found fields are cached in a static map keyed by class
 * and field name and guarded by locking on the map. getFieldValue combines findField and
 * readField.
 */
package com.bytedance.sdk.openadsdk.core.abi;

import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FieldReflector {

  /**
   * Shared across threads; every access happens inside synchronized (fieldCache). Only successful
   * lookups are stored.
   */
  private static Map<String, Field> fieldCache = new HashMap();

  /**
   * The key joins the class's toString with the field name through a fixed separator, so the same
   * field name on different classes gets separate entries.
   */
  private static String buildCacheKey(Class clazz, String fieldname) {
    StringBuilder sBuilder = new StringBuilder();
    return sBuilder.append(clazz.toString()).append(decrypt_string.decrypt(new int[]{29461, 54}))
            .append(fieldname).toString();
  }

  /**
   * Looks up a declared field on the class or its superclasses, caching the result.
   */
  public static Field findField(Class clazz, String fieldName) {
    // The lock covers only the cache check; the superclass walk below runs unlocked, so two
    // threads may both resolve the same field and the later put simply replaces the earlier one.
    String cacheKey = buildCacheKey(clazz, fieldName);
    synchronized (fieldCache) {
      Field field = fieldCache.get(cacheKey);
      if (null != field) {
        if (!field.isAccessible()) {
          field.setAccessible(true);
        }
        return field;
      }
    }

    // The first declaration found wins, so a subclass field hides a same-named superclass field.
    // Each NoSuchFieldException moves one level up until getSuperclass returns null.
    while (clazz != null) {
      try {
        Field field = clazz.getDeclaredField(fieldName);
        if (!field.isAccessible()) {
          field.setAccessible(true);
        }

        synchronized (fieldCache) {
          fieldCache.put(cacheKey, field);
          return field;
        }
      } catch (NoSuchFieldException e) {
        clazz = clazz.getSuperclass();
      }
    }
    // A field that is never found is not cached, so every later call repeats the full walk.
    return null;
  }

  /**
   * Accessibility is set again here because the Field may come from outside the cache.
   */
  public static Object readField(Field field, Object target) throws IllegalAccessException {
    if (!field.isAccessible()) {
      field.setAccessible(true);
    }

    return field.get(target);
  }

  /**
   * Searches from the object's runtime class, so a null obj throws NullPointerException from
   * getClass. A null return means either that the field was not found or that it holds null.
   */
  public static Object getFieldValue(Object obj, String key) throws IllegalAccessException {
    Field field = findField(obj.getClass(), key);
    if (field != null) {
      return readField(field, obj);
    }
    return null;
  }
}
