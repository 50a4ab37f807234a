/*
 * Turns a touch sequence into a single tap callback. The press position is stored in fields. On
 * release, the listener either reports a tap at once, when clicks are not intercepted, or measures
 * the straight-line distance from press to release, converts it to dp and reports a tap only when
 * it exceeds the minimum. Every event is consumed, so the view keeps receiving the whole gesture.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.component.adexpress.AdExpressConfig;
import com.bytedance.sdk.component.adexpress.dynamic.interact.TouchCallback;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

public class SwipeTouchListener implements View.OnTouchListener {
    private float downX, downY;
    private float upX, upY;
    /**
     * Threshold in dp, not pixels, because the distance is converted with DisplayUtils before the
     * comparison; the comparison is strict, so exactly 10 dp does not count.
     */
    private final int minSwipeDistance = 10;

    private final TouchCallback callback;
    /**
     * When false, every release reports a tap regardless of movement and the distance check is
     * skipped.
     */
    private final boolean interceptClicks;

    public SwipeTouchListener(TouchCallback callback, boolean interceptClicks) {
        this.callback = callback;
        // 参数控制是否拦截点击
        this.interceptClicks = interceptClicks;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        String tag = decrypt_string.decrypt(new int[] { 19035, 13, 58, 55, 50, 63, 58, 47, 62, 8, 55, 50, 63, 62, 14, 43, 15, 52, 46, 56, 51 }) ;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                Logger2.debug(tag, decrypt_string.decrypt(new int[] { 17572, 201, 247, 208, 197, 214, 208, 252, 158, 132 }), downX, decrypt_string.decrypt(new int[] { 59560, 132, 136, 197, 251, 220, 201, 218, 220, 241, 146, 136 }) + downY);
                break;

            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                Logger2.debug(tag, decrypt_string.decrypt(new int[] { 48654, 99, 75, 96, 106, 86, 52, 46 }), upX, decrypt_string.decrypt(new int[] { 19903, 147, 159, 210, 250, 209, 219, 230, 133, 159 }) + upY);

                // The early return skips the distance measurement entirely; with a null callback
                // the code falls through to the distance check, which then reports nothing either.
                if (!interceptClicks && callback != null) {
                    callback.onTap();
                    Logger2.info(tag, decrypt_string.decrypt(new int[] { 64952, 213, 241, 214, 204, 221, 202, 217, 219, 204, 238, 217, 212, 209, 220, 217, 204, 221, 152, 209, 203, 152, 222, 217, 212, 203, 221, 148, 152, 204, 202, 209, 223, 223, 221, 202, 152, 213, 241, 214, 204, 221, 202, 217, 219, 204, 244, 209, 203, 204, 221, 214, 221, 202, 150, 215, 214, 241, 214, 204, 221, 202, 217, 219, 204, 236, 215, 205, 219, 208, 144, 145 }));
                    return true;
                }

                // 计算距离
                final float dx = upX - downX;
                final float dy = upY - downY;
                // Euclidean length of the movement in pixels; for example dx 30 and dy 40 give 50
                // px.
                final float res = (float) Math.sqrt(dx * dx + dy * dy);

                Logger2.debug(tag, decrypt_string.decrypt(new int[] { 65523, 128, 159, 154, 151, 150, 183, 154, 128, 135, 146, 157, 144, 150, 163, 139, 201, 211 }), res);

                float absDistance = Math.abs(res);
                // Converted through the context from AdExpressConfig, so the threshold is density
                // independent; if 50 px converts to 25 dp, then 25 > 10 and a tap is reported.
                float dpDistance = DisplayUtils.pxToDp(AdExpressConfig.getContext(), absDistance);
                Logger2.debug(tag, decrypt_string.decrypt(new int[] { 33053, 110, 113, 116, 121, 120, 89, 116, 110, 105, 124, 115, 126, 120, 89, 109, 39 }), dpDistance, decrypt_string.decrypt(new int[] { 53383, 167, 230, 233, 227, 167 }), decrypt_string.decrypt(new int[] { 21060, 41, 23, 40, 45, 32, 33, 16, 44, 54, 33, 55, 44, 43, 40, 32, 126 }), minSwipeDistance);

                if (dpDistance > minSwipeDistance && callback != null) {
                    callback.onTap();
                    Logger2.info(tag, decrypt_string.decrypt(new int[] { 57140, 64, 70, 93, 83, 83, 81, 70, 20, 89, 125, 90, 64, 81, 70, 85, 87, 64, 120, 93, 71, 64, 81, 90, 81, 70, 26, 91, 90, 125, 90, 64, 81, 70, 85, 87, 64, 96, 91, 65, 87, 92, 28, 29 }));
                }
                break;
        }
        // Returning true, including for ACTION_DOWN, makes Android deliver the later move and up
        // events to this listener.
        return true;
    }
}
