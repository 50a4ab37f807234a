package com.bytedance.sdk.component.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** A Handler that hands its messages to a ResponseType, held weakly so it can be collected. */
public class Response2 extends Handler {
    private final WeakReference<ResponseType> target;

    public interface ResponseType {
        void handleMessage(Message msg);
    }

    public Response2(Looper looper, ResponseType target) {
        super(looper);
        this.target = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        ResponseType t = target.get();
        if (t != null && msg != null) {
            t.handleMessage(msg);
        }
    }
}
