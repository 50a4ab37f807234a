/*
 * Singleton client that posts report payloads through a Retrofit ReportService and hands the
 * outcome to an ISmartCallback. getInstance checks the URL, sets the static debug flag, and keeps
 * the first instance while updating its base URL. doReport then sends that current URL, the
 * caller's headers and the wrapped body asynchronously. HTTP error statuses reach onSucceed with
 * their code, and only failures of the call itself reach onFailed.
 */
package com.valtevio.smarttask.report;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.smarttask.base.BaseTaskClient;
import com.valtevio.smarttask.base.ISmartCallback;
import com.valtevio.ydtxcore.util.EncryptUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportTaskClient extends BaseTaskClient {
    
    private String baseUrl;

    private final ReportService service;

    /**
     * Static and rewritten by every getInstance call; it is read through isDebug when a client is
     * constructed and builds its service.
     */
    private static boolean testEnv=false;

    /**
     * @return boolean
     */
    @Override
    protected boolean isDebug() {
        return testEnv;
    }

    @Override
    protected String fillBaseUrl() {
        return baseUrl;
    }

    /**
     * 授权参数包装(md5)
     * @param timestamp
     * @param authid
     * @return java.lang.String
     */
    private String wrapAuthorization(long timestamp, String authid){
        // MD5 of a fixed prefix, the timestamp, a fixed separator and the auth id, concatenated in
        // that order.
        return EncryptUtil.md5(decrypt_string.decrypt(new int[]{42458,174,179,183,191,169,174,187,183,170,231})+timestamp+decrypt_string.decrypt(new int[]{1411,165})+authid);
    }

    //单例
    /**
     * @param test
     * @param baseUrl
     * @return ReportTaskClient
     */
    public static ReportTaskClient getInstance(boolean test, String baseUrl){
        // Locking on the class keeps concurrent first calls from each installing their own
        // instance.
        synchronized (ReportTaskClient.class){
            if (TextUtils.isEmpty(baseUrl)){throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{6693,71,68,86,64,112,87,73,5,70,68,75,75,74,81,5,71,64,5,75,80,73,73,5,74,87,5,64,72,85,81,92,4}));}
            testEnv=test;
            // A new client, and with it a Retrofit service and a reconfigured shared OkHttp
            // service, is built on every call even when the existing instance is kept.
            ReportTaskClient client =new ReportTaskClient(baseUrl);
            Holder.INSTANCE =Holder.INSTANCE ==null? client : Holder.INSTANCE;
            // The kept instance takes the newest URL: getInstance(false, A) then getInstance(true,
            // B) returns the same object, now with baseUrl B, while its service was built with A.
            Holder.INSTANCE.baseUrl=baseUrl;
            return Holder.INSTANCE;
        }
    }

    private static class Holder{
        private static ReportTaskClient INSTANCE =null;
    }

    private ReportTaskClient(String baseUrl){
        this.baseUrl=baseUrl;
        service = getService(ReportService.class);
    }

    /**
     * 执行上报
     * @param mapHeader
     * @param postString
     * @param callback
     */
    public void doReport(Map<String,String> mapHeader, String postString, final ISmartCallback<SmartResponse> callback){
        if (service!=null) {
            // The current URL is passed on each call, so a URL changed by a later getInstance
            // takes effect here.
            service.report(Holder.INSTANCE.baseUrl, //baseUrl
                    mapHeader, //请求头部(授权参数)
                    toRequestBody(postString)//请求内容
            ).enqueue(new Callback<SmartResponse>() {
                /**
                 * @param call
                 * @param response
                 */
                @Override
                public void onResponse(Call<SmartResponse> call, Response<SmartResponse> response) {
                    //code&message
                    if (callback != null) {
                        // Retrofit leaves the body null for non-2xx responses, so a blank
                        // SmartResponse stands in and the status fields are filled from the HTTP
                        // response.
                        SmartResponse data = response.body();
                        data = data == null ? new SmartResponse() : data;
                        data.setCode(response.code());
                        data.setMessage(response.message());
                        // Called for every HTTP response, error statuses included, so callers must
                        // check the code to tell success from failure.
                        callback.onSucceed(data);
                    }
                }

                /**
                 * @param call
                 * @param t
                 */
                @Override
                public void onFailure(Call<SmartResponse> call, Throwable t) {
                    if (callback != null) {
                        // Reached only when the call itself fails, such as a network error or a
                        // body that cannot be converted.
                        callback.onFailed(t);
                    }
                }
            });
        }

    }

}
