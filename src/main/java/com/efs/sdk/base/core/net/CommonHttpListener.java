/*
 * Shared HTTP listener that passes each raw response to HttpSender.handleResponse and reports
 * outcomes to ReportCenter. handleResponse reads the business code from the body and may clear
 * succ. onSuccess and onError both report the HTTP code, business code and request URL. onSuccess
 * also turns one numeric field of resp.extra into a stat event.
 */
package com.efs.sdk.base.core.net;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.stat.ReportCenter;
import com.efs.sdk.base.core.stat.StatEvent;
import com.efs.sdk.base.core.util.concurrent.AsyncTask2;
import com.efs.sdk.base.http.AbsHttpListener;
import com.efs.sdk.base.http.HttpResponse;

/**
 * 项目中通用的 http listener
 */
public final class CommonHttpListener extends AbsHttpListener {

    @Override
    public final void onMessage(AsyncTask2 task, Object resp) {
        // A null response is skipped, so handleResponse never receives null from here.
        HttpResponse tmp = (HttpResponse) resp;
        if (tmp != null) {
            HttpSender.getInstance();
            HttpSender.handleResponse(tmp);
        }
    }

    /**
     * JVM class initialization builds the single instance once, the first time getInstance touches
     * this holder.
     */
    static final class InstanceHolder {
        private static final CommonHttpListener instance = new CommonHttpListener();
    }

    private CommonHttpListener() {
    }

    public static CommonHttpListener getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public final void onSuccess(HttpResponse resp) {
        reportResponse(resp);
        String key = decrypt_string.decrypt(new int[]{30896, 211, 198, 213, 194});
        // The field is optional: a missing key or an empty value sends no event. A non-numeric
        // value makes Integer.parseInt throw out of onSuccess, after the report has already been
        // made.
        if (resp.extra.containsKey(key)) {
            String valueString = resp.extra.get(key);
            if (!TextUtils.isEmpty(valueString)) {
                int value = Integer.parseInt(valueString);
                ReportCenter reportCenter = ((ReportCenter.Holder) null).getInstance();
                // The event needs both a sender and the global stat switch; otherwise the parsed
                // value is dropped.
                if (reportCenter.sender != null && ControllerCenter.getGlobalEnvStruct().isEnableWaStat()) {
                    String waId = reportCenter.config.waId;
                    StatEvent event = new StatEvent(
                            decrypt_string.decrypt(new int[]{45483, 206, 205, 216, 244, 200, 196, 217, 206}),
                            decrypt_string.decrypt(new int[]{33647, 12, 0, 1, 9, 6, 8, 48, 12, 0, 25, 10, 29, 14,
                                    8, 10}), waId);
                    event.put(key, value);
                    reportCenter.sender.send(event);
                }
            }
        }
    }

    @Override
    public final void onError(HttpResponse resp) {
        // onError accepts null, unlike onSuccess, which reads resp.extra directly.
        if (resp == null) {
            return;
        }
        reportResponse(resp);
    }

    private static void reportResponse(HttpResponse resp) {
        ((ReportCenter.Holder) null).getInstance().reportHttpResult(String.valueOf(resp.getHttpCode()),
                resp.getBizCode(), resp.getReqUrl());
    }
}
