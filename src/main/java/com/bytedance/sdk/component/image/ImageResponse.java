package com.bytedance.sdk.component.image;

import java.util.Map;

/** A loaded image: a Bitmap or the raw bytes, the response headers and whether it is a GIF. */
public class ImageResponse {
    private final String url;
    private final Object data;
    private final byte[] rawData;
    private final Map<String, String> headers;
    private final boolean gif;
    private final boolean fromCache;

    public ImageResponse(String url, Object data, byte[] rawData, Map<String, String> headers, boolean gif, boolean fromCache) {
        this.url = url;
        this.data = data;
        this.rawData = rawData;
        this.headers = headers;
        this.gif = gif;
        this.fromCache = fromCache;
    }

    public String getUrl() {
        return url;
    }

    public Object getData() {
        return data;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isGif() {
        return gif;
    }

    public boolean isFromCache() {
        return fromCache;
    }
}
