/*
 * Sends requests and keeps the JSON body of any that fail so they can be sent again later. enqueue
 * hands the request to its own client with a FailedRequestCallback. That callback calls
 * handleFailure, which re-serialises the call's body into a buffer, parses it as JSON and saves it
 * in SharedPreferences through the cache store.
 */
package dortanex.tech.analytics.domain.usecases;

import android.content.SharedPreferences;

import java.io.IOException;
import java.util.Collections;

import app.request.CacheStore;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import adnetwork.payload.JsonPreferencesStorage;

public final class FailedRequestStore {
    /**
     * Shared by all calls from this store; it holds a reference back to this instance.
     */
    final Callback storeCallback = new FailedRequestCallback(this);
    private final OkHttpClient httpClient;
    final SharedPreferences preferences;
    final CacheStore cacheStore;

    public FailedRequestStore(SharedPreferences preferences, CacheStore cacheStore) {
        this.httpClient = new OkHttpClient.Builder().connectionSpecs(Collections.singletonList(ConnectionSpec.COMPATIBLE_TLS)).build();
        this.preferences = preferences;
        this.cacheStore = cacheStore;
    }

    public void enqueue(Request request) {
        httpClient.newCall(request).enqueue(storeCallback);
    }

    /**
     * Returns null when the body cannot be written or its text is not a valid JSON object, so bad
     * payloads are dropped rather than saved.
     */
    private JSONObject parseBody(RequestBody requestBody) {
        Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
            return new JSONObject(buffer.readUtf8());
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /**
     * A static entry point that lets the callback reach the private storing logic.
     */
    public static void handleFailure(FailedRequestStore failedRequestStore, Call call) {
        failedRequestStore.storeFailedRequest(call);
    }

    // Persists the JSON body of a request that did not succeed.
    private void storeFailedRequest(Call call) {
        Request request = call.request();
        RequestBody requestBody = request.body();
        // Requests without a body, such as plain GETs, leave nothing to store.
        if (requestBody == null) {
            return;
        }
        JSONObject json = parseBody(requestBody);
        if (json == null) {
            return;
        }
        ((JsonPreferencesStorage) cacheStore).save(preferences, json);
    }
}
