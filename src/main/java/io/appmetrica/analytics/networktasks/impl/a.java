/*
 * Performs a blocking HTTP GET on the given URL through AppMetrica's NetworkClient, following
 * redirects and using the caller's SSL socket factory. A header carrying the API key is added only
 * when the key is non-empty. The same timeout constant is used for connecting and for reading.
 */
package io.appmetrica.analytics.networktasks.impl;

import android.text.TextUtils;

import com.common.decrypt_string;

import io.appmetrica.analytics.network.internal.NetworkClient;
import io.appmetrica.analytics.network.internal.Request;
import io.appmetrica.analytics.network.internal.Response;

import javax.net.ssl.SSLSocketFactory;

public final class a {

    public static Response a(String apiKey, String url, SSLSocketFactory sslSocketFactory) {
        Request.Builder requestBuilder = new Request.Builder(url).withMethod("GET");
        // TextUtils.isEmpty treats both null and "" as empty, so in either case the request goes
        // out without the header.
        if (!TextUtils.isEmpty(apiKey)) {
            requestBuilder.addHeader(decrypt_string.decrypt(new int[]{51692, 165, 138, 193, 162, 131, 130, 137, 193, 161, 141, 152, 143, 132}), apiKey);
        }
        // execute runs synchronously, so this must not be called on the main thread.
        return new NetworkClient.Builder()
            .withInstanceFollowRedirects(true)
            .withSslSocketFactory(sslSocketFactory)
            .withConnectTimeout(b.a)
            .withReadTimeout(b.a)
            .build()
            .newCall(requestBuilder.build())
            .execute();
    }
}
