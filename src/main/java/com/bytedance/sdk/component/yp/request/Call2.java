package com.bytedance.sdk.component.yp.request;

import com.bytedance.sdk.component.http.request.Call;
import com.bytedance.sdk.component.http.request.Callback;

import java.io.IOException;

/** One request ready to run, synchronously (execute) or on OkHttp's dispatcher (enqueue). */
public class Call2 implements Call {
    private final okhttp3.Call call;

    Call2(okhttp3.Call call) {
        this.call = call;
    }

    @Override
    public RawResponse execute() throws IOException {
        long sent = System.currentTimeMillis();
        okhttp3.Response response = call.execute();
        return new RawResponse(response, sent, System.currentTimeMillis());
    }

    public void enqueue(final HttpClient callback) {
        final long sent = System.currentTimeMillis();
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                callback.onFailure(Call2.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response response) throws IOException {
                try (RawResponse raw = new RawResponse(response, sent, System.currentTimeMillis())) {
                    callback.onResponse(Call2.this, raw);
                }
            }
        });
    }

    @Override
    public void enqueue(final Callback callback) {
        enqueue(new HttpClient() {
            @Override
            public void onFailure(Call2 call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call2 call, RawResponse response) throws IOException {
                callback.onResponse(call, response);
            }
        });
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }
}
