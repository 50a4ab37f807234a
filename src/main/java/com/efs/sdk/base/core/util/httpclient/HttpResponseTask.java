/*
 * Wraps an HttpRequestTask as a callable task typed to HttpResponse, keeping a reference so its
 * method can be changed before it runs.
 */
package com.efs.sdk.base.core.util.httpclient;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.concurrent.CallableTask;
import com.efs.sdk.base.http.HttpResponse;

public final class HttpResponseTask extends CallableTask<HttpResponse> {
    public HttpRequestTask request;

    HttpResponseTask(HttpRequestTask httpRequestTask) {
        super(httpRequestTask);
        this.request = httpRequestTask;
    }

    public final HttpResponse executeGet() {
        // Overwrites any earlier method with a decrypted constant before running.
        this.request.method = decrypt_string.decrypt(new int[]{24749, 221, 194, 222, 217});
        return runTask();
    }
}
