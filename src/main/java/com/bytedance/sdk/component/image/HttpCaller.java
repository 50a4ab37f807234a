package com.bytedance.sdk.component.image;

import com.bytedance.sdk.component.image.http.Parameters;

/** Fetches an image URL. */
public interface HttpCaller {
    Response2 call(Parameters parameters) throws Exception;
}
