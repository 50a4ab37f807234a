package com.bytedance.sdk.component.adexpress.yp;

/** Hears the end of a render chain: the renderer that succeeded and its info, or a failure code. */
public interface pm {
    void p(Object renderer, ck info);

    void a_(int code);
}
