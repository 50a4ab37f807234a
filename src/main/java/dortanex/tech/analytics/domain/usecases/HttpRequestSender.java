/*
 * Sends any prepared request asynchronously and passes the result to the caller's callback, using
 * a client limited to the COMPATIBLE_TLS connection spec.
 */
package dortanex.tech.analytics.domain.usecases;

import java.util.Collections;

import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class HttpRequestSender {
    private final OkHttpClient httpClient;

    public HttpRequestSender() {
        this.httpClient = new OkHttpClient.Builder().connectionSpecs(Collections.singletonList(ConnectionSpec.COMPATIBLE_TLS)).build();
    }

    public void send(Request request, Callback callback) {
        httpClient.newCall(request).enqueue(callback);
    }
}
