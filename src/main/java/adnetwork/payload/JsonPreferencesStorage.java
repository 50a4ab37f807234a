/*
 * Keeps JSON objects as string values in SharedPreferences, each under its own random UUID key.
 * save appends, read and readAll parse the stored strings back, and any entry that fails to parse
 * is deleted from the preferences when it is met. Every write goes through edit().apply(), so the
 * in-memory values change at once and the write to disk happens asynchronously.
 */
package adnetwork.payload;

import android.content.SharedPreferences;

import app.request.CacheStore;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPreferencesStorage implements CacheStore {

    @Override
    public HashMap<String, JSONObject> readAll(SharedPreferences prefs) {
        // Values that are not strings are still tried through toString, so any stored type that
        // prints as valid JSON is returned.
        Map<String, ?> entries = prefs.getAll();
        HashMap<String, JSONObject> result = new HashMap<>();

        for (Map.Entry<String, ?> entry : entries.entrySet()) {
            if (entry != null) {
                try {
                    Object value = entry.getValue();
                    if (value != null) {
                        JSONObject jsonObject = new JSONObject(value.toString());
                        String jsonKey = entry.getKey();
                        result.put(jsonKey, jsonObject);
                    }
                } catch (JSONException | NullPointerException e) {
                    // Entries that cannot be parsed are dropped from the preferences
                    remove(prefs, entry.getKey());
                }
            }
        }

        return result;
    }

    @Override
    public void remove(SharedPreferences prefs, String key) {
        prefs.edit().remove(key).apply();
    }

    @Override
    public void save(SharedPreferences prefs, JSONObject obj) {
        // A fresh UUID per call means saving the same object twice creates two separate entries
        // rather than overwriting one.
        String key = UUID.randomUUID().toString();
        String value = obj.toString();
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public JSONObject read(SharedPreferences prefs, String key) {
        // Returns null both when the key is missing and when the stored text is not valid JSON,
        // and the invalid entry is also removed.
        String raw = prefs.getString(key, null);
        if (raw == null) {
            return null;
        }
        try {
            return new JSONObject(raw);
        } catch (JSONException e) {
            remove(prefs, key);
            return null;
        }
    }
}
