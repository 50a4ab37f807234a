/*
 * Sends an HTTP POST through the inherited client and turns the reply into a NetResponse. A body
 * setter fills the shared requestBody field, and one of them must run before either execute
 * overload, or the call fails without any network request. The callback overload enqueues the call
 * and reports through RequestCallback. The no-argument overload blocks and returns the result,
 * with error codes inside the NetResponse. Both overloads copy the response headers into a map and
 * choose from that map how the body is read, as raw bytes, bytes plus decoded text, or text only.
 */
package com.bytedance.sdk.component.download.file;

import android.text.TextUtils;

import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.callback.RequestCallback;
import com.bytedance.sdk.component.diagnostics.HeaderChecker;
import com.bytedance.sdk.component.diagnostics.Logger2;
import com.bytedance.sdk.component.yp.request.Call2;
import com.bytedance.sdk.component.yp.request.Headers2;
import com.bytedance.sdk.component.yp.request.HttpClient;
import com.bytedance.sdk.component.yp.request.MediaType2;
import com.bytedance.sdk.component.yp.request.RawResponse;
import com.bytedance.sdk.component.yp.request.Request2;
import com.bytedance.sdk.component.yp.request.RequestBody2;
import com.bytedance.sdk.component.yp.request.RequestConfig;
import com.bytedance.sdk.component.http.request.ResponseBody2;
import com.bytedance.sdk.component.http.request.form.FormBodyBuilder;
import com.bytedance.sdk.component.http.request.internal.Util2;
import com.common.decrypt_string;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * POST flavour of BaseRequest. It takes its url, client, async flag and request id from the base
 * class and adds only the body and the handling of the reply.
 */
public class PostRequest extends BaseRequest {
    /**
     * Holds the body for the next execute call. It stays null until a setter runs, and each setter
     * replaces whatever an earlier one stored, so the last call wins.
     */
    RequestBody2 requestBody = null;

    public PostRequest(RequestConfig config) {
        super(config);
    }

    /**
     * Builds a text body under a fixed, decoded media type. A null or empty text is swapped for a
     * decoded fallback string, so the body itself is never null.
     */
    public void setBodyText(String text) {
        if (TextUtils.isEmpty(text)) {
            text = decrypt_string.decrypt(new int[]{58002, 233, 239});
        }
        this.requestBody = RequestBody2.create(
                MediaType2.parse(
                        decrypt_string.decrypt(new int[]{11186, 211, 194, 194, 222, 219, 209, 211, 198, 219, 221, 220, 157, 216, 193, 221, 220, 137, 146, 209, 218, 211, 192, 193, 215, 198, 143, 199, 198, 212, 159, 138})
                )
                , text
        );
    }

    /**
     * Builds a JSON body from json.toString() under a fixed, decoded media type. A null JSONObject
     * becomes a decoded fallback string rather than an empty body.
     */
    public void setJsonBody(JSONObject json) {
        String content = json != null ? json.toString() : decrypt_string.decrypt(new int[]{44764, 167, 161});
        this.requestBody = RequestBody2.create(
                MediaType2.parse(
                        decrypt_string.decrypt(new int[]{33492, 181, 164, 164, 184, 189, 183, 181, 160, 189, 187, 186, 251, 190, 167, 187, 186, 239, 244, 183, 188, 181, 166, 167, 177, 160, 233, 161, 160, 178, 249, 236})
                )
                , content
        );
    }

    /**
     * Builds a form-encoded body from the map, one field per entry in the map's iteration order. A
     * null or empty map still yields a built, empty form body, so execute will send it rather than
     * fail on a missing body.
     */
    public void setParams(Map<String, String> pairs) {
        FormBodyBuilder builder = new FormBodyBuilder();
        if (pairs != null && !pairs.isEmpty()) {
            Set<String> keys = pairs.keySet();
            for (String key : keys) {
                builder.add(key, pairs.get(key));
            }
        }
        this.requestBody = builder.build();
    }

    /**
     * Sends the bytes as they are, under the caller's content type string parsed into a media
     * type.
     */
    public void setBodyBytes(String contentType, byte[] contentBody) {
        this.requestBody = RequestBody2.create(
                MediaType2.parse(contentType)
                , contentBody
        );
    }

    /**
     * Asynchronous send. Each failure, whether a missing url, a missing body, a network error or
     * an exception while building, goes to callback.onFailure. If callback is null, results are
     * dropped without notice.
     */
    public void execute(final RequestCallback callback) {
        try {
            Request2.RequestBuilder _builder = new Request2.RequestBuilder();
            // The url is checked before anything else, so an empty url never reaches the client
            // and only produces an immediate failure.
            if (!TextUtils.isEmpty(url)) {
                _builder.url(url);
            } else {
                if (callback != null) {
                    String message = decrypt_string.decrypt(new int[]{37724, 9, 46, 48, 124, 53, 47, 124, 25, 49, 44, 40, 37});
                    callback.onFailure(this, new IOException(message));
                }
                return;
            }
            // A null body means no body setter was called. That case skips the network entirely
            // and reports failure in the else branch below.
            if (requestBody != null) {
                applyHeaders(_builder);
                // The request id is attached as the request tag, so the call can be matched to
                // this request later.
                _builder.tag(getRequestId());
                Request2 _request = _builder.post(requestBody).build();
                client.newCall(_request).enqueue(new HttpClient() {
                    @Override
                    public void onFailure(Call2 call, IOException e) {
                        if (callback != null) {
                            callback.onFailure(PostRequest.this, e);
                        }
                    }

                    @Override
                    public void onResponse(Call2 call, RawResponse rawResponse) throws IOException {
                        // Fixed header name whose value is normalised to lower case while the
                        // headers are copied.
                        final String lowercaseHeaderName = decrypt_string.decrypt(new int[]{6053, 198, 202, 203, 209, 192, 203, 209, 136, 209, 220, 213, 192});
                        // When callback is null the response is not read or converted at all.
                        if (callback != null) {
                            if (rawResponse == null) {
                                callback.onFailure(PostRequest.this, new IOException(decrypt_string.decrypt(new int[]{62558, 16, 49, 126, 44, 59, 45, 46, 49, 48, 45, 59})));
                                return;
                            }
                            Throwable throwable = null;
                            NetResponse netResponse = null;
                            try {
                                Map<String, String> headers = new HashMap<>();
                                Headers2 oHeader = rawResponse.headers();
                                if (oHeader != null) {
                                    // Headers are flattened into a HashMap by exact name. If a
                                    // name repeats, the later value overwrites the earlier one.
                                    // For example, two entries with the same name leave only the
                                    // second value.
                                    for (int i = 0; i < oHeader.size(); i++) {
                                        String name = oHeader.name(i);
                                        String value = oHeader.value(i);
                                        headers.put(name, value);
                                        // this header is also stored lower-cased under the fixed key
                                        if (name != null && name.equalsIgnoreCase(lowercaseHeaderName)) {
                                            if (value != null) {
                                                String s = value.toLowerCase();
                                                headers.put(lowercaseHeaderName, s);
                                            } else {
                                                // A matching header with a null value still gets an
                                                // entry under the fixed key, using a decoded
                                                // placeholder.
                                                headers.put(lowercaseHeaderName, decrypt_string.decrypt(new int[]{6001}));
                                            }
                                        }
                                    }
                                }
                                byte[] byteArray;
                                // For content types that HeaderChecker selects, only raw bytes are
                                // kept and the string body is null. Callers must then read the raw
                                // body instead of the text.
                                if (HeaderChecker.isTargetContentType(headers)) {
                                    byteArray = rawResponse.body().bytes();
                                    netResponse = new NetResponse(rawResponse.isSuccessful(), rawResponse.code(), rawResponse.message()
                                            , headers, null, rawResponse.requestTimeMillis(), rawResponse.responseTimeMillis());
                                    netResponse.setRawBody(byteArray);
                                } else {
                                    // When the inherited async flag is set, the body is read once
                                    // as bytes and then decoded with the charset taken from the
                                    // body's content type. This keeps both forms, which a single
                                    // string() read could not.
                                    if (async) {
                                        byteArray = rawResponse.body().bytes();
                                        String stringBody = new String(byteArray
                                                , parseCharset(extractBody(rawResponse.body())));
                                        netResponse = new NetResponse(rawResponse.isSuccessful(), rawResponse.code(), rawResponse.message()
                                                , headers, stringBody, rawResponse.requestTimeMillis(), rawResponse.responseTimeMillis());
                                        netResponse.setRawBody(byteArray);
                                    } else {
                                        // Otherwise only the text is read, and no raw bytes are
                                        // stored on the NetResponse.
                                        String stringBody = rawResponse.body().string();
                                        netResponse = new NetResponse(rawResponse.isSuccessful(), rawResponse.code(), rawResponse.message()
                                                , headers, stringBody, rawResponse.requestTimeMillis(), rawResponse.responseTimeMillis());
                                    }
                                }
                                // The raw response's extra data is copied onto the NetResponse
                                // whenever both exist.
                                setResponseData(netResponse, rawResponse);
                            } catch (Throwable e) {
                                throwable = e;
                            }

                            // a response built before a later failure is still delivered as success
                            if (netResponse != null) {
                                callback.onResponse(PostRequest.this, netResponse);
                            } else {
                                // If no response was built, the caught cause is wrapped in an
                                // IOException. If nothing was caught either, a decoded message is
                                // used instead.
                                callback.onFailure(PostRequest.this
                                        , throwable == null ?
                                                new IOException(decrypt_string.decrypt(new int[]{26738, 39, 28, 23, 10, 2, 23, 17, 6, 23, 22, 82, 23, 10, 17, 23, 2, 6, 27, 29, 28}))
                                                : new IOException(throwable));
                            }
                        }
                    }
                });
            } else {
                if (callback != null) {
                    String message = decrypt_string.decrypt(new int[]{17518, 60, 11, 31, 27, 11, 29, 26, 44, 1, 10, 23, 78, 7, 29, 78, 0, 27, 2, 2, 66, 78, 13, 1, 0, 26, 11, 0, 26, 78, 26, 23, 30, 11, 78, 7, 29, 78, 0, 1, 26, 78, 29, 27, 30, 30, 1, 28, 26, 79, 79});
                    callback.onFailure(this, new IOException(message));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(this, new IOException(e.getMessage()));
            }
        }
    }

    @Override
    public NetResponse execute() {
        String lowercaseHeaderName = decrypt_string.decrypt(new int[]{17247, 60, 48, 49, 43, 58, 49, 43, 114, 43, 38, 47, 58});
        try {
            Request2.RequestBuilder _builder = new Request2.RequestBuilder();
            // Decoded tag used for the log lines in this method.
            String tag = decrypt_string.decrypt(new int[]{31957, 133, 186, 166, 161, 144, 173, 176, 182, 160, 161, 186, 167});
            if (!TextUtils.isEmpty(url)) {
                _builder.url(url);
            } else {
                String tmpMsg = decrypt_string.decrypt(new int[]{40753, 84, 73, 84, 82, 68, 69, 84, 11, 17, 100, 67, 93, 17, 88, 66, 17, 116, 92, 65, 69, 72});
                Logger2.logInfo(tag, tmpMsg);
                String message = decrypt_string.decrypt(new int[]{49409, 84, 83, 77, 94, 79, 84, 77, 77, 94, 76, 82, 70});
                String origin = decrypt_string.decrypt(new int[]{15020, 249, 254, 224, 243, 226, 249, 224, 224, 243, 238, 227, 232, 245});
                return new NetResponse(false, 5000, message, null, origin, 1, 1);
            }
            if (requestBody != null
                    ) {
                applyHeaders(_builder);
                _builder.tag(getRequestId());
                Request2 _request = _builder.post(requestBody).build();
                // Runs the call on the current thread, so this overload must not be called where
                // blocking is not allowed.
                RawResponse rawResponse = client.newCall(_request).execute();
                // If the client returns no response, this branch is skipped and the method falls
                // through to return null. That is the only path that yields null instead of a
                // NetResponse.
                if (rawResponse != null) {

                    NetResponse netResponse = null;
                    Map<String, String> headers = new HashMap<>();
                    Headers2 oHeader = rawResponse.headers();
                    if (oHeader != null) {
                        for (int i = 0; i < oHeader.size(); i++) {
                            String name = oHeader.name(i);
                            String value = oHeader.value(i);
                            headers.put(name, value);
                            // this header is also stored lower-cased under the fixed key
                            if (name != null && name.equalsIgnoreCase(lowercaseHeaderName)) {
                                if (value != null) {
                                    String s = value.toLowerCase();
                                    headers.put(lowercaseHeaderName, s);
                                } else {
                                    headers.put(lowercaseHeaderName, decrypt_string.decrypt(new int[]{37681}));
                                }
                            }
                        }
                    }
                    byte[] byteArray;
                    String stringBody;
                    // The same three-way body handling as the callback path: raw bytes only, then
                    // bytes plus decoded text in async mode, then text only.
                    if (HeaderChecker.isTargetContentType(headers)) {
                        byteArray = rawResponse.body().bytes();
                        netResponse = new NetResponse(rawResponse.isSuccessful(), rawResponse.code(), rawResponse.message()
                                , headers, null, rawResponse.requestTimeMillis(), rawResponse.responseTimeMillis());
                        netResponse.setRawBody(byteArray);
                    } else {
                        if (async) {
                            byteArray = rawResponse.body().bytes();
                            stringBody = new String(byteArray
                                    , parseCharset(extractBody(rawResponse.body())));
                            netResponse = new NetResponse(rawResponse.isSuccessful(), rawResponse.code(), rawResponse.message()
                                    , headers, stringBody, rawResponse.requestTimeMillis(), rawResponse.responseTimeMillis());
                            netResponse.setRawBody(byteArray);
                        } else {
                            stringBody = rawResponse.body().string();
                            netResponse = new NetResponse(rawResponse.isSuccessful(), rawResponse.code(), rawResponse.message()
                                    , headers, stringBody, rawResponse.requestTimeMillis(), rawResponse.responseTimeMillis());
                        }
                    }
                    setResponseData(netResponse, rawResponse);
                    return netResponse;
                }
            } else {
                String tmpMsg = decrypt_string.decrypt(new int[]{10182, 148, 163, 183, 179, 163, 181, 178, 132, 169, 162, 191, 230, 175, 181, 230, 168, 179, 170, 170, 234, 230, 165, 169, 168, 178, 163, 168, 178, 230, 178, 191, 182, 163, 230, 175, 181, 230, 168, 169, 178, 230, 181, 179, 182, 182, 169, 180, 178, 231, 231});
                Logger2.logInfo(tag, tmpMsg);
                String message = decrypt_string.decrypt(new int[]{48873, 171, 166, 173, 176, 182, 167, 188, 165, 165, 182, 164, 186, 174});
                String origin = decrypt_string.decrypt(new int[]{52272, 114, 127, 116, 105, 111, 126, 101, 124, 124, 111, 114, 127, 116, 105});
                return new NetResponse(false, 5000, message, null, origin, 1, 1);
            }
        } catch (Throwable e) {
            String errMsg = e.getMessage();
            String origin = decrypt_string.decrypt(new int[]{54208, 130, 143, 132, 153, 159, 142, 149, 140, 140, 159, 130, 143, 132, 153});
            return new NetResponse(false, 5001, errMsg, null, origin, 1, 1);
        }
        return null;
    }

    /**
     * Picks the charset for decoding. A null media type yields Util2.DEFAULT_CHARSET, and
     * otherwise that default is passed to charset() as its fallback. Any exception also falls back
     * to the default, so decoding always gets a charset.
     */
    private Charset parseCharset(MediaType2 contentType) {
        try {
            Charset defaultCharset = Util2.DEFAULT_CHARSET;
            return contentType != null ? contentType.charset(defaultCharset) : defaultCharset;
        } catch (Exception e) {
            return Util2.DEFAULT_CHARSET;
        }
    }

    /**
     * Returns the body's content type, or null if the lookup throws. parseCharset treats that null
     * as a request for the default charset.
     */
    private MediaType2 extractBody(ResponseBody2 body) {
        try {
            return body.contentType();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Does nothing when either argument is null, so callers may pass a response that was never
     * built.
     */
    private void setResponseData(NetResponse netResponse, RawResponse rawResponse) {
        if (netResponse != null && rawResponse != null) {
            netResponse.setResponseData(rawResponse.responseData());
        }
    }
}
