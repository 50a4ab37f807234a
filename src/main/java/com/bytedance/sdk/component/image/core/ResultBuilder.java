package com.bytedance.sdk.component.image.core;

import com.bytedance.sdk.component.image.ImageResponse;

import java.util.Map;

/** Builds the response a finished request hands to its callback. */
public class ResultBuilder {
    public ImageResponse build(Request2 request, Object payload, Map<String, String> headers, boolean gif) {
        byte[] raw = payload instanceof byte[] ? (byte[]) payload : null;
        return new ImageResponse(request.getUrl(), payload, raw, headers, gif, request.isFromCache());
    }
}
