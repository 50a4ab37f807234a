package com.bytedance.sdk.component.yp.request;

import java.io.IOException;

/** Sees each call of a RequestConfig on its way out and its response on the way back. */
public interface Interceptor2 {
    RawResponse intercept(Chain chain) throws IOException;

    interface Chain {
        Request2 request();

        RawResponse proceed(Request2 request) throws IOException;
    }
}
