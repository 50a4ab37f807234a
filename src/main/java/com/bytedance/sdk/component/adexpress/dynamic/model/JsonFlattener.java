/*
 * Turns a JSONObject into a single-level map whose keys join parent and child names with an
 * encoded separator. Call flatten first, because getValue and hasKey only read the map it fills. A
 * few top-level keys get special handling. One key holds an array of objects and is flattened by
 * index. Another key holds JSON text that is parsed and split further, and flattenObject handles
 * one object inside that text. Every other object is opened only one level, so deeper values stay
 * as JSONObject or JSONArray values.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFlattener {

  /**
   * Stays empty until flatten runs. Repeat calls put the same keys again and replace their old
   * values.
   */
  private HashMap<String, Object> flatMap = new HashMap<>();
  /**
   * Kept by reference and read only when flatten is called, so changes made to the object before
   * then show up in the result.
   */
  private JSONObject source;

  public JsonFlattener(JSONObject source) {
    this.source = source;
  }

  /**
   * Returns null for a key that is not in the map. Use hasKey to test whether a key exists.
   */
  public Object getValue(String key) {
    if (flatMap.containsKey(key)) {
      return flatMap.get(key);
    }
    return null;
  }

  public boolean hasKey(String key) {
    return flatMap.containsKey(key);
  }

  // Flattens nested values of the source into flatMap under joined keys
  public void flatten() {
    // The map is filled in the order that keys() returns entries. A later put to the same joined
    // key replaces the earlier value.
    Iterator<String> iterator = source.keys();
    String key;
    while (iterator.hasNext()) {
      key = iterator.next();
      Object value = source.opt(key);
      // For this key, a value that is not a JSONArray is dropped. Inside the array, optJSONObject
      // returns null for elements that are not objects, so those elements are skipped.
      if (TextUtils.equals(decrypt_string.decrypt(new int[]{2580, 125, 121, 117, 115, 113}), key)) {
        if (value instanceof JSONArray){
          // Element i's fields go under key+sep+i+sep+field, so a field f of element 2 is stored
          // as key+sep+"2"+sep+f.
          for (int i = 0; i < ((JSONArray)value).length(); i++) {
            JSONObject jsonObject = ((JSONArray)value).optJSONObject(i);
            if (jsonObject != null) {
              Iterator<String> children = jsonObject.keys();
              while (children.hasNext()){
                String childKey = children.next();
                Object childValue = jsonObject.opt(childKey);
                flatMap.put(key + decrypt_string.decrypt(new int[]{54374, 72}) + i + decrypt_string.decrypt(new int[]{54374, 72}) + childKey, childValue);
              }
            }
          }
        }
        continue;
      }
      // This key's value is JSON text, not an object. Any other value type under this key is
      // dropped by the continue.
      if (TextUtils.equals(decrypt_string.decrypt(new int[]{60801, 229, 248, 239, 224, 236, 232, 226, 222, 226, 243, 228, 224, 245, 232, 247, 228}), key)) {
        if (value instanceof String){
          // the value is a JSON object encoded as a string
          try {
            // If parsing fails, the stack trace is printed and the rest of the text is skipped.
            // Entries already put stay in the map.
            JSONObject hierarchy = new JSONObject((String) value);
            Iterator<String> hierarchyIterator = hierarchy.keys();
            while (hierarchyIterator.hasNext()){
              String hierarchyKey = hierarchyIterator.next();
              Object hierarchyOtp = hierarchy.opt(hierarchyKey);
              // Arrays are split into one entry per index (key+sep+name+sep+j), except under the
              // two excluded names, which fall through to the final else and are stored whole.
              if (hierarchyOtp instanceof JSONArray
                      && !TextUtils.equals(hierarchyKey, decrypt_string.decrypt(new int[]{48281, 234, 241, 246, 235, 237, 198, 233, 241, 235, 248, 234, 252}))
                      && !TextUtils.equals(hierarchyKey, decrypt_string.decrypt(new int[]{54614, 58, 57, 56, 49, 9, 38, 62, 36, 55, 37, 51}))) {
                for (int j = 0; j < ((JSONArray)hierarchyOtp).length(); j++) {
                  flatMap.put(key + decrypt_string.decrypt(new int[]{54374, 72}) + hierarchyKey + decrypt_string.decrypt(new int[]{54374, 72}) + j, ((JSONArray)hierarchyOtp).opt(j));
                }
              }else if (hierarchyOtp instanceof JSONObject
                      && TextUtils.equals(hierarchyKey, decrypt_string.decrypt(new int[]{47239, 228, 232, 242, 247, 232, 233}))){
                // This named object is opened one level, giving key+sep+name+sep+field.
                Iterator<String> subChildren = ((JSONObject)hierarchyOtp).keys();
                while (subChildren.hasNext()){
                  String childKey = subChildren.next();
                  Object childValue = ((JSONObject)hierarchyOtp).opt(childKey);
                  flatMap.put(key + decrypt_string.decrypt(new int[]{54374, 72}) + hierarchyKey + decrypt_string.decrypt(new int[]{54374, 72}) + childKey, childValue);
                }
              }else if(hierarchyOtp instanceof JSONObject
                      && TextUtils.equals(hierarchyKey, decrypt_string.decrypt(new int[]{49505, 13, 8, 23, 4, 62, 19, 14, 14, 12, 62, 5, 0, 21, 0}))){
                // This named object goes to flattenObject, which can open one of its arrays
                // another level.
                flattenObject(key, hierarchyKey, hierarchyOtp);
              }else {
                // Any other value, including objects under other names, is stored whole under
                // key+sep+name.
                flatMap.put(key + decrypt_string.decrypt(new int[]{54374, 72}) + hierarchyKey, hierarchyOtp);
              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        continue;
      }
      // A plain object is opened one level. For example, a key holding {"w":1} gives an entry
      // key+sep+"w" mapped to 1, and a nested object under "w" stays as a JSONObject.
      if (value instanceof JSONObject){
        if (value != null){
          JSONObject object = ((JSONObject) value);
          Iterator<String> children = object.keys();
          while (children.hasNext()){
            String childKey = children.next();
            Object childValue = object.opt(childKey);
            flatMap.put(key + decrypt_string.decrypt(new int[]{54374, 72}) + childKey, childValue);
          }
        }
      }else {
        // Scalars and arrays outside the special keys are kept under their original key without
        // change.
        flatMap.put(key, value);
        if (value instanceof String) {
          flatMap.put(key, value);
        }
      }
    }
  }

  /**
   * The caller has already checked that value is a JSONObject, so the casts here rely on that.
   * Keys are built with the encoded separator used in this method.
   */
  private void flattenObject(String key, String child, Object value){
    Iterator<String> subChildren = ((JSONObject)value).keys();
    String viewKey;
    while (subChildren.hasNext()){
      viewKey = subChildren.next();
      Object viewValue = ((JSONObject)value).opt(viewKey);
      // Only the one named array is split, into key+sep+child+sep+name+sep+i+sep+field. Elements
      // that are not objects are skipped.
      if (viewValue instanceof JSONArray && TextUtils.equals(viewKey,
              decrypt_string.decrypt(new int[]{37887, 143, 141, 144, 155, 138, 156, 139, 160, 150, 145, 153, 144, 140}))){
        for (int i = 0; i < ((JSONArray)viewValue).length(); i++) {
          JSONObject jsonObject = ((JSONArray)viewValue).optJSONObject(i);
          if (jsonObject == null) continue;
          Iterator<String> children = jsonObject.keys();
          while (children.hasNext()){
            String childKey = children.next();
            Object childValue = jsonObject.opt(childKey);
            flatMap.put(key + decrypt_string.decrypt(new int[]{63683, 237}) + child + decrypt_string.decrypt(new int[]{63683, 237}) + viewKey + decrypt_string.decrypt(new int[]{63683, 237}) + i + decrypt_string.decrypt(new int[]{63683, 237}) + childKey, childValue);
          }
        }
        continue;
      }
      // Every other entry, including arrays under other names, is stored whole under
      // key+sep+child+sep+name.
      flatMap.put(key + decrypt_string.decrypt(new int[]{63683, 237}) + child + decrypt_string.decrypt(new int[]{63683, 237}) + viewKey, viewValue);
    }
  }

}
