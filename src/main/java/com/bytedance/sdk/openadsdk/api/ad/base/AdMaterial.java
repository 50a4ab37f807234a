package com.bytedance.sdk.openadsdk.api.ad.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.api.ad.listener.AdInfoListener;
import com.bytedance.sdk.openadsdk.api.ad.listener.DownloadListener;
import com.bytedance.sdk.openadsdk.bridge.ad.splash.listener.SplashCardListener;
import com.bytedance.sdk.openadsdk.bridge.ad.splash.listener.SplashInteractionListener;
import com.bytedance.sdk.openadsdk.bridge.ad.splash.listener.SplashVideoListener;
import com.bytedance.sdk.openadsdk.mediation.api.ad.splash.manager.MediationSplashManager;
import com.xiaomi.ad.mediation.sdk.CallBuilder;

import java.util.Map;

/**
 * A splash ad as the app holds it: its values (subclasses add theirs to this base's, which has
 * none) and what the app may do with it.
 */
public abstract class AdMaterial {
    public ValueSet values() {
        return CallBuilder.defaultValues;
    }

    public abstract void destroy();

    public abstract View getClickEyeView();

    public abstract View getSplashCardView();

    public abstract int getInteractionType();

    public abstract void setDownloadListener(DownloadListener downloadListener);

    public abstract void setSplashInteractionListener(SplashInteractionListener listener);

    public abstract void hideSkipButton();

    public abstract void startClickEye();

    public abstract void setSplashVideoListener(SplashVideoListener listener);

    public abstract void setSplashCardListener(SplashCardListener listener);

    public abstract void showClickEyeView(ViewGroup container);

    public abstract void showClickEyeView(ViewGroup container, Activity activity);

    public abstract void showSplashView(ViewGroup container);

    public abstract MediationSplashManager getMediationManager();

    public abstract View getSplashView();

    public abstract Map<String, Object> getMediaExtraInfo();

    public abstract int[] getClickEyeSize();

    public abstract void reportEcpm(Double price);

    public abstract void reportBidding(Double price, String reason, String bidder);

    public abstract void setPrice(Double price);

    public abstract void setAdInfoListener(AdInfoListener listener);
}
