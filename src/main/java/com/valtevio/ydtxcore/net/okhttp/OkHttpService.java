package com.valtevio.ydtxcore.net.okhttp;

import com.valtevio.ydtxcore.net.okhttp.impl.OKHttpRequestBodyFactory;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpCommonInterceptor;
import com.valtevio.ydtxcore.net.okhttp.impl.LogUtils;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpExceptionInterceptor;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpHook;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpJsonRequestBody;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpRequestRetryInterceptor;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's shared HTTP client: calls run on the network pool, pass the common request/response
 * interceptors, are sent again on failure by the retry interceptor, and are tried once more after
 * an exception of the white list. Calls are logged at the chosen level.
 */
public class OkHttpService {
    private static final long TIME_OUT = 10L;
    private static final OkHttpService service = new OkHttpService();
    private final OkHttpExceptionInterceptor exceptionInterceptor = new OkHttpExceptionInterceptor();
    private final OkHttpCommonInterceptor commonInterceptor = new OkHttpCommonInterceptor();
    private volatile LogLevel logLevel = LogLevel.none;
    private OkHttpClient client;

    /** What the client logs of each call: nothing, its method and URL, or its headers too. */
    public enum LogLevel {
        none, base_url, all
    }

    public static OkHttpService service() {
        return service;
    }

    /**
     * An exception of this exact class makes a failed call be tried once more.
     */
    public void addWhiteException(Class<? extends IOException> clazz) {
        exceptionInterceptor.addWhiteException(clazz);
    }

    /**
     * Turns on the check that fails a marked call answered with an empty body (retried once), and
     * the hook that runs the connection pool's cleanup on one shared daemon thread.
     */
    public void init(boolean checkEmptyBody, boolean hookConnectionPool) {
        if (checkEmptyBody) {
            commonInterceptor.register(DEFAULT_RESPONSE_CHECK, true);
        }
        if (hookConnectionPool) {
            OkHttpHook.hook();
        }
    }

    public void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    private static final OkHttpCommonInterceptor.ResponseInterceptor DEFAULT_RESPONSE_CHECK =
            OkHttpCommonInterceptor.createDefaultResponseInterceptor();

    private final Interceptor logInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (logLevel == LogLevel.base_url) {
                LogUtils.i(request.method(), request.url());
            } else if (logLevel == LogLevel.all) {
                LogUtils.i(request.method(), request.url(), request.headers());
            }
            Response response = chain.proceed(request);
            if (logLevel != LogLevel.none) {
                LogUtils.i(response.code(), request.url());
            }
            return response;
        }
    };

    public synchronized OkHttpClient singleClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .dispatcher(new Dispatcher(ThreadServiceUtil.get().netThreads()))
                    .addInterceptor(logInterceptor)
                    .addInterceptor(commonInterceptor)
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
