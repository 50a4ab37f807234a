package com.bytedance.sdk.component.adexpress.yp;

/** Hears the events a rendered view sends while it is shown. */
public interface t {
}
