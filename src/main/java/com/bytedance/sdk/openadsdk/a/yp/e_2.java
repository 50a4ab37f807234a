package com.bytedance.sdk.openadsdk.a.yp;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.a.yp.yp.b;
import com.bytedance.sdk.openadsdk.a.yp.yp.t;
import com.bytedance.sdk.openadsdk.api.ad.listener.DownloadListener;
import com.bytedance.sdk.openadsdk.api.feed.NativeAdCallback;
import com.bytedance.sdk.openadsdk.core.config3.AdImageInfo;
import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeGroup;
import com.bytedance.sdk.openadsdk.interaction.ad.nativead.listener.NativeAdListener;
import com.bytedance.sdk.openadsdk.mediation.api.ad.nativead.config.MediationSlotConfig;
import com.bytedance.sdk.openadsdk.mediation.impl.ad.nativead.manager.MediationNativeManager;
import com.bytedance.sdk.openadsdk.model.ad.data.AdMaterialData;
import com.bytedance.sdk.openadsdk.player.video.nativead.listener.CountdownListener;
import com.bytedance.sdk.openadsdk.player.video.nativead.listener.VideoPlayListener;
import com.bytedance.sdk.openadsdk.player.video.nativead.tracker.VideoTracker;

import java.util.List;
import java.util.Map;

/**
 * A feed ad as the app holds it (ad.nativead.BaseNativeAdPresenter and its video form
 * component.ads.NativeVideoController implement it): the views the app registers, the ad's
 * texts, images and app info, its dislike UI, listeners, bidding reports and release.
 */
public abstract class e_2 implements AdMaterialData, com.bytedance.sdk.openadsdk.model.ad.data.AdCreativeData {
   public abstract void registerViewForInteraction(ViewGroup container, View nativeView, NativeAdListener listener);

   public abstract void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, NativeAdListener listener);

   public abstract void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, View chooseAdView, NativeAdListener listener);

   public abstract void registerViewForInteraction(ViewGroup container, List<View> dislikeViews, List<View> clickViews, List<View> creativeViews, View chooseAdView, NativeAdListener listener);

   public abstract void registerViewForInteraction(ViewGroup container, List<View> dislikeViews, List<View> clickViews, List<View> creativeViews, List<View> slideViews, View chooseAdView, NativeAdListener listener);

   /** The app's listener for the download the ad starts. */
   public abstract void p(DownloadListener downloadListener);

   /** The video's cover image. */
   public abstract AdImageInfo b();

   /** The ad logo as a bitmap (NativeVideoController.showInContainer puts it in the app's logo view). */
   public abstract Bitmap getAdLogo();

   /** The title. */
   public abstract String t_();

   /** The description. */
   public abstract String u_();

   /** The button text. */
   public abstract String o();

   /** The promoted app's score, comment count and size. */
   public abstract int mr();

   public abstract int z();

   public abstract int h_();

   /** The source. */
   public abstract String i_();

   /** The icon. */
   public abstract AdImageInfo j_();

   /** The images. */
   public abstract List<AdImageInfo> a();

   /** The interaction type. */
   public abstract int dq();

   /** The image mode. */
   public abstract int wo();

   /** The dislike options. */
   public abstract DislikeGroup is();

   /** The download's controller (download ads only). */
   public abstract com.bytedance.sdk.openadsdk.a.yp.yp.e uy();

   /** The ad's dislike dialog for an activity. */
   public abstract t p(Activity activity);

   /** The app's own dislike dialog, filled with the ad's options. */
   public abstract t p(Dialog dialog, int[] location);

   /** The app's own video player reports through this (null when the ad doesn't need it). */
   public abstract b x();

   /** The activity that the ad's download dialogs show in. */
   public abstract void yp(Activity activity);

   public abstract Map<String, Object> getExtraParams();

   /** Renders an express ad; the render listener hears the result. */
   public abstract void se();

   public abstract void release();

   public abstract View getNativeView();

   public abstract void showInContainer(Activity activity, ViewGroup adContainer, List<View> dislikeViews, List<View> slideViews, List<View> clickViews, NativeAdListener listener, MediationSlotConfig materialMeta);

   public abstract MediationNativeManager createMediationManager();

   public abstract void p(com.bytedance.sdk.openadsdk.u.p.yp.p.e renderListener);

   /** The app's callback for a playable feed ad's interaction layer. */
   public abstract void p(NativeAdCallback interactionListener);

   public abstract void p(Activity activity, com.bytedance.sdk.openadsdk.is.p.yp.p.p dislikeCallback);

   public abstract void p(String dislikeEvent);

   public abstract void yp(Dialog dialog, int[] location);

   public abstract void e(Activity activity);

   /** Bidding: the winning price, once. */
   public abstract void p(Double price);

   /** Bidding: the loss (bid price, reason, winning bidder), once. */
   public abstract void p(Double bidPrice, String noBidReason, String bidderNameAndToken);

   public abstract void yp(Double price);

   public abstract void p(com.bytedance.sdk.openadsdk.a.yp.p.p adListener);

   public abstract void setVideoListener(VideoPlayListener videoListener);

   public abstract double getVideoDuration();

   public abstract int getVideoWidth();

   public abstract int getVideoHeight();

   public abstract void setCountdownCallback(CountdownListener callback);

   public abstract VideoTracker getVideoTracker();

   public abstract void setAdInteractionListener(NativeAdCallback callback);
}
