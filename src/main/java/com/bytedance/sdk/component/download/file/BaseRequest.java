/*
 * Holds the state shared by request subclasses: the client, the target url, a header map, a
 * request id and an extras map. The constructor gives every instance a random UUID as its id, and
 * subclasses pass it as the request tag. Headers gathered by addHeader and addHeaders are copied
 * into a request builder by applyHeaders, which subclasses call while building each request, so
 * headers added after that call are not in that request.
 */
package com.bytedance.sdk.component.download.file;

import android.text.TextUtils;

import com.bytedance.sdk.component.yp.request.RequestConfig;
import com.bytedance.sdk.component.http.request.Request;
import com.bytedance.sdk.component.network.NetResponse;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class BaseRequest {
    protected String requestId = null;
    /**
     * Keyed by header name, so adding the same name twice keeps only the last value.
     */
    protected final Map<String, String> headers = new HashMap();
    protected String url = null;
    protected boolean async = false;
    protected RequestConfig client;
    private Map<String, Object> extras;

    public abstract NetResponse execute();

    public BaseRequest(RequestConfig httpClient) {
        this.client = httpClient;
        setRequestId(UUID.randomUUID().toString());
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void addHeader(String str, String str2) {
        this.headers.put(str, str2);
    }

    public void addHeaders(Map<String, String> headers) {
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                this.headers.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void setRequestId(String str) {
        requestId = str;
    }

    public String getRequestId() {
        return requestId;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    protected void applyHeaders(Request.RequestBuilder builder) {
        if (builder == null) {
            return;
        }
        // Empty names are skipped and a null value becomes a fixed string from decrypt_string, so
        // every header the builder receives has a name and a non-null value.
        if (headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String value = entry.getValue();
                if (value == null) {
                    value = decrypt_string.decrypt(new int[]{31258});
                }
                builder.addHeader(key, value);
            }
        }
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

}
