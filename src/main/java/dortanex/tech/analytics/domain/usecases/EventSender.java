/*
 * Replays one cached event payload: it reads JSON stored under a fixed key in SharedPreferences
 * through the cache store, turns it into a request with the caller's builder and sends it
 * asynchronously. An entry that reads as null is removed so it is not retried. Replies go to a
 * single shared callback created with this sender.
 */
package dortanex.tech.analytics.domain.usecases;

import android.content.SharedPreferences;

import java.util.Collections;

import app.request.CacheStore;
import app.request.RequestBuilder;

import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

import adnetwork.payload.EventRequestFactory;
import adnetwork.payload.JsonPreferencesStorage;

public final class EventSender {
    /**
     * One callback instance serves every call this sender enqueues.
     */
    final Callback responseCallback = new EventSenderCallback(this);
    private final OkHttpClient httpClient;
    final SharedPreferences preferences;
    final CacheStore cacheStore;
    final String cacheKey;

    public EventSender(SharedPreferences preferences, String cacheKey, CacheStore cacheStore) {
        // The client is restricted to OkHttp's COMPATIBLE_TLS connection spec.
        this.httpClient = new OkHttpClient.Builder().connectionSpecs(Collections.singletonList(ConnectionSpec.COMPATIBLE_TLS)).build();
        this.preferences = preferences;
        this.cacheStore = cacheStore;
        this.cacheKey = cacheKey;
    }

    // Sends the stored payload, or removes the entry when nothing could be read.
    public void sendEvent(RequestBuilder requestBuilder) {
        // The cache store and builder are cast to their concrete types, so other implementations
        // throw ClassCastException.
        JSONObject json = ((JsonPreferencesStorage) cacheStore).read(preferences, cacheKey);
        if (json == null) {
            ((JsonPreferencesStorage) cacheStore).remove(preferences, cacheKey);
        } else {
            Request headersRequest = ((EventRequestFactory) requestBuilder).buildRequest(json);
            // Returns at once; the outcome arrives later on OkHttp's worker thread through
            // responseCallback.
            httpClient.newCall(headersRequest).enqueue(responseCallback);
        }
    }
}
