package com.valtevio.ydtxcore.net.okhttp;

import com.valtevio.ydtxcore.net.okhttp.impl.OKHttpRequestBodyFactory;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpCommonInterceptor;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpExceptionInterceptor;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpJsonRequestBody;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpRequestRetryInterceptor;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The app's shared HTTP client: calls run on the network pool, pass the common request/response
 * interceptors, are sent again on failure by the retry interceptor, and are tried once more after
 * an exception of the white list.
 */
public class OkHttpService {
    private static final long TIME_OUT = 10L;
    private static final OkHttpService service = new OkHttpService();
    private final OkHttpExceptionInterceptor exceptionInterceptor = new OkHttpExceptionInterceptor();
    private OkHttpClient client;

    public static OkHttpService service() {
        return service;
    }

    /**
     * An exception of this exact class makes a failed call be tried once more.
     */
    public void addWhiteException(Class<? extends IOException> clazz) {
        exceptionInterceptor.addWhiteException(clazz);
    }

    public synchronized OkHttpClient singleClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .dispatcher(new Dispatcher(ThreadServiceUtil.get().netThreads()))
                    .addInterceptor(new OkHttpCommonInterceptor())
                    .addInterceptor(exceptionInterceptor)
                    .addInterceptor(new OkHttpRequestRetryInterceptor())
                    .build();
        }
        return client;
    }

    public OkHttpJsonRequestBody newJsonRequestBody() {
        return OKHttpRequestBodyFactory.createJsonBody();
    }
}
