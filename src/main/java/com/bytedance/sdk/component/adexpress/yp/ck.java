package com.bytedance.sdk.component.adexpress.yp;

/** What a finished render tells about its view: its size in px. */
public class ck {
    public int width;
    public int height;
}
