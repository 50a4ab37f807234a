package com.bytedance.sdk.component.cache2;

/** A bridge function that answers at once with the value invoke returns. */
public abstract class Handler2<P, R> extends TaskBase<P, R> {
    public abstract R invoke(P params, RequestContext context) throws Exception;
}
