/*
 * Holds the parameters of one HTTP call. When run as an async task, it dispatches the call to the
 * shared HTTP utility from HttpEnv according to method. Callers fill the fields before execute,
 * and the result is whatever the utility returns, or null for an unsupported method.
 */
package com.efs.sdk.base.core.util.httpclient;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.AsyncTask2;
import com.efs.sdk.base.http.HttpEnv;

import java.io.File;
import java.util.Map;

public final class HttpRequestTask implements AsyncTask2 {
    public boolean asFile = false;
    public byte[] body;
    public File file;
    public Map<String, String> headers;
    public String method;
    Map<String, String> params;
    String url;

    @Override
    public final Object execute() {
        String requestMethod = this.method;
        // The first decrypted method constant issues a get with url and params only; body and file
        // are ignored.
        if (requestMethod.equals(decrypt_string.decrypt(new int[]{32495, 136, 138, 155}))) {
            return HttpEnv.getInstance().getHttpUtil().get(this.url, this.params);
        }
        // Any method that matches neither constant is logged with its name and yields null.
        if (!requestMethod.equals(decrypt_string.decrypt(new int[]{55840, 80, 79, 83, 84}))) {
            Log.e(decrypt_string.decrypt(new int[]{59100, 185, 186, 175, 242, 169, 168, 181, 176, 242, 180, 168, 168, 172}), new StringBuilder(decrypt_string.decrypt(new int[]{13747, 193, 214, 194, 198, 214, 192, 199, 147, 221, 220, 199, 147, 192, 198, 195, 195, 220, 193, 199, 147, 222, 214, 199, 219, 220, 215, 147, 148})).append(this.method).append(decrypt_string.decrypt(new int[]{27999, 120})).toString());
            return null;
        }
        byte[] requestBody = this.body;
        // For the second method, a null or empty body means the file is posted. With a body,
        // asFile chooses postAsFile over a plain byte post. For example, body length 0 with file
        // set results in a file upload.
        return (requestBody == null || requestBody.length <= 0) ? HttpEnv.getInstance().getHttpUtil().post(this.url, this.params, this.file) : this.asFile ? HttpEnv.getInstance().getHttpUtil().postAsFile(this.url, this.params, this.body) : HttpEnv.getInstance().getHttpUtil().post(this.url, this.params, this.body);
    }
}
