package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.callback.ExposureCallback;
import com.bytedance.sdk.openadsdk.core.util.ExposureTracker;

import java.lang.ref.WeakReference;

/**
 * An empty child view that tells when the ad view holding it is attached, gains or loses window
 * focus, and (when asked to check) is first on the screen.
 */
public class EmptyView extends View {
    /** Hears the ad view's window events and its first show. */
    public interface Callback {
        void onWindowFocusChanged(boolean hasFocus);

        void onAttachedToWindow();

        void onShow(View view);

        void onDetachedFromWindow();
    }

    private final View adView;
    private Callback callback;
    private boolean needCheckingShow;
    private boolean shown;

    /** checkMode: the ad's visibility check mode; the check here is the plain on-screen one. */
    public EmptyView(Context context, View adView, int checkMode) {
        super(context);
        this.adView = adView;
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    private com.bytedance.sdk.openadsdk.core.config3.AdModel materialMeta;
    private int adType;

    /** The ad shown in the watched view; its first show is logged with it. */
    public void setMaterialMeta(com.bytedance.sdk.openadsdk.core.config3.AdModel materialMeta) {
        this.materialMeta = materialMeta;
    }

    /** The ad type of the watched view (3: splash); its first show is logged with it. */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setNeedCheckingShow(boolean needCheckingShow) {
        this.needCheckingShow = needCheckingShow;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (callback != null) {
            callback.onAttachedToWindow();
        }
        if (needCheckingShow && adView instanceof ViewGroup) {
            ExposureTracker.trackGroupWithCallback(new WeakReference<>((ViewGroup) adView), new ExposureCallback() {
                @Override
                public void onExposure() {
                    if (!shown && callback != null) {
                        shown = true;
                        com.bytedance.sdk.component.utils.Logger2.d("EmptyView", "first show, ad type " + adType
                                + (materialMeta != null ? ", ad " + materialMeta.getMaterialKey() : ""));
                        callback.onShow(adView);
                    }
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (callback != null) {
            callback.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (callback != null) {
            callback.onDetachedFromWindow();
        }
    }
}
