/*
 * Builds a view tree from layout JSON through an in adapter on the main thread, binds data to it,
 * and reports success or failure to a PlayTimeReporter and a RenderParams callback. After a
 * successful build the adapter is given this object as both il and is. Touch events then go to the
 * listener from setTouchListener, and states whose b() is 1 go to the ResultCallback. Both fields
 * are read only when an event arrives, so they can be set before or after load, and a null field
 * just drops the event.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.touch;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.MainHandlerHolder;
import com.bytedance.sdk.openadsdk.core.stats.PlayTimeReporter;
import com.bytedance.sdk.openadsdk.core.ugeno.render3.RenderParams;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.gt;
import com.xiaomi.ad.mediation.sdk.ht;
import com.xiaomi.ad.mediation.sdk.il;
import com.xiaomi.ad.mediation.sdk.in;
import com.xiaomi.ad.mediation.sdk.is;
import com.xiaomi.ad.mediation.sdk.jc;

import org.json.JSONObject;

/**
 * 在主线程加载 ugeno 视图，并转发触摸与事件回调
 */
public class TouchInteractionHelper implements il, is {

    private Context context;
    /**
     * Replaced on each load and left null when the layout could not be built.
     */
    private gt<View> adView;
    private il listener;
    private PlayTimeReporter statusCallback;
    private ResultCallback callback;
    private String slotId;
    private int adType;

    public TouchInteractionHelper(Context context, PlayTimeReporter statusCallback, String slotId, int adType) {
        this.context = context;
        this.statusCallback = statusCallback;
        this.slotId = slotId;
        this.adType = adType;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void setTouchListener(il listener) {
        this.listener = listener;
    }

    /**
     * On the main thread the work runs at once; from any other thread it is posted to the main
     * handler, so load returns before the view exists and the result arrives only through params.
     */
    public void load(final JSONObject layout, final JSONObject data, final RenderParams<gt<View>> params) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadInternal(layout, data, params);
        } else {
            MainHandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    loadInternal(layout, data, params);
                }
            });
        }
    }

    private void loadInternal(JSONObject layout, JSONObject data, RenderParams<gt<View>> params) {
        in adapter = new in(context);
        // A null result is the failure path: both callbacks get code -1, and the adapter is
        // neither given listeners nor bound to data.
        adView = adapter.a(layout);
        if (adView == null) {
            if (statusCallback != null) {
                statusCallback.reportFailure(-1, decrypt_string.decrypt(new int[]{51278, 59, 41, 43, 32, 33, 110, 60, 43, 32, 42, 43, 60, 110,
                        40, 47, 39, 34}));
            }

            if (params != null) {
                params.onFailure(-1, decrypt_string.decrypt(new int[]{32583}));
            }
            return;
        }
        // The casts choose which adapter overload receives this object, since it implements both
        // il and is.
        adapter.a((il) this);
        adapter.a((is) this);
        adapter.b(data);
        if (statusCallback != null) {
            // Success reports a duration of 0 to statusCallback, then passes the built view to
            // params.
            statusCallback.reportDuration(0L);
        }
        if (params != null) {
            params.onSuccess(adView);
        }
    }

    @Override
    public void p(jc state, is.b methodInfo, is.a extra) {
        // Null states are dropped, as are states whose b() is not 1 and any state that arrives
        // while callback is null.
        if (state == null) {
            return;
        }
        // 类型为 1 的事件回调给调用方
        if (state.b() == 1) {
            if (callback != null) {
                callback.onResult(state);
            }
        }
    }

    @Override
    public void p(gt widget, MotionEvent motionEvent) {
        // Touches are passed on unchanged, and dropped while no listener is set.
        if (listener != null) {
            listener.p(widget, motionEvent);
        }
    }

    /**
     * Events that arrive through this overload are ignored.
     */
    @Override
    public void p(gt widget, String eventName, ht.a args) {

    }

    /**
     * Called synchronously from p(jc, ...), on whichever thread the adapter uses for that call.
     */
    public interface ResultCallback {
        void onResult(jc state);
    }
}
