package com.bytedance.sdk.openadsdk.core.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bytedance.sdk.openadsdk.core.callback.ExposureCallback;

import java.lang.ref.WeakReference;

/** Tells when a view is on the screen: shown (it and its parents visible, attached) with some part inside the window. */
public final class ExposureTracker {
    private ExposureTracker() {
    }

    public static boolean isExposed(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /**
     * Calls back once the group is on the screen: at once when it already is, else at the first
     * draw that finds it so. Nothing happens when the group is gone.
     */
    public static void trackGroupWithCallback(final WeakReference<ViewGroup> ref, final ExposureCallback callback) {
        final ViewGroup group = ref == null ? null : ref.get();
        if (group == null || callback == null) return;
        if (isExposed(group)) {
            callback.onExposure();
            return;
        }
        final ViewTreeObserver observer = group.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewGroup current = ref.get();
                if (current == null) {
                    remove(observer, this);
                } else if (isExposed(current)) {
                    remove(observer, this);
                    callback.onExposure();
                }
                return true;
            }
        });
    }

    private static void remove(ViewTreeObserver observer, ViewTreeObserver.OnPreDrawListener listener) {
        if (observer.isAlive()) observer.removeOnPreDrawListener(listener);
    }

    /** TemplateClickTracker's name for trackGroupWithCallback. */
    public static void register(WeakReference<ViewGroup> ref, ExposureCallback callback) {
        trackGroupWithCallback(ref, callback);
    }

    /** TemplateClickTracker's name for isExposed. */
    public static boolean isVisible(View view) {
        return isExposed(view);
    }
}
