/*
 * Adapts a RawResponse from the HTTP client to BaseResponse. The constructor copies every header
 * name and value pair, in order, into HeaderLine objects and keeps the request. Status, body and
 * URL are read from the raw response each time they are requested.
 */
package com.bykv.vk.openvk.component.video.http.response;

import com.bykv.vk.openvk.component.video.cache2.ProxyPlaylist.HeaderLine;
import com.bytedance.sdk.component.yp.request.Headers2;
import com.bytedance.sdk.component.yp.request.RawResponse;
import com.common.decrypt_string;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class NetworkResponse extends BaseResponse {
    private RawResponse rawResponse;

    /**
     * A null response leaves the header list empty rather than null. Of the accessors, only getUrl
     * checks for a null raw response.
     */
    public NetworkResponse(RawResponse response, HttpRequest request) {
        this.rawResponse = response;
        this.headers = new ArrayList<>();
        if(response != null) {
            Headers2 headers = response.headers();
            if(headers != null) {
                for(int i = 0; i < headers.size(); i++) {
                    this.headers.add(new HeaderLine(headers.name(i), headers.value(i)));
                }
            }
        }
        this.request = request;
    }

    @Override
    public int getStatusCode() {
        return rawResponse.code();
    }

    @Override
    public boolean isSuccessful() {
        // True for 200 through 299. For example, 204 gives true and 300 gives false.
        return (rawResponse.code() >= 200 && rawResponse.code() < 300);
    }
    
    @Override
    public String getHeader(String key, String defaultValue) {
        // Uses findHeader's exact, first-match lookup, so of duplicate headers only the first is
        // seen. When no header matches, defaultValue is returned as given, which may be null.
        if (findHeader(key) != null) {
            return findHeader(key).value;
        }
        
        return defaultValue;
    }

    @Override
    public List<HeaderLine> getHeaders() {
        // Returns the internal list itself, so changes made by a caller also affect later
        // findHeader and getHeader results.
        return this.headers;
    }

    @Override
    public InputStream getBody() {
        // Returns the body as a byte stream taken from the raw response's body on each call.
        return this.rawResponse.body().byteStream();
    }

    @Override
    public String getUrl() {
        // Falls back to a fixed decoded string when the raw response or its URL is null.
        return (rawResponse == null || rawResponse.url() == null) ? decrypt_string.decrypt(new int[]{62897, 217, 197, 197, 193, 158, 128, 159, 128}) : rawResponse.url().toString();
    }

    @Override
    public String getStatusMessage() {
        // Derives the message from the numeric code through getStatusText, not from text sent by
        // the server.
        return getStatusText(rawResponse.code());
    }


}
