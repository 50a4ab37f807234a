package com.bytedance.sdk.component.cache2;

import android.content.Context;

/** What a bridge function sees of the call: the bridge name, its context and its executor. */
public class RequestContext {
    public String name;
    public Context context;
    RequestExecutor handler;
}
