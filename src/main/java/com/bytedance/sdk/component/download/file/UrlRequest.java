/*
 * Sends a GET request and returns the response body as text, either blocking in execute or through
 * a RequestCallback in enqueue. Unless raw is set, the url is rebuilt from its scheme, host, port
 * and path, and its query parameters are merged into the params map. Every entry with a non-empty
 * key is then URL-encoded with a charset from decrypt_string and added as a query parameter. The
 * request gets the shared headers, the RequestContext in config and the request id as tag. Every
 * non-null response, successful or not, becomes a NetResponse with its headers and body string.
 */
package com.bytedance.sdk.component.download.file;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.http.request.Call;
import com.bytedance.sdk.component.http.request.Callback;
import com.bytedance.sdk.component.http.request.Headers;
import com.bytedance.sdk.component.yp.request.RequestConfig;
import com.bytedance.sdk.component.yp.request.HttpUrl;
import com.bytedance.sdk.component.yp.request.RawResponse;
import com.bytedance.sdk.component.http.request.Request;
import com.bytedance.sdk.component.yp.request.RequestContext;
import com.bytedance.sdk.component.http.request.ResponseBody;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.callback.RequestCallback;
import com.bytedance.sdk.component.diagnostics.Logger2;
import com.common.decrypt_string;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 提供文本请求
 */
public class UrlRequest extends BaseRequest {

    /**
     * Two prebuilt contexts; config starts with the no-cache one.
     */
    public static final RequestContext noCacheConfig = new RequestContext.Builder().noCache().build();
    public static final RequestContext defaultConfig = new RequestContext.Builder().build();

    private RequestContext config = noCacheConfig;
    /**
     * When true, url is sent unchanged and params are not applied.
     */
    private boolean raw = false;

    /**
     * Entries persist across calls, and query parameters parsed from url are written into this map
     * as well.
     */
    private Map<String, String> params = new HashMap<>();

    public UrlRequest(RequestConfig httpClient) {
        super(httpClient);
    }

    public void addParam(String str, String str2) {
        // A null name is only logged and dropped; an empty name is stored but skipped when the url
        // is built.
        if (str == null) {
            Logger2.logInfo(decrypt_string.decrypt(new int[]{51459, 68, 102, 119, 70, 123, 102, 96, 118, 119, 108, 113}), decrypt_string.decrypt(new int[]{32274, 124, 115, 127, 119, 50, 113, 115, 124, 124, 125, 102, 50, 112, 119, 50, 124, 103, 126, 126, 50, 51, 51, 51}));
        } else {
            this.params.put(str, str2);
        }
    }

    public void enqueue(final RequestCallback responseCallback) {
        String charset = decrypt_string.decrypt(new int[]{62630, 243, 242, 224, 139, 158});
        try {
            Request.RequestBuilder builder = new Request.RequestBuilder();
            HttpUrl httpUrl = null;
            if (this.raw) {
                builder.url(this.url);
            } else {
                HttpUrl.Builder newBuilder = new HttpUrl.Builder();
                Uri parse = Uri.parse(url);
                // Only scheme, host, port and path are carried over from url. User info or a
                // fragment in it is not.
                newBuilder.scheme(parse.getScheme());
                newBuilder.host(parse.getHost());
                // Uri.getPort returns -1 when the url names no port, so the builder's port is set
                // only for an explicit port.
                if (parse.getPort() > 0) newBuilder.port(parse.getPort());
                String query = parse.getEncodedPath();
                if (!TextUtils.isEmpty(query)) {
                    // The path's first character is dropped when the path starts with the prefix
                    // string, before it is passed to encodedPath.
                    newBuilder.encodedPath(query.startsWith(decrypt_string.decrypt(new int[]{18950, 41})) ? query.substring(1) : query);
                }
                Set<String> queryNames = parse.getQueryParameterNames();
                if (queryNames != null && queryNames.size() > 0) {
                    for (String name : queryNames) {
                        // A parameter from url replaces an addParam entry of the same name, and a
                        // repeated name keeps only its first value, because getQueryParameter
                        // returns the first.
                        params.put(name, parse.getQueryParameter(name));
                    }
                }
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key)) {
                        String key2 = URLEncoder.encode(key, charset);
                        // A null value is replaced by a fixed string, so URLEncoder.encode never
                        // receives null.
                        if (value == null) {
                            value = decrypt_string.decrypt(new int[]{23194});
                        }
                        // URLEncoder turns a space into + and other reserved characters into %XX
                        // escapes before addQueryParameter receives the key and value.
                        newBuilder.addQueryParameter(key2, URLEncoder.encode(value, charset));
                    }
                }
                httpUrl = newBuilder.build();
                builder.url(httpUrl);
            }
            applyHeaders(builder);
            builder.context(config);
            builder.tag(getRequestId());
            Request request = builder.get().build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (responseCallback != null) {
                        responseCallback.onFailure(UrlRequest.this, e);
                    }
                }

                @Override
                public void onResponse(Call call, RawResponse response) throws IOException {
                    if (responseCallback != null) {
                        HashMap<String, String> header = new HashMap<>();
                        // A null response leads to no callback.
                        if (response != null) {
                            Headers headers = response.headers();
                            if (headers != null) {
                                for (int i = 0; i < headers.size(); i++) {
                                    header.put(headers.name(i), headers.value(i));
                                }
                            }
                            ResponseBody body = response.body();
                            String body2 = null;
                            // A missing body becomes a fixed string; otherwise body.string() reads
                            // the whole body into memory.
                            if (body == null) {
                                body2 = decrypt_string.decrypt(new int[]{18413});
                            } else {
                                body2 = body.string();
                            }
                            // Unsuccessful statuses also go to onResponse, with isSuccessful
                            // false.
                            NetResponse ec = new NetResponse(response.isSuccessful(), response.code(), response.message(), header, body2, response.requestTimeMillis(), response.responseTimeMillis());
                            responseCallback.onResponse(UrlRequest.this, ec);
                        }
                    }
                }
            });
        } catch (Throwable th) {
            // The stack trace is printed only when Logger2 is enabled.
            if (Logger2.isEnabled()) {
                th.printStackTrace();
            }
            // Unlike BinaryRequest.enqueue, errors while building or enqueueing the request reach
            // the callback as onFailure.
            if (responseCallback != null) {
                responseCallback.onFailure(this, new IOException(th.getMessage()));
            }
        }
    }

    @Override
    public NetResponse execute() {
        // The url is built the same way as in enqueue, so params gains the url's query parameters
        // here too.
        String charset = decrypt_string.decrypt(new int[]{46817, 180, 181, 167, 204, 217});
        try {
            Request.RequestBuilder builder = new Request.RequestBuilder();
            String body;
            if (this.raw) {
                builder.url(this.url);
            } else {
                HttpUrl.Builder newBuilder = new HttpUrl.Builder();
                Uri parse = Uri.parse(url);
                newBuilder.scheme(parse.getScheme());
                newBuilder.host(parse.getHost());
                if (parse.getPort() > 0) newBuilder.port(parse.getPort());
                String query = parse.getEncodedPath();
                if (!TextUtils.isEmpty(query)) {
                    newBuilder.encodedPath(query.startsWith(decrypt_string.decrypt(new int[]{13097, 6})) ? query.substring(1) : query);
                }
                Set<String> queryNames = parse.getQueryParameterNames();
                if (queryNames != null && queryNames.size() > 0) {
                    for (String name : queryNames) {
                        params.put(name, parse.getQueryParameter(name));
                    }
                }
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key)) {
                        String key2 = URLEncoder.encode(key, charset);
                        if (value == null) {
                            value = decrypt_string.decrypt(new int[]{44603});
                        }
                        newBuilder.addQueryParameter(key2, URLEncoder.encode(value, charset));
                    }
                }
                HttpUrl url = newBuilder.build();
                builder.url(url);
            }
            applyHeaders(builder);
            builder.context(config);
            builder.tag(getRequestId());
            Request request = builder.get().build();
            RawResponse response = this.client.newCall(request).execute();
            // Any non-null response is returned, failed statuses included; null means that no
            // response came back or that an exception was thrown.
            if (response != null) {
                HashMap<String, String> header = new HashMap<>();
                Headers headers = response.headers();
                if (headers != null) {
                    for (int i = 0; i < headers.size(); i++) {
                        header.put(headers.name(i), headers.value(i));
                    }
                }
                ResponseBody body2 = response.body();
                if (body2 == null) {
                    body = decrypt_string.decrypt(new int[]{44603});
                } else {
                    body = body2.string();
                }
                return new NetResponse(response.isSuccessful(), response.code(), response.message(), header, body, response.requestTimeMillis(), response.responseTimeMillis());
            }
            return null;
        } catch (Throwable th) {
            // Errors in building, sending or reading the request are printed and turned into a
            // null result.
            th.printStackTrace();
            return null;
        }
    }
}
