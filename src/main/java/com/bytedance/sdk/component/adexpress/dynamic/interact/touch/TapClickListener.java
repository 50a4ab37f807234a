/*
 * Reports a tap when a finger is released after pressing over a root view, using raw screen
 * coordinates. The root's on-screen bounds are captured at each press, and the press point must
 * lie inside them. The root reference is only set by a runnable posted in the constructor. Presses
 * before that runnable runs, or after the soft reference is cleared, see an empty rectangle and
 * are rejected. Accepted gestures are then classified by slop, elapsed time and a small pixel
 * limit.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.interact.TouchCallback;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.lang.ref.SoftReference;

public class TapClickListener implements View.OnTouchListener {
    private float downX, downY;
    /**
     * The test in onTouch uses the literal 200 rather than this field, and the literal 3 rather
     * than maxMove, so editing these fields alone changes nothing.
     */
    private final int maxClickDuration = 200;
    // 最大移动像素
    private final int maxMove = 3 ;
    private long downTime = 0;
    // 点击范围
    private int  slop ;
    private TouchCallback callback ;
    private static int defaultSlop = 10;

    private RectF viewRect ;
    private SoftReference<ViewGroup> viewRef = new SoftReference<>(null) ;

    public TapClickListener(TouchCallback listener, int slop, ViewGroup root) {
        // A zero or negative slop argument leaves the default of 10 pixels in place.
        this.slop = TapClickListener.defaultSlop;
        viewRect = new RectF() ;
        callback = listener ;
        if (slop > 0) {
            this.slop = slop ;
        }
        if (root != null) {
            // Posting defers storing the root until the UI thread runs the queued runnable.
            root.post(new Runnable() {
                @Override
                public void run() {
                    viewRef = new SoftReference<>(root) ;
                }
            });
        }
    }

    private RectF getViewRect(View view) {
        if (view == null) {
            // An empty rectangle contains no point, so the following ACTION_UP returns false
            // without a tap.
            return new RectF() ;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int startX = location[0];
        int startY = location[1];
        // Screen-space bounds, so they can be compared with getRawX and getRawY, which are also
        // screen coordinates.
        RectF rect = new RectF(
                startX,  // left
                startY,  // top
                startX + view.getWidth(),
                startY + view.getHeight()
        );
        return rect ;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                viewRect = getViewRect(viewRef.get()) ;
                downX = event.getRawX();
                downY = event.getRawY();
                downTime = System.currentTimeMillis();

                break;
            case MotionEvent.ACTION_UP: {
                // 如果点击在视区外
                if (viewRect != null) {
                    // Only the press point is checked, so releasing outside the root still counts;
                    // returning false leaves the event unconsumed.
                    if (!viewRect.contains(downX, downY)) {
                        return false ;
                    }
                }
                float upX = event.getRawX();
                float upY = event.getRawY();
                float deltaX = Math.abs(upX - downX);
                float deltaY = Math.abs(upY - downY);
                // 高灵敏度
                if (deltaX < slop || deltaY < slop) {
                    long duration = System.currentTimeMillis() - downTime;
                    String clickDesc = decrypt_string.decrypt(new int[] { 64662, 242, 172 }) + duration + decrypt_string.decrypt(new int[] { 40897, 225, 160, 251 }) + deltaX + decrypt_string.decrypt(new int[] { 33414, 166, 228, 188 }) + deltaY ;
                    Logger2.info(decrypt_string.decrypt(new int[] { 20416, 172, 169, 173, 169, 180, 180, 175, 181, 163, 168 }), clickDesc) ;
                    if (duration < 200 || (deltaX < 3 && deltaY < 3)) {
                        if (callback != null) {
                            callback.onTap() ;
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onTap() ;
                    }
                }
            }
            break;
        }
        return true;
    }
}
