/*
 * Listener registered by HttpSender's upload calls. On top of the shared response handling, it
 * sends flow-control hints to FlowLimiter, counts successful uploads and raises the remote config
 * version when the server reports a newer one. onMessage merges the request task's headers into
 * resp.extra and runs HttpSender.handleResponse. onSuccess and onError take all their inputs from
 * resp.extra. In debug mode every outcome is logged.
 */
package com.efs.sdk.base.core.net;

import android.os.Message;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.config.remote.RemoteConfig;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.dispatch.FlowLimiter;
import com.efs.sdk.base.core.stat.ReportCenter;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.AsyncTask2;
import com.efs.sdk.base.core.util.httpclient.HttpRequestTask;
import com.efs.sdk.base.http.AbsHttpListener;
import com.efs.sdk.base.http.HttpResponse;

/**
 * 通用 response listener 基础上增加了流控相关逻辑
 */
public final class DebugResponseListener extends AbsHttpListener {

    @Override
    public final void onMessage(AsyncTask2 task, Object resp) {
        HttpResponse tmp = (HttpResponse) resp;
        if (tmp != null) {
            // The cast requires an HttpRequestTask. Clearing its headers after the copy leaves
            // them only in the response, so a repeated call adds nothing.
            HttpRequestTask tmpTask = (HttpRequestTask) task;
            tmp.extra.putAll(tmpTask.headers);
            tmpTask.headers.clear();
            HttpSender.getInstance();
            HttpSender.handleResponse(tmp);
        }
    }

    static final class InstanceHolder {
        private static final DebugResponseListener instance = new DebugResponseListener();
    }

    private DebugResponseListener() {
    }

    public static DebugResponseListener getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public final void onSuccess(HttpResponse resp) {
        String switchKey = decrypt_string.decrypt(new int[]{45482, 204, 198, 197, 221, 245, 198, 195, 199, 195,
                222});
        // Flow control runs unless the switch field is present and equals the text "false"
        // exactly; a missing switch counts as on.
        if (!resp.extra.containsKey(switchKey)
                || !Boolean.FALSE.toString().equals(resp.extra.get(switchKey))) {
            String dataKey = decrypt_string.decrypt(new int[]{21672, 220, 209, 216, 205});
            // Without the data field, a fixed default string is sent as the sample rate.
            String sampleRate = resp.extra.containsKey(dataKey) ? resp.extra.get(dataKey)
                    : decrypt_string.decrypt(new int[]{33595});
            String argKey = decrypt_string.decrypt(new int[]{41285, 54, 44, 63, 32});
            // flowArg stays 0 when the field is missing or empty. A non-numeric value makes
            // parseInt throw before any reporting or counting in onSuccess runs.
            int flowArg = 0;
            if (resp.extra.containsKey(argKey) && !TextUtils.isEmpty(resp.extra.get(argKey))) {
                flowArg = Integer.parseInt(resp.extra.get(argKey));
            }
            FlowLimiter flowLimiter = FlowLimiter.getInstance();
            // Message what 0 carries the sample rate in obj and the parsed argument in arg1;
            // FlowLimiter receives it through sendMessage.
            Message message = Message.obtain();
            message.what = 0;
            message.obj = sampleRate;
            message.arg1 = flowArg;
            flowLimiter.sendMessage(message);
        }
        reportResult(resp);
        ((ReportCenter.Holder) null).getInstance().uploadStats.successCount.incrementAndGet();
        updateConfigVersion(resp);
        logResponse(resp);
    }

    @Override
    public final void onError(HttpResponse resp) {
        // Logging comes before the null check, so a null response still produces a debug line.
        logResponse(resp);
        if (resp == null) {
            return;
        }
        reportResult(resp);
        updateConfigVersion(resp);
    }

    private static void logResponse(HttpResponse resp) {
        if (ControllerCenter.getGlobalEnvStruct().isDebug()) {
            String dbg = decrypt_string.decrypt(new int[]{8083, 230, 227, 255, 252, 242, 247, 179, 225, 246, 224,
                    230, 255, 231, 179, 169, 179});
            if (resp == null) {
                dbg += decrypt_string.decrypt(new int[]{45097, 79, 72, 69, 90, 76});
            } else {
                dbg += resp.succ + decrypt_string.decrypt(new int[]{36182, 122, 118, 36, 51, 37, 38, 118, 63, 37,
                        118}) + resp.toString();
            }
            Log.i(decrypt_string.decrypt(new int[]{4959, 58, 57, 44, 113, 47, 39, 113, 62, 47, 54}), dbg);
        }
    }

    private static void reportResult(HttpResponse resp) {
        ((ReportCenter.Holder) null).getInstance().reportHttpResult(String.valueOf(resp.getHttpCode()),
                resp.getBizCode(), resp.getReqUrl());
    }

    /**
     * Only ever raises the version. For example, a reported 5 against a current 3 runs
     * updateConfig(5), while a reported 3 or 2 changes nothing. A missing or empty field is
     * ignored; a non-numeric one makes parseInt throw.
     */
    private static void updateConfigVersion(HttpResponse resp) {
        String versionKey = decrypt_string.decrypt(new int[]{64649, 234, 255, 236, 251});
        if (!resp.extra.containsKey(versionKey)) {
            return;
        }
        String versionString = resp.extra.get(versionKey);
        if (TextUtils.isEmpty(versionString)) {
            return;
        }
        int serverVersion = Integer.parseInt(versionString);
        if (serverVersion > RemoteConfig.getInstance().currentConfig.mConfigVersion) {
            RemoteConfig.getInstance().updateConfig(serverVersion);
        }
    }
}
