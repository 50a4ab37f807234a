package com.bytedance.sdk.openadsdk.core.ugeno.dynamic;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.util.VideoUtils;

/**
 * Tells a swipe up over a view from a touch that ends elsewhere: a finger that goes up by at least
 * the given distance (dp) is a swipe, any other touch that ends is a cancel.
 */
public class GestureTouchListener implements View.OnTouchListener {
    public interface GestureCallback {
        void onSwiped();

        void onCancel();
    }

    private final GestureCallback callback;
    private final float distancePx;
    private float downY;

    public GestureTouchListener(Context context, GestureCallback callback, int distanceDp) {
        this.callback = callback;
        this.distancePx = VideoUtils.dpToPxFloat(context, distanceDp);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (callback != null) {
                    if (downY - event.getY() >= distancePx) {
                        callback.onSwiped();
                    } else {
                        callback.onCancel();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (callback != null) {
                    callback.onCancel();
                }
                return true;
            default:
                return true;
        }
    }
}
