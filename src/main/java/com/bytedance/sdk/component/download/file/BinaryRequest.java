/*
 * Fetches a url with a GET request and returns the body as raw bytes, either blocking in execute
 * or through enqueue, which reports to a RequestCallback. Both paths add a fixed header to the
 * shared header map, copy the headers into the builder, tag the request with the request id and
 * send it through the client. On a successful response the headers are copied into a map and the
 * body is read by readBody against the declared content length. A body that cannot be read to that
 * length becomes a failed NetResponse that keeps the status code. The body stream is closed in a
 * finally block on both paths.
 */
package com.bytedance.sdk.component.download.file;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.http.request.Call;
import com.bytedance.sdk.component.http.request.Callback;
import com.bytedance.sdk.component.http.request.Headers;
import com.bytedance.sdk.component.yp.request.RequestConfig;
import com.bytedance.sdk.component.yp.request.RawResponse;
import com.bytedance.sdk.component.http.request.Request;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.callback.RequestCallback;
import com.bytedance.sdk.component.diagnostics.Logger2;
import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 提供二进制请求
 */
public class BinaryRequest extends BaseRequest {

    public BinaryRequest(RequestConfig httpClient) {
        super(httpClient);
    }

    /**
     * Returns exactly bodyLen bytes, or null when the length is above Integer.MAX_VALUE or the
     * stream ends early. A negative (unknown) length reads until the stream ends. For example,
     * 20000 is read as 8192 + 8192 + 3616. A length of 0 returns an empty array without reading.
     */
    private static byte[] readBody(InputStream in, long bodyLen) throws IOException {
        if (bodyLen > Integer.MAX_VALUE) {
            return null;
        }
        byte[] buf = new byte[8192];
        if (bodyLen < 0) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            int n;
            while ((n = in.read(buf)) != -1) {
                all.write(buf, 0, n);
            }
            return all.toByteArray();
        }
        // The starting capacity is capped at the buffer size, so a declared length of 20000 starts
        // at 8192 and grows as bytes arrive, and a length of 0 starts empty.
        ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.min(bodyLen, buf.length));
        long remaining = bodyLen;
        while (remaining > 0) {
            // Each read asks for no more than what remains, so bytes past the declared length are
            // left in the stream.
            int count = in.read(buf, 0, (int) Math.min(buf.length, remaining));
            if (count < 0) {
                break;
            }
            out.write(buf, 0, count);
            remaining -= count;
        }
        return remaining == 0 ? out.toByteArray() : null;
    }

    public void enqueue(final RequestCallback responseCallback) {
        try {
            Request.RequestBuilder builder = new Request.RequestBuilder();
            builder.tag(getRequestId());
            String key = decrypt_string.decrypt(new int[]{27812, 246, 197, 202, 195, 193});
            String value = decrypt_string.decrypt(new int[]{23796, 150, 141, 128, 145, 135, 201, 196, 217});
            // The header goes into the shared map, so calling enqueue or execute again replaces
            // the same entry instead of adding another.
            addHeader(key, value);
            // With no url, onFailure gets an IOException and no network call is made.
            if (!TextUtils.isEmpty(url)) {
                builder.url(url);
                applyHeaders(builder);
                Request request = builder.get().build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (responseCallback != null) {
                            responseCallback.onFailure(BinaryRequest.this, e);
                        }
                    }

                    @Override
                    public void onResponse(Call call, RawResponse response) throws IOException {
                        String tag = decrypt_string.decrypt(new int[]{14500, 225, 214, 214, 203, 214, 132, 203, 199, 199, 209, 214, 193, 192, 132, 211, 204, 193, 202, 132, 199, 197, 200, 200, 205, 202, 195, 132, 237, 202, 212, 209, 208, 247, 208, 214, 193, 197, 201, 138, 199, 200, 203, 215, 193});
                        if (responseCallback != null) {
                            HashMap<String, String> header = new HashMap<>();
                            // A null response leads to no callback at all.
                            if (response != null) {
                                NetResponse ec = new NetResponse(response.isSuccessful(), response.code(), response.message(), header, null, response.requestTimeMillis(), response.responseTimeMillis());
                                // Only a successful response has its headers copied and its body
                                // read; any other status goes to onResponse as ec, with success
                                // false and no body.
                                if (response.isSuccessful()) {
                                    InputStream in = null;
                                    try {
                                        Headers headers = response.headers();
                                        if (headers != null) {
                                            for (int i = 0; i < headers.size(); i++) {
                                                header.put(headers.name(i), headers.value(i));
                                            }
                                        }
                                        // An oversized length makes readBody return
                                        // null, and the response is then reported as failed.
                                        long bodyLen = response.body().contentLength();
                                        in = response.body().byteStream();
                                        // read until the declared length is reached or the stream ends
                                        byte[] b = readBody(in, bodyLen);
                                        if (b != null) {
                                            ec.setRawBody(b);
                                        } else {
                                            int eCode = response.code();
                                            String eMsg = decrypt_string.decrypt(new int[]{34012, 158, 165, 168, 185, 252, 179, 172, 168, 252, 186, 189, 181, 176});
                                            ec = new NetResponse(false, eCode, eMsg, header, null, response.requestTimeMillis(), response.responseTimeMillis());
                                        }
                                        responseCallback.onResponse(BinaryRequest.this, ec);
                                    } catch (Throwable e) {
                                        Logger2.logVerbose(decrypt_string.decrypt(new int[]{38664, 77, 122, 122, 103, 122, 40, 103, 107, 107, 125, 122, 109, 108, 40, 127, 96, 109, 102, 40, 78, 97, 100, 109, 90, 109, 121, 125, 109, 123, 124, 38, 120, 105, 122, 123, 109, 64, 124, 124, 120, 90, 109, 123, 120, 103, 102, 123, 109}));
                                        e.printStackTrace();
                                        responseCallback.onFailure(BinaryRequest.this, new IOException(e.getMessage()));
                                    } finally {
                                        // The stream is closed whether the read succeeded or
                                        // threw; a failure to close is only logged.
                                        if (in != null) {
                                            try {
                                                in.close();
                                            } catch (Throwable th) {
                                                Logger2.logVerbose(tag);
                                            }
                                        }
                                    }
                                } else {
                                    responseCallback.onResponse(BinaryRequest.this, ec);
                                }
                            }
                        }
                    }
                });
            } else {
                String msg = decrypt_string.decrypt(new int[]{32415, 202, 237, 243, 191, 246, 236, 191, 218, 242, 239, 235, 230});
                responseCallback.onFailure(this, new IOException(msg));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public NetResponse execute() {
        String tag = decrypt_string.decrypt(new int[]{32257, 68, 115, 115, 110, 115, 33, 110, 98, 98, 116, 115, 100, 101, 33, 118, 105, 100, 111, 33, 98, 96, 109, 109, 104, 111, 102, 33, 72, 111, 113, 116, 117, 82, 117, 115, 100, 96, 108, 47, 98, 109, 110, 114, 100});
        InputStream in = null;
        try {
            Request.RequestBuilder builder = new Request.RequestBuilder();
            builder.tag(getRequestId());
            String key = decrypt_string.decrypt(new int[]{15778, 240, 195, 204, 197, 199});
            String value = decrypt_string.decrypt(new int[]{58098, 144, 139, 134, 151, 129, 207, 194, 223});
            addHeader(key, value);
            if (!TextUtils.isEmpty(url)) {
                builder.url(url);
                applyHeaders(builder);
                Request request = builder.get().build();
                // Blocks until the client returns a response.
                RawResponse response = this.client.newCall(request).execute();
                // A null or unsuccessful response returns null, which callers cannot tell apart
                // from the other null returns below.
                if (response != null && response.isSuccessful()) {
                    HashMap<String, String> header = new HashMap<>();
                    Headers headers = response.headers();
                    if (headers != null) {
                        for (int i = 0; i < headers.size(); i++) {
                            header.put(headers.name(i), headers.value(i));
                        }
                    }
                    long bodyLen = response.body().contentLength();
                    in = response.body().byteStream();
                    // read until the declared length is reached or the stream ends
                    byte[] byteArray = readBody(in, bodyLen);
                    if (byteArray != null) {
                        NetResponse ec = new NetResponse(response.isSuccessful(), response.code(), response.message(), header, null, response.requestTimeMillis(), response.responseTimeMillis());
                        ec.setRawBody(byteArray);
                        return ec;
                    }
                    // The body was too large or ended early, so the status code and timings are
                    // kept but success is set to false.
                    int eCode2 = response.code();
                    String eMsg = decrypt_string.decrypt(new int[]{24883, 113, 74, 71, 86, 19, 92, 67, 71, 19, 85, 82, 90, 95});
                    return new NetResponse(false, eCode2, eMsg, header, null, response.requestTimeMillis(), response.responseTimeMillis());
                }
                return null;
            }
            // An empty url is logged and returns null without sending a request.
            String logTag = decrypt_string.decrypt(new int[]{60716, 110, 85, 88, 73, 104, 67, 91, 66, 64, 67, 77, 72, 105, 84, 73, 79, 89, 88, 67, 94});
            String eMsg2 = decrypt_string.decrypt(new int[]{57464, 29, 0, 29, 27, 13, 12, 29, 66, 88, 45, 10, 20, 88, 17, 11, 88, 61, 21, 8, 12, 1});
            Log.e(logTag, eMsg2);
            return null;
        } catch (Throwable th) {
            Logger2.logVerbose(decrypt_string.decrypt(new int[]{63681, 132, 179, 179, 174, 179, 225, 174, 162, 162, 180, 179, 164, 165, 225, 182, 169, 164, 175, 225, 135, 168, 173, 164, 147, 164, 176, 180, 164, 178, 181, 239, 177, 160, 179, 178, 164, 137, 181, 181, 177, 147, 164, 178, 177, 174, 175, 178, 164}));
            th.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable th2) {
                    Logger2.logVerbose(tag);
                }
            }
        }
        return null;
    }
}
