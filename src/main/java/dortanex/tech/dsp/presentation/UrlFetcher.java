/*
 * Sends an asynchronous GET for a URL through a client that setClient supplies beforehand. The
 * result goes to a UrlResponseCallback bound to this fetcher.
 */
package dortanex.tech.dsp.presentation;

import android.webkit.URLUtil;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class UrlFetcher {
    private OkHttpClient client;

    private final Callback callback = new UrlResponseCallback(this);

    public void fetch(String url) {

        // Invalid URLs are dropped silently, and the callback is never invoked for them.
        boolean isValid = URLUtil.isValidUrl(url);

        if (!isValid)
            return;

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        // setClient must be called before fetch gets a valid URL, otherwise client is null and
        // this line throws NullPointerException.
        client.newCall(request).enqueue(callback);
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }
}
