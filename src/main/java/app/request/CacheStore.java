package app.request;

import android.content.SharedPreferences;

import java.util.HashMap;

import org.json.JSONObject;

/** Keeps JSON records (events not yet sent) in SharedPreferences, each under its own key. */
public interface CacheStore {
    HashMap<String, JSONObject> readAll(SharedPreferences prefs);

    JSONObject read(SharedPreferences prefs, String key);

    void save(SharedPreferences prefs, JSONObject obj);

    void remove(SharedPreferences prefs, String key);
}
