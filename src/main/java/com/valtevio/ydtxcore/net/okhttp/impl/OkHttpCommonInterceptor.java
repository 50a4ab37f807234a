/*
 * Single OkHttp interceptor that runs registered request hooks before the call proceeds and
 * response hooks after it, each hook receiving the previous hook's output. The hook lists are
 * guarded by the instance lock: register changes them under it, and each intercept copies a
 * snapshot under it, so registration during a call neither affects nor breaks the running pass.
 * createDefaultResponseInterceptor supplies a response hook that can turn an empty successful body
 * into an OkHttpAppException for requests carrying a marker header.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import com.common.decrypt_string;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 *
 * OkHttp通用拦截器
 *
 */
public class OkHttpCommonInterceptor implements Interceptor {
    /**
     * Hooks run in registration order; both lists are touched only while holding this instance's
     * lock.
     */
    protected List<RequestInterceptor> requestInterceptors = new ArrayList<>(10);//请求拦截器队列
    protected List<ResponseInterceptor> responseInterceptors = new ArrayList<>(10);//响应拦截器队列

    public static final String key_error_length = "checkLengthError";

    public OkHttpCommonInterceptor() {
    }

    /**
     * @param chain okhttp3.Interceptor.Chain
     * @return okhttp3.Response
     * @throws IOException
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Request hooks run first, then the chain proceeds, then response hooks see the network
        // result.
        Request request = this.interceptRequest(chain.request(), chain);//改变请求
        return this.interceptResponse(chain.proceed(request), chain);//改变响应
    }

    /**
     * @param request okhttp3.Request
     * @param chain okhttp3.Interceptor.Chain
     * @return okhttp3.Request
     */
    private Request interceptRequest(Request request, Interceptor.Chain chain) {

        RequestInterceptor requestInterceptors[];
        synchronized (this) {
            // Snapshot taken under the lock; the loop then runs on the copy without holding it.
            requestInterceptors = this.requestInterceptors.toArray(new RequestInterceptor[0]);
        }

        Request resultRequest = null;
        if (requestInterceptors != null && requestInterceptors.length > 0) {

            int length = requestInterceptors.length;

            resultRequest = request;

            // Each hook receives the previous hook's result; with no hooks the original request is
            // returned.
            for(int i = 0; i < length; ++i) {
                RequestInterceptor interceptor = requestInterceptors[i];

                try {
                    resultRequest = interceptor.newRequest(resultRequest, chain);
                } catch (Exception e) {
                    // A throwing hook stops the pass, keeping the request produced so far rather
                    // than going back to the original.
                    e.printStackTrace();
                    break;
                }
            }//end for

        }//end if

        // A null from the last hook that ran falls back to the original request.
        return resultRequest != null ? resultRequest : request;
    }

    /**
     * @param response okhttp3.Response
     * @param chain okhttp3.Interceptor.Chain
     * @return okhttp3.Response
     * @throws OkHttpExceptionInterceptor.OkHttpAppException
     */
    private Response interceptResponse(Response response, Interceptor.Chain chain) throws OkHttpExceptionInterceptor.OkHttpAppException {

        ResponseInterceptor responseInterceptors[];
        synchronized (this) {
            responseInterceptors = this.responseInterceptors.toArray(new ResponseInterceptor[0]);
        }

        Response resultResponse = null;
        if (responseInterceptors != null && responseInterceptors.length > 0) {
            int length = responseInterceptors.length;

            resultResponse = response;

            for(int i = 0; i < length; ++i) {
                ResponseInterceptor interceptor = responseInterceptors[i];

                try {
                    resultResponse = interceptor.newResponse(resultResponse, chain);
                } catch (Exception e) {
                    // OkHttpAppException is the one exception let through, so the call fails with
                    // it; any other exception stops the pass and keeps the last good response.
                    if (e instanceof OkHttpExceptionInterceptor.OkHttpAppException) {
                        throw (OkHttpExceptionInterceptor.OkHttpAppException)e;
                    }

                    e.printStackTrace();
                    break;
                }
            }//end for

        }//end if

        // Falls back to the original response if the last hook that ran returned null.
        return resultResponse != null ? resultResponse : response;
    }

    /**
     * @param responseInterceptor
     * @param add
     * @return OkHttpCommonInterceptor
     */
    public synchronized OkHttpCommonInterceptor register(ResponseInterceptor responseInterceptor, boolean add) {

        // Adding ignores a hook already present by equals; removing drops its first occurrence and
        // does nothing if absent. Returns this so registrations can be chained.
        if (add) {
            if (!this.responseInterceptors.contains(responseInterceptor)) {
                this.responseInterceptors.add(responseInterceptor);
            }
        } else {
            this.responseInterceptors.remove(responseInterceptor);
        }

        return this;
    }

    /**
     * @param requestInterceptor
     * @param add
     * @return OkHttpCommonInterceptor
     */
    public synchronized OkHttpCommonInterceptor register(RequestInterceptor requestInterceptor, boolean add) {

        // Same add and remove rules as the response overload, applied to the request list.
        if (add) {
            if (!this.requestInterceptors.contains(requestInterceptor)) {
                this.requestInterceptors.add(requestInterceptor);
            }
        } else {
            this.requestInterceptors.remove(requestInterceptor);
        }

        return this;
    }

    /**
     * @return OkHttpCommonInterceptor.ResponseInterceptor
     */
    public static ResponseInterceptor createDefaultResponseInterceptor() {

        return new ResponseInterceptor() {

            /**
             * @param response okhttp3.Response
             * @param chain okhttp3.Interceptor.Chain
             * @return okhttp3.Response
             * @throws OkHttpExceptionInterceptor.OkHttpAppException
             */
            @Override
            public Response newResponse(Response response, Chain chain) throws OkHttpExceptionInterceptor.OkHttpAppException {

                Request request = chain.request();
                // Acts only when the request carries a specific header; other requests pass
                // through untouched.
                if (request.header(decrypt_string.decrypt(new int[]{51565,14,5,8,14,6,33,8,3,10,25,5,40,31,31,2,31})) != null) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Only an explicit length of zero counts; a body of unknown length reports
                        // -1 and is not treated as empty.
                        if (response.body().contentLength() == 0L) {
                            LogUtils.i(decrypt_string.decrypt(new int[]{18728,64,73,91,8,68,77,70,79,92,64,8,78,65,80,8,64,77,73,76,77,90,8}));
                            // Whether to raise depends on
                            // OkHttpExceptionInterceptor.canErrorAttempt for this request; if it
                            // declines, the empty response is returned for the caller to handle.
                            if (OkHttpExceptionInterceptor.canErrorAttempt(request)) {
                                try {
                                    // Closed before throwing so the discarded response releases
                                    // its resources; a failure while closing is only printed.
                                    response.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Leaves through interceptResponse, which rethrows this type
                                // instead of swallowing it.
                                throw new OkHttpExceptionInterceptor.OkHttpAppException(decrypt_string.decrypt(new int[]{61120,162,175,164,185,224,172,165,174,167,180,168,224,169,179,224,240}));
                            }

                            //排除之外的，直接交给上层处理
                        }//end if

                    }//end if
                }//end if

                // Unchanged response for every case not raised above.
                return response;

            }//end func

        };

    }

    /**
     *
     */
    public interface RequestInterceptor {

        /**
         * @param request okhttp3.Request
         * @param chain okhttp3.Interceptor.Chain
         * @return okhttp3.Request
         */
        Request newRequest(Request request, Interceptor.Chain chain);
    }

    /**
     *
     */
    public interface ResponseInterceptor {
        /**
         * @param response okhttp3.Response
         * @param chain okhttp3.Interceptor.Chain
         * @return okhttp3.Response
         * @throws OkHttpExceptionInterceptor.OkHttpAppException
         */
        Response newResponse(Response response, Interceptor.Chain chain) throws OkHttpExceptionInterceptor.OkHttpAppException;
    }
}
