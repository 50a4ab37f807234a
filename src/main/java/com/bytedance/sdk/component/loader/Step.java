package com.bytedance.sdk.component.loader;

import com.bytedance.sdk.component.image.core.Request2;

/** One stage of an image request's chain; it hands the request on with Request2.next. */
public interface Step {
    void handle(Request2 request);

    String getName();
}
