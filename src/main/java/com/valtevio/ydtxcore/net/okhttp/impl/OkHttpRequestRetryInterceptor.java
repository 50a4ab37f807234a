/*
 * Re-sends a request while its response is not successful (status outside 200–299), up to a
 * configurable number of extra attempts. A request that carries a certain header skips the retry
 * and is sent once. IOExceptions are not retried; they propagate from the first failing proceed.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpRequestRetryInterceptor implements Interceptor {
    /**
     * Number of retries after the first attempt, so the default allows up to four calls in total.
     */
    private int max_retry_size = 3;
    public static final String key_retry_close = "retry_close";

    public OkHttpRequestRetryInterceptor(){

    }

    public OkHttpRequestRetryInterceptor(int maxSize) {
        this.max_retry_size = maxSize;
    }

    public OkHttpRequestRetryInterceptor setMaxRetrySize(int max_retry_size) {
        this.max_retry_size = max_retry_size;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String shouldClose = request.header(decrypt_string.decrypt(new int[]{31891,225,246,231,225,234,204,240,255,252,224,246,}));
        // Retrying applies only when that header is missing or empty; any non-empty value disables
        // it.
        if(TextUtils.isEmpty(shouldClose)){
            return recursiveCall(request, chain, 0);
        }else{
            return chain.proceed(request);
        }
    }

    protected Response recursiveCall(Request request, Chain chain, int attemptSize) throws IOException{
        Response response = chain.proceed(request);
        // With max 3: attempts 0, 1 and 2 fail and 3 > n each time, so the request is retried. At
        // attempt 3, 3 > 3 is false and the fourth response is returned even if it failed. With
        // max 0 there is a single call.
        if(!response.isSuccessful() && hasAttempt(attemptSize)){
            if(response.body() != null){
                // Closing the failed response releases its connection and body before the next
                // proceed.
                response.close();
            }
            response = recursiveCall(request, chain, attemptSize + 1);
        }
        return response;
    }

    protected boolean hasAttempt(int attemptSize){
        return max_retry_size > attemptSize;
    }
}
