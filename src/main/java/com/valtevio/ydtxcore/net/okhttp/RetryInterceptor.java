/*
 * Application interceptor that resends a request while its response is not successful, up to
 * maxRetry extra attempts: maxRetry 2 allows three calls at most, and zero or negative allows a
 * single call.
 */
package com.valtevio.ydtxcore.net.okhttp;

import com.common.decrypt_string;
import com.valtevio.ydtxcore.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {

    public int maxRetry;

    /**
     * @param maxRetry int
     */
    public RetryInterceptor(int maxRetry){
        this.maxRetry=maxRetry;
    }

    /**
     * retry while the response is not successful
     * @param chain okhttp3.Interceptor.Chain
     * @return okhttp3.Response
     * @throws IOException
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Local to each intercept call, so concurrent requests keep separate counts.
        int retryNum=0;//每次请求单独计数

        LogUtil.info(decrypt_string.decrypt(new int[]{5196,30,41,56,62,53,5,34,56,41,62,47,41,60,56,35,62,118,33,45,52,30,41,56,62,53,113})+maxRetry);
        Response response = chain.proceed(request);
        while (!response.isSuccessful()&&retryNum<maxRetry){
            if (response.body()!=null) {
                // The previous response is closed before proceeding again, releasing its body and
                // connection.
                response.close();
            }
            retryNum++;
            LogUtil.info(decrypt_string.decrypt(new int[]{16332,190,169,184,190,181,130,185,161,241})+retryNum);
            // An IOException thrown here ends the retries and propagates to the caller.
            response=chain.proceed(request);
        }
        return response;

    }
}
