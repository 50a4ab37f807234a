/*
 * Performs an HttpRequest as a GET through the HTTP client obtained from CompatSwitch and wraps
 * the raw result in a NetworkResponse. The client is fetched once in the constructor and reused
 * for every execute call on this instance.
 */
package com.bykv.vk.openvk.component.video.http.response;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.CompatSwitch;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bytedance.sdk.component.yp.request.RawResponse;
import com.bytedance.sdk.component.yp.request.Request2;
import com.bytedance.sdk.component.yp.request.RequestConfig;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class DefaultFetcher implements Fetcher {
    private RequestConfig client = null;
    public DefaultFetcher() {
        client = CompatSwitch.getHttpClient();
    }

    /**
     * Headers with a null or empty key are dropped, and a null header value is replaced by a fixed
     * decoded string. Any failure reaches the caller as an IOException.
     */
    @Override
    public BaseResponse execute(HttpRequest req) throws IOException {
        try {
            Request2.RequestBuilder builder = new Request2.RequestBuilder();
            if(req.headers != null) {
                for(Iterator<Map.Entry<String, String>> itr = req.headers.entrySet().iterator(); itr.hasNext();) {
                    Map.Entry<String, String> entry = itr.next();
                    if(TextUtils.isEmpty(entry.getKey())) continue;
                    builder.addHeader(entry.getKey(),(entry.getValue() == null)? decrypt_string.decrypt(new int[]{25084}) : entry.getValue());
                }
            }
            // The request is always a GET on req.url, whatever else the HttpRequest holds.
            Request2 request = builder.url(req.url).get().build();
            RawResponse rawResponse = client.newCall(request).execute();
            // Logs the status code of every completed call, including non-2xx codes, which are
            // returned rather than thrown.
            Logger2.info(decrypt_string.decrypt(new int[]{37224, 38, 13, 28, 31, 7, 26, 3, 59, 7, 29, 26, 13, 62, 7, 4, 4, 13, 17, 33, 5, 24, 4}), decrypt_string.decrypt(new int[]{29055, 13, 26, 12, 15, 16, 17, 12, 26, 95, 28, 16, 27, 26, 95, 66, 95}), rawResponse.code());
            return new NetworkResponse(rawResponse, req);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (throwable instanceof IOException) throw (IOException) throwable;
            throw new IOException(throwable);
        }
    }
}
