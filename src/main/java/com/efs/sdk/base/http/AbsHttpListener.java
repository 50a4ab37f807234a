package com.efs.sdk.base.http;

import com.efs.sdk.base.core.util.concurrent.AsyncTask2;

/**
 * Gets a request's result: onMessage first, then onSuccess when the response succeeded, else
 * onError (also for a null response).
 */
public abstract class AbsHttpListener {
    public abstract void onMessage(AsyncTask2 task, Object resp);

    public abstract void onSuccess(HttpResponse resp);

    public abstract void onError(HttpResponse resp);

    public final void onResult(AsyncTask2 task, Object resp) {
        onMessage(task, resp);
        HttpResponse response = (HttpResponse) resp;
        if (response != null && response.succ) {
            onSuccess(response);
        } else {
            onError(response);
        }
    }
}
