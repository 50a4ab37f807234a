/*
 * Wraps one AdModel as a native ad, exposing its title, description, icon, cover, images and label
 * bitmap, and links caller views to a NativeExpressVideoView2 manager and an InteractHelper. For
 * express ads of types 1, 5 or 9 a template renderer is created, and the view and size it reports
 * are cached in fields that later calls read. Every registerViewForInteraction overload fills in
 * nulls and passes down to the seven-argument one. That overload either hands the views to the
 * manager and adds a hidden video view, or moves an already rendered express view into the new
 * container, and then calls ut(). se() starts rendering or replays the cached result, release()
 * tears the parts down, and each price callback is forwarded at most once.
 */
package com.bytedance.sdk.openadsdk.ad.nativead;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.a;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.a.yp.e_2;
import com.bytedance.sdk.openadsdk.a.yp.ut;
import com.bytedance.sdk.openadsdk.a.yp.yp.b;
import com.bytedance.sdk.openadsdk.a.yp.yp.t;
import com.bytedance.sdk.openadsdk.core.expressvideo.NativeExpressVideoView2;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.nativeexpress.se;
import com.bytedance.sdk.openadsdk.core.nativeexpress.x;
import com.bytedance.sdk.openadsdk.core.nativeexpress.xo;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractListener;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.DownloadConfig;
import com.bytedance.sdk.openadsdk.core.config3.ClickInfo2;
import com.bytedance.sdk.openadsdk.core.config3.AdImageInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeGroup;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.core.xo_2;
import com.bytedance.sdk.openadsdk.api.ad.listener.DownloadListener;
import com.bytedance.sdk.openadsdk.core.video.report.VideoReportHelper;
import com.bytedance.sdk.openadsdk.core.config2.CrashReporter2;
import com.bytedance.sdk.openadsdk.core.util.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.eventqueue.RenderView;
import com.bytedance.sdk.openadsdk.core.adinfo.AdDownloadBridge;
import com.bytedance.sdk.openadsdk.core.adinfo.AdInfoPanel;
import com.bytedance.sdk.openadsdk.core.util.CallbackDispatcher;
import com.bytedance.sdk.openadsdk.core.config3.AdRenderConfig;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.mediation.MediationNativeManagerDefault;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract, so it is used only through subclasses, which share all the state and flow defined
 * here.
 */
public abstract class BaseNativeAdPresenter extends e_2 {
   private final Context context;
   private final AdModel adInfo;
   /**
    * Either the session passed to the protected constructor or one created for this presenter.
    * Final, so the pairing lasts for the presenter's lifetime.
    */
   private final NativeExpressVideoView2 expressManager;
   /**
    * Set again by every registerViewForInteraction overload. Read later by ut(),
    * restoreExpressView(), bindExpressListener() and the dislike dialog, so those see the most
    * recent container.
    */
   private ViewGroup adContainer;
   /**
    * Numeric slot type. Values 1, 5 and 9 select a renderer in createRenderer, 1, 5 and 9 allow
    * the rendered view to be moved on registration, and 1, 2, 6 and 9 get their own tag in
    * getAdTypeName.
    */
   private int adType;
   private final boolean videoEnabled;
   /**
    * Slot material. It supplies the express width and height reported to the listener, and the
    * auto-play flag for type 5 when autoPlayEnabled is true.
    */
   private com.bytedance.sdk.openadsdk.api.model.material.AdMaterial expressParams;
   private com.bytedance.sdk.openadsdk.u.p.yp.p.e expressListener;
   /**
    * expressView, viewWidth and viewHeight hold the last render result. When se() runs after
    * rendering, bindExpressListener replays them instead of rendering again.
    */
   private View expressView;
   private float viewWidth;
   private float viewHeight;
   /**
    * Built lazily by x() and then reused for later calls.
    */
   private b renderCallback;
   private t dislikeDialog;
   /**
    * One TextView reused by getAdLogo for each label bitmap, so repeated calls restyle the same
    * view.
    */
   private TextView titleView;
   /**
    * For type 5, autoPlayEnabled true makes the slot's own auto-play flag win. Otherwise autoPlay
    * (default true) decides. Both are read only when the video view is set up during registration.
    */
   private boolean autoPlayEnabled = false;
   private boolean autoPlay = true;
   /**
    * expressRendered is set by both the fallback and the success render callbacks. hasRenderedView
    * is set only by the success one. hasRenderedView relaxes the null checks on registration,
    * skips manager registration and makes p(Activity) ask the renderer for the dislike dialog.
    */
   private AtomicBoolean expressRendered = new AtomicBoolean(false);
   private AtomicBoolean hasRenderedView = new AtomicBoolean(false);
   /**
    * One-shot guards, so each price callback reaches CallbackDispatcher at most once per
    * presenter.
    */
   private boolean priceReported = false;
   private boolean winReported = false;
   private final com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractHelper interactionHelper;
   /**
    * Null unless createRenderer matched an express ad of type 1, 5 or 9. Every use is
    * null-guarded.
    */
   private ut renderer;
   /**
    * Weak, so this presenter does not keep the video view alive. Set through p(WeakReference) and
    * read by ut() and the helper's getVideoPlayer.
    */
   private WeakReference<NativeVideoTsView> videoViewRef = null;
   /**
    * 0 means not yet computed. shouldUseVideoTemplate fills it, and se() records it.
    */
   private int templateType;
   /**
    * The listener from the latest registration. Render and show callbacks report onShow and
    * onClick to it.
    */
   private com.bytedance.sdk.openadsdk.interaction.ad.nativead.listener.NativeAdListener interactionListener;
   /**
    * Passed to the manager only at registration time, so it must be set through
    * p(NativeAdListener) before registerViewForInteraction to take effect.
    */
   private com.bytedance.sdk.openadsdk.interaction.ad.nativead.listener.NativeAdListener videoListener = null;

   public BaseNativeAdPresenter(Context context, AdModel ad, int type, com.bytedance.sdk.openadsdk.api.model.material.AdMaterial expressType, boolean enableVideo) {
      // With no session, the private constructor creates a fresh manager.
      this(context, ad, type, expressType, enableVideo, null);
   }

   /**
    * The video feed ad's form (component.ads.NativeVideoController): the session it built holds the
    * ad, its type, slot and video switch, and is this presenter's express manager.
    */
   protected BaseNativeAdPresenter(NativeExpressVideoView2 session) {
      this(session.getContext(), session.getAdModel(), session.getAdType(), session.getAdSlot(), session.isVideoEnabled(), session);
   }

   /**
    * Shared by both public entry points. When session is null, a new manager is built around this
    * presenter.
    */
   private BaseNativeAdPresenter(Context context, AdModel ad, int type, com.bytedance.sdk.openadsdk.api.model.material.AdMaterial expressType, boolean enableVideo, NativeExpressVideoView2 session) {
      a.p(ad, decrypt_string.decrypt(new int[]{31587, 14, 2, 23, 6, 17, 10, 2, 15, 46, 6, 23, 2, 79214, 129950, 79193, 13, 22, 15, 15}));
      this.videoEnabled = enableVideo;
      this.adInfo = ad;
      // A null context falls back to the application-wide context from SdkContext, so this.context is
      // never null after construction.
      if (context == null) {
         this.context = SdkContext.getContext();
      } else {
         this.context = context;
      }

      this.adType = type;
      this.expressParams = expressType;
      // A new manager gets this presenter, the ad and the slot's tag name from getAdTypeName.
      this.expressManager = session != null ? session : new NativeExpressVideoView2(this.context, this, ad, getAdTypeName(type));
      this.expressManager.p(type);
      // createRenderer reads adInfo, adType, context and expressParams, so it must run after all
      // of them are assigned.
      this.renderer = this.createRenderer(ad);
      // The helper's callbacks route show events to interactionListener, interactions to the
      // manager, and player lookups to the weakly held video view.
      this.interactionHelper = new com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractHelper(ad, new InteractListener() {
         @Override
         public void onAttachExtraViews(ViewGroup viewGroup) {
         }

         @Override
         public void onShow(View view) {
            if (BaseNativeAdPresenter.this.interactionListener != null) {
               // The presenter itself is passed as the ad, not the view that was shown.
               BaseNativeAdPresenter.this.interactionListener.onShow(BaseNativeAdPresenter.this);
            }

         }

         @Override
         public void onInteraction(View view, int actionType, com.bytedance.sdk.component.adexpress.ExpressInteractionInfo interactionInfo) {
            // Stays null unless the interaction info is an AdResponse with a click, so expressManager
            // receives a null click info for other kinds.
            ClickInfo2 clickInfo = null;
            if (interactionInfo instanceof AdResponse && ((AdResponse) interactionInfo).getClickInfo() != null) {
               AdResponse.Builder gInteractionInfo = ((AdResponse) interactionInfo).getClickInfo();
               // Each touch field is copied one to one from the response's click builder, keeping
               // raw coordinates, both times and the touch points.
               clickInfo = new ClickInfo2();
               clickInfo.setDownRawX(gInteractionInfo.getDownX());
               clickInfo.setDownRawY(gInteractionInfo.getDownY());
               clickInfo.setUpRawX(gInteractionInfo.getUpX());
               clickInfo.setUpRawY(gInteractionInfo.getUpY());
               clickInfo.setDownTime(gInteractionInfo.getDownTime());
               clickInfo.setUpTime(gInteractionInfo.getUpTime());
               clickInfo.setTouchPoints(gInteractionInfo.getTouchPoints());
            }

            expressManager.p(view, clickInfo);
         }

         @Override
         public com.bykv.vk.openvk.component.video.api.player.VideoPlayer getVideoPlayer() {
            // Returns null when no video view was supplied or it has already been garbage
            // collected.
            if (BaseNativeAdPresenter.this.videoViewRef != null) {
               NativeVideoTsView view = BaseNativeAdPresenter.this.videoViewRef.get();
               if (view != null) {
                  return view.getNativeVideoController();
               }
            }

            return null;
         }
      });
   }

   @Override
   public void registerViewForInteraction(ViewGroup container, View nativeView, com.bytedance.sdk.openadsdk.interaction.ad.nativead.listener.NativeAdListener listener) {
      // A null container or native view is accepted only once a rendered express view exists.
      a.p(container != null || this.hasRenderedView.get(), decrypt_string.decrypt(new int[]{11868, 63, 51, 50, 40, 61, 53, 50, 57, 46, 90193, 110241, 90214, 50, 41, 48, 48}));
      a.p(nativeView != null || this.hasRenderedView.get(), decrypt_string.decrypt(new int[]{1482, 169, 166, 163, 169, 161, 156, 163, 175, 189, 84935, 99639, 84976, 164, 191, 166, 166}));
      this.adContainer = container;
      // A null nativeView still produces a one-element list, so the next overload's non-empty
      // check passes for it.
      List<View> clickViews = new ArrayList<>(1);
      clickViews.add(nativeView);
      // No creative views are passed, so nothing is treated as creative in this form.
      this.registerViewForInteraction(container, clickViews, null, listener);
   }

   @Override
   public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, com.bytedance.sdk.openadsdk.interaction.ad.nativead.listener.NativeAdListener listener) {
      a.p(container != null || this.hasRenderedView.get(), decrypt_string.decrypt(new int[]{4525, 206, 194, 195, 217, 204, 196, 195, 200, 223, 90016, 102736, 90007, 195, 216, 193, 193}));
      a.p(clickViews != null || this.hasRenderedView.get(), decrypt_string.decrypt(new int[]{45937, 18, 29, 24, 18, 26, 39, 24, 20, 6, 130428, 78732, 130379, 31, 4, 29, 29}));
      a.p(clickViews != null && clickViews.size() > 0, decrypt_string.decrypt(new int[]{35313, 146, 157, 152, 146, 154, 167, 152, 148, 134, 130, 126081, 71742, 120372, 70026, 118998, 116607, 127672, 116607, 192}));
      this.adContainer = container;
      // Passes a null chooseAdView.
      this.registerViewForInteraction(container, clickViews, creativeViews, null, listener);
   }

   @Override
   public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, View chooseAdView, com.bytedance.sdk.openadsdk.interaction.ad.nativead.listener.NativeAdListener listener) {
      a.p(container != null || this.hasRenderedView.get(), decrypt_string.decrypt(new int[]{24828, 159, 147, 146, 136, 157, 149, 146, 153, 142, 77553, 122881, 77510, 146, 137, 144, 144}));
      a.p(clickViews != null || this.hasRenderedView.get(), decrypt_string.decrypt(new int[]{24516, 167, 168, 173, 167, 175, 146, 173, 161, 179, 70089, 122681, 70142, 170, 177, 168, 168}));
      a.p(clickViews != null && clickViews.size() > 0, decrypt_string.decrypt(new int[]{4207, 12, 3, 6, 12, 4, 57, 6, 10, 24, 28, 95519, 98720, 85930, 100372, 84296, 89825, 92966, 89825, 94}));
      this.adContainer = container;
      // Passes null dislike views, and the click views move into the second list position.
      this.registerViewForInteraction(container, null, clickViews, creativeViews, chooseAdView, listener);
   }

   @Override
   public void registerViewForInteraction(ViewGroup container, List<View> dislikeViews, List<View> clickViews, List<View> creativeViews, View chooseAdView, com.bytedance.sdk.openadsdk.interaction.ad.nativead.listener.NativeAdListener listener) {
      a.p(container != null || this.hasRenderedView.get(), decrypt_string.decrypt(new int[]{32001, 98, 110, 111, 117, 96, 104, 111, 100, 115, 78604, 130556, 78651, 111, 116, 109, 109}));
      a.p(clickViews != null || this.hasRenderedView.get(), decrypt_string.decrypt(new int[]{12608, 35, 44, 41, 35, 43, 22, 41, 37, 55, 98125, 111037, 98170, 46, 53, 44, 44}));
      a.p(clickViews != null && clickViews.size() > 0, decrypt_string.decrypt(new int[]{124, 31, 16, 21, 31, 23, 42, 21, 25, 11, 15, 91404, 102835, 90041, 104455, 88411, 85746, 97077, 85746, 77}));
      this.adContainer = container;
      // Passes null slide views, which ends the chain at the full overload.
      this.registerViewForInteraction(container, dislikeViews, clickViews, creativeViews, null, chooseAdView, listener);
   }

   /**
    * Final step of every registration. It stores the listener, reports whether creative views were
    * given, builds the creative list, then registers with the manager or moves the rendered view,
    * attaches the dislike dialog and calls ut().
    */
   @Override
   public void registerViewForInteraction(ViewGroup container, List<View> dislikeViews, List<View> clickViews, List<View> creativeViews, List<View> slideViews, View chooseAdView, com.bytedance.sdk.openadsdk.interaction.ad.nativead.listener.NativeAdListener listener) {
      a.p(container != null || this.hasRenderedView.get(), decrypt_string.decrypt(new int[]{29253, 38, 42, 43, 49, 36, 44, 43, 32, 55, 80968, 127672, 81023, 43, 48, 41, 41}));
      a.p(clickViews != null || this.hasRenderedView.get(), decrypt_string.decrypt(new int[]{30066, 17, 30, 27, 17, 25, 36, 27, 23, 5, 80767, 128399, 80712, 28, 7, 30, 30}));
      a.p(clickViews != null && clickViews.size() > 0, decrypt_string.decrypt(new int[]{36847, 140, 131, 134, 140, 132, 185, 134, 138, 152, 156, 125599, 73248, 118826, 71572, 120520, 115041, 128166, 115041, 222}));
      this.adContainer = container;
      this.interactionListener = listener;
      // The flag is true when at least one creative view was given. For example, creativeViews [B]
      // gives true and null or [] gives false.
      this.reportAutoPlay(creativeViews != null && creativeViews.size() > 0);
      // When the creative click mode is 1, click views count as creative too. For example, clicks
      // [A] and creatives [B] become [A, B]. Otherwise the creative list passes through unchanged
      // and may be null.
      List<View> clickCreativeViews = this.shouldUseVideoTemplate() ? this.mergeViews(clickViews, creativeViews) : creativeViews;
      // For types 5, 1 and 9 after a successful render, the cached express view is moved into the
      // newly given container.
      if (this.hasRenderedView.get() && (this.adType == 5 || this.adType == 1 || this.adType == 9)) {
         this.restoreExpressView();
      }

      // Manager registration and the hidden video view happen only before a successful render.
      // After it, the rendered express view takes their place.
      if (!this.hasRenderedView.get()) {
         this.expressManager.p(container, dislikeViews, clickViews, clickCreativeViews, slideViews, chooseAdView, listener, this.videoListener);
         this.p(container);
      }

      // Only a dialog created by showDislikeDialog has this type, and it is told the current
      // container.
      if (this.dislikeDialog instanceof com.bytedance.sdk.openadsdk.core.dislike.ui.p) {
         com.bytedance.sdk.openadsdk.core.dislike.ui.p dialog = (com.bytedance.sdk.openadsdk.core.dislike.ui.p) this.dislikeDialog;
         dialog.p(this.adContainer);
      }

      // Runs on every registration, so the helper follows the latest container and video view.
      this.ut();
   }

   /**
    * Click views come first, then creative views, in order. Duplicates are kept, null or empty
    * lists add nothing, and the result is never null.
    */
   private List<View> mergeViews(List<View> clickViews, List<View> creativeViews) {
      List<View> actualCreativeViews = new LinkedList<>();
      if (clickViews != null && !clickViews.isEmpty()) {
         int size = clickViews.size();

         for(int i = 0; i < size; ++i) {
            actualCreativeViews.add(clickViews.get(i));
         }
      }

      if (creativeViews != null && !creativeViews.isEmpty()) {
         int size = creativeViews.size();

         for(int i = 0; i < size; ++i) {
            actualCreativeViews.add(creativeViews.get(i));
         }
      }

      return actualCreativeViews;
   }

   /**
    * Must be set before registration for ut() and the helper's player lookup to find the video
    * view.
    */
   public void p(WeakReference<NativeVideoTsView> videoView) {
      this.videoViewRef = videoView;
   }

   /**
    * Gives the helper's event sender to the video view, when one is still reachable, and to the
    * manager, then attaches the helper to the container and that view, which may be null.
    */
   public void ut() {
      NativeVideoTsView videoView = null;
      if (this.videoViewRef != null && this.videoViewRef.get() != null) {
         videoView = this.videoViewRef.get();
         videoView.setEasyPlayableEventSender(this.interactionHelper.getEventSender());
      }

      if (this.expressManager != null) {
         this.expressManager.p(this.interactionHelper.getEventSender());
      }

      this.interactionHelper.attach(this.adContainer, videoView);
   }

   /**
    * Reuses a tagged video child already in the container, so registering the same container again
    * does not add a second hidden video view.
    */
   void p(ViewGroup viewGroup) {
      if (viewGroup != null) {
         // A video view is only set up when video is enabled and the ad is a video ad.
         if (this.videoEnabled) {
            if (AdModel.isSortRankSpecial(this.adInfo)) {
               NativeVideoTsView videoView = this.findVideoView(viewGroup);
               if (videoView != null) {
                  if (5 == this.adType) {
                     // For example, type 5 with autoPlayEnabled true takes the slot's flag. With
                     // autoPlayEnabled false it takes autoPlay, which is true unless changed
                     // through p(boolean).
                     videoView.setIsAutoPlay(this.autoPlayEnabled ? this.expressParams.isAutoPlay() : this.autoPlay);
                  } else {
                     videoView.setIsAutoPlay(this.autoPlay);
                  }

               } else {
                  // Hidden placeholder video view, found again later by its tag
                  NativeVideoTsView newVideoView = new NativeVideoTsView(this.context, this.adInfo, false, false, SdkUtils2.getStatusName(this.adType), false, false);
                  if (5 == this.adType) {
                     newVideoView.setIsAutoPlay(this.autoPlayEnabled ? this.expressParams.isAutoPlay() : this.autoPlay);
                  } else {
                     newVideoView.setIsAutoPlay(this.autoPlay);
                  }

                  newVideoView.setTag(decrypt_string.decrypt(new int[]{10793, 72, 77, 70, 118, 93, 72, 78}));
                  // A 0 by 0 size keeps the hidden video view from taking space in the layout.
                  newVideoView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                  viewGroup.addView(newVideoView);
               }
            }
         }
      }
   }

   /**
    * Checks only direct children, not nested ones, and returns the first child that has the
    * matching tag and is a NativeVideoTsView. Returns null when there is none.
    */
   private NativeVideoTsView findVideoView(ViewGroup viewGroup) {
      for(int i = 0; i < viewGroup.getChildCount(); ++i) {
         View childAt = viewGroup.getChildAt(i);
         Object tag = childAt.getTag();
         if (decrypt_string.decrypt(new int[]{56756, 213, 208, 219, 235, 192, 213, 211}).equals(tag) && childAt instanceof NativeVideoTsView) {
            return (NativeVideoTsView)childAt;
         }
      }

      return null;
   }

   @Override
   public void p(DownloadListener slideBannerAd) {
      a.p(slideBannerAd, decrypt_string.decrypt(new int[]{57469, 25, 18, 10, 19, 17, 18, 28, 25, 49, 20, 14, 9, 24, 19, 24, 15, 110192, 90240, 110151, 19, 8, 17, 17}));
      // The manager gets a wrapped listener built from the caller's listener and this ad, while
      // the renderer gets the caller's listener as is.
      com.bytedance.sdk.openadsdk.core.mr.yp.p slideBannerAdListener = com.bytedance.sdk.openadsdk.core.mr.yp.p.p_2.p(slideBannerAd, this.adInfo);
      this.expressManager.p(slideBannerAdListener);
      if (this.renderer != null) {
         this.renderer.p(slideBannerAd);
      }

   }

   @Override
   public AdImageInfo b() {
      // This same default key is used by every branch below that has no usable image, each with a
      // 0 by 0 size.
      String firstFrameImageKey = decrypt_string.decrypt(new int[]{4402});
      if (this.adInfo == null) {
         return AdImageInfo.of(0, 0, firstFrameImageKey, 0.0);
      } else {
         // Ads with a tracked material (VideoReportHelper.isTrackingEnabled) use its cover and fall
         // back to a zero-size image when its URL is empty.
         // Other ads use the video's cover only when the ad has video info.
         return VideoReportHelper.isTrackingEnabled(this.adInfo) ? (TextUtils.isEmpty(DownloadConfig.getFileName(this.adInfo)) ? AdImageInfo.of(0, 0, firstFrameImageKey, 0.0) : AdImageInfo.of(AdVideoInfo.getVideoWidth(this.adInfo), AdVideoInfo.getVideoHeight(this.adInfo), DownloadConfig.getFileName(this.adInfo), 0.0)) : (AdVideoInfo.getVideoInfo(this.adInfo) != null ? AdImageInfo.of(AdVideoInfo.getVideoWidth(this.adInfo), AdVideoInfo.getVideoHeight(this.adInfo), AdVideoInfo.getCoverUrl(this.adInfo), 0.0) : AdImageInfo.of(0, 0, firstFrameImageKey, 0.0));
      }
   }

   @Override
   public Bitmap getAdLogo() {
      // The bundled drawable is looked up by name through ResourceUtils and the SDK context, then
      // decoded with this presenter's resources.
      String resName = decrypt_string.decrypt(new int[]{10111, 11, 11, 32, 30, 27, 32, 19, 16, 24, 16, 32, 17, 26, 8});
      if (this.adInfo == null) {
         // The bundled resource image is used when there is no ad or the ad's label text is empty.
         return BitmapFactory.decodeResource(this.context.getResources(), ResourceUtils.getDrawableId(SdkContext.getContext(), resName));
      } else {
         String text = this.adInfo.getLabelInfo() != null ? this.adInfo.getLabelInfo().getText() : null;
         if (TextUtils.isEmpty(text)) {
            return BitmapFactory.decodeResource(this.context.getResources(), ResourceUtils.getDrawableId(SdkContext.getContext(), resName));
         } else {
            if (this.titleView == null) {
               this.titleView = new TextView(SdkContext.getContext());
               // -2 is WRAP_CONTENT in both directions, so the bitmap is sized to the styled label
               // text.
               ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, -2);
               this.titleView.setLayoutParams(params);
            }

            DisplayUtils.styleTextBadge(this.titleView, text, SdkContext.getContext());
            // Drawn from the shared TextView, so each call reflects the latest label text.
            return DisplayUtils.createViewBitmap(this.titleView);
         }
      }
   }

   /**
    * Title lookup: the tracked material's title wins when present. Otherwise the settings flag
    * picks the order, title, material name and source when text comes first, or material name,
    * source and title when it does not. The default string is returned when all are empty.
    */
   @Override
   public String t_() {
      String defaultResult = decrypt_string.decrypt(new int[]{64447});
      if (this.adInfo == null) {
         return defaultResult;
      } else if (VideoReportHelper.isTrackingEnabled(this.adInfo) && !TextUtils.isEmpty(DownloadConfig.getTitle(this.adInfo))) {
         return DownloadConfig.getTitle(this.adInfo);
      } else {
         // The same settings flag orders the fallbacks in u_(), so the title and the description
         // switch priority together.
         if (SdkContext.getSettings().isAdTextFirst()) {
            if (!TextUtils.isEmpty(this.adInfo.getTitle())) {
               return this.adInfo.getTitle();
            }

            if (this.adInfo.getMaterialInfo() != null && !TextUtils.isEmpty(this.adInfo.getMaterialInfo().getName())) {
               return this.adInfo.getMaterialInfo().getName();
            }

            if (!TextUtils.isEmpty(this.i_())) {
               return this.i_();
            }
         } else {
            if (this.adInfo.getMaterialInfo() != null && !TextUtils.isEmpty(this.adInfo.getMaterialInfo().getName())) {
               return this.adInfo.getMaterialInfo().getName();
            }

            if (!TextUtils.isEmpty(this.i_())) {
               return this.i_();
            }

            if (!TextUtils.isEmpty(this.adInfo.getTitle())) {
               return this.adInfo.getTitle();
            }
         }

         return defaultResult;
      }
   }

   /**
    * Description lookup: the tracked material's description first. Then description before title
    * when text comes first, or title before description otherwise, and the default string last.
    */
   @Override
   public String u_() {
      String defaultResult = decrypt_string.decrypt(new int[]{63006});
      if (this.adInfo == null) {
         return defaultResult;
      } else if (VideoReportHelper.isTrackingEnabled(this.adInfo) && !TextUtils.isEmpty(DownloadConfig.getDescription(this.adInfo))) {
         return DownloadConfig.getDescription(this.adInfo);
      } else {
         if (SdkContext.getSettings().isAdTextFirst()) {
            if (!TextUtils.isEmpty(this.adInfo.getDescription())) {
               return this.adInfo.getDescription();
            }

            if (!TextUtils.isEmpty(this.adInfo.getTitle())) {
               return this.adInfo.getTitle();
            }
         } else {
            if (!TextUtils.isEmpty(this.adInfo.getTitle())) {
               return this.adInfo.getTitle();
            }

            if (!TextUtils.isEmpty(this.adInfo.getDescription())) {
               return this.adInfo.getDescription();
            }
         }

         return defaultResult;
      }
   }

   @Override
   public String o() {
      return this.adInfo.getButtonText();
   }

   @Override
   public int mr() {
      // mr(), z() and h_() return 0 when the ad has no material info.
      return this.adInfo.getMaterialInfo() != null ? (int) this.adInfo.getMaterialInfo().getScore() : 0;
   }

   @Override
   public int z() {
      return this.adInfo.getMaterialInfo() != null ? this.adInfo.getMaterialInfo().getCount() : 0;
   }

   @Override
   public int h_() {
      return this.adInfo.getMaterialInfo() != null ? this.adInfo.getMaterialInfo().getSize() : 0;
   }

   @Override
   public String i_() {
      return this.adInfo.getSource();
   }

   @Override
   public AdImageInfo j_() {
      String firstFrameImgKey = decrypt_string.decrypt(new int[]{27293});
      if (VideoReportHelper.isTrackingEnabled(this.adInfo)) {
         // Tracked-material ads with an empty icon URL get a zero-size image with the default key instead of
         // null.
         return TextUtils.isEmpty(DownloadConfig.getIconUrl(this.adInfo)) ? AdImageInfo.of(0, 0, firstFrameImgKey, 0.0) : AdImageInfo.of(DownloadConfig.getIconWidth(this.adInfo), DownloadConfig.getIconHeight(this.adInfo), DownloadConfig.getIconUrl(this.adInfo), 0.0);
      } else {
         // For ads without tracked material, the ad's own icon is converted, or the default key is
         // used when it has none.
         return this.adInfo.getIcon() == null ? AdImageInfo.of(0, 0, firstFrameImgKey, 0.0) : AdImageInfo.of(this.adInfo.getIcon());
      }
   }

   @Override
   public List<AdImageInfo> a() {
      List<AdImageInfo> result = new ArrayList<>();
      if (this.adInfo.getImageInfos() != null && !this.adInfo.getImageInfos().isEmpty()) {
         // Entries that AdImageInfo.of cannot convert are dropped, so the list can be shorter than
         // the ad's images and is empty, not null, when there are none.
         for (AdImageInfo videoItem : this.adInfo.getImageInfos()) {
            AdImageInfo imgItem = AdImageInfo.of(videoItem);
            if (imgItem != null) {
               result.add(imgItem);
            }
         }
      }

      return result;
   }

   @Override
   public int dq() {
      // -1 stands for "no ad" in both this getter and the next.
      return this.adInfo == null ? -1 : this.adInfo.getInteractionType();
   }

   @Override
   public int wo() {
      return this.adInfo == null ? -1 : this.adInfo.getImageMode();
   }

   @Override
   public DislikeGroup is() {
      if (this.adInfo != null && this.adInfo.getDislikeGroup() != null) {
         // Stamps the ad type name on the ad's own dislike group, so each call updates that
         // shared object.
         this.adInfo.getDislikeGroup().setAdType(this.getAdTypeName(this.adType));
         return this.adInfo.getDislikeGroup();
      } else {
         return null;
      }
   }

   @Override
   public com.bytedance.sdk.openadsdk.a.yp.yp.e uy() {
      // Returns the same object as uu(), so it is null unless the interaction type is 4.
      return uu();
   }

   public com.bytedance.sdk.openadsdk.core.uu.po uu() {
      // Only ads whose interaction type is 4 get this object. All others get null.
      return this.adInfo != null && this.adInfo.getInteractionType() == 4 ? new com.bytedance.sdk.openadsdk.core.uu.po(this.adInfo) : null;
   }

   /**
    * After a successful render, the renderer supplies the dialog for the activity. Otherwise one
    * dialog is created on first call and reused, and the activity is then ignored on later calls.
    */
   @Override
   public t p(Activity activity) {
      if (this.renderer != null && this.hasRenderedView.get()) {
         return this.renderer.p(activity);
      } else {
         if (this.dislikeDialog == null) {
            this.showDislikeDialog(activity);
         }

         return this.dislikeDialog;
      }
   }

   @Override
   public t p(final Dialog dialog, int[] location) {
      // A null dialog is rejected with IllegalArgumentException before any binding.
      if (dialog == null) {
         throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{41394, 214, 219, 211, 222, 221, 213, 146, 219, 193, 146, 220, 199, 222, 222, 158, 146, 194, 222, 215, 211, 193, 215, 146, 209, 218, 215, 209, 217}));
      } else {
         // The ad's dislike group and the location are bound to the caller's dialog before the
         // wrapper is returned.
         com.bytedance.sdk.openadsdk.core.dislike.p.yp.p(this.adInfo.getDislikeGroup(), dialog, location);
         // Only p() does work in this wrapper. The other methods are empty, and e() reports false.
         return new t() {
            @Override
            public void p(String message) {
            }

            @Override
            public void p(com.bytedance.sdk.openadsdk.is.p.yp.p.p listener) {
            }

            @Override
            public void p() {
               boolean result = true;
               // Android cannot show a dialog on a non-Activity context or a finishing Activity,
               // so showing is skipped in those cases.
               if (!(dialog.getContext() instanceof Activity) || ((Activity)dialog.getContext()).isFinishing()) {
                  result = false;
               }

               if (result) {
                  dialog.show();
               }

            }

            @Override
            public void yp() {
            }

            @Override
            public boolean e() {
               return false;
            }
         };
      }
   }

   @Override
   public b x() {
      // Returns null once the renderer has produced a result, whether the fallback or the success
      // one.
      if (this.renderer != null && this.expressRendered.get()) {
         return null;
      } else {
         // Built once. If the manager has no RenderView yet, the field stays null and a later call
         // tries again.
         if (this.renderCallback == null && this.expressManager != null) {
            final RenderView interactionManager = this.expressManager.p();
            if (interactionManager != null) {
               this.renderCallback = new b() {
                  @Override
                  public void p() {
                     if (interactionManager instanceof AdDownloadBridge) {
                        int renderType = ((AdDownloadBridge)interactionManager).getStatus();
                        // Only render types 1, 4, 6 and 7 send the extra event. The video flag and the
                        // interaction type below are applied for every type.
                        if (1 == renderType || 4 == renderType || 6 == renderType || 7 == renderType) {
                           Map<String, Object> extra = new HashMap<>();
                           extra.put(decrypt_string.decrypt(new int[]{23788, 136, 131, 155, 130, 128, 131, 141, 136, 159, 152, 141, 152, 153, 159, 143, 131, 130, 152, 158, 131, 128, 128, 137, 158, 179, 152, 149, 156, 137}), 1);
                           String adType = BaseNativeAdPresenter.this.getAdTypeName(BaseNativeAdPresenter.this.adType);
                           AdRenderConfig.Builder builder = new AdRenderConfig.Builder();
                           float deviceDensity = DisplayUtils.getDensity(BaseNativeAdPresenter.this.context);
                           int screenWidth = DisplayUtils.getScreenWidth(BaseNativeAdPresenter.this.context);
                           float screenHeight = DisplayUtils.getScreenHeight(BaseNativeAdPresenter.this.context);
                           AdRenderConfig config = builder.setRate(deviceDensity).setCount(screenWidth).setScale(screenHeight).build();
                           AdEventReporter2.reportAdEvent(decrypt_string.decrypt(new int[]{23065, 122, 117, 112, 122, 114}), BaseNativeAdPresenter.this.adInfo, config, adType, true, extra, 1, false);
                        }
                     }

                     interactionManager.setVideoFlag(true);
                     interactionManager.putInt(AdInfoPanel.getInteractionType(BaseNativeAdPresenter.this.adInfo));
                  }

                  @Override
                  public void yp() {
                     // The second callback cancels the download on the same RenderView.
                     interactionManager.cancelDownload();
                  }
               };
            }
         }

         return this.renderCallback;
      }
   }

   @Override
   public void yp(Activity activity) {
      // A null activity is ignored, and nothing is forwarded.
      if (activity != null) {
         this.expressManager.p(activity);
      }

   }

   @Override
   public Map<String, Object> getExtraParams() {
      // Returns the ad's own map, or null when there is no ad.
      return this.adInfo != null ? this.adInfo.getExtraMap() : null;
   }

   @Override
   public void se() {
      // Must come before the crash record below. templateType is still 0 there unless
      // shouldUseVideoTemplate has already run.
      this.bindExpressListener();
      CrashReporter2.getInstance().setAdModel(this.adInfo).setAdType(this.adType).setMaterialType(this.templateType);
   }

   @Override
   public void release() {
      // Releases the renderer, then the ad's listener entry (by its unique key), the manager and the interaction helper,
      // in that order.
      if (this.renderer != null) {
         // Each part is null-checked except the helper, which is final and set in the constructor.
         this.renderer.q();
      }

      if (this.adInfo != null) {
         xo_2.p(this.adInfo.getUniqueKey());
      }

      if (this.expressManager != null) {
         this.expressManager.yp();
      }

      this.interactionHelper.release();
   }

   @Override
   public View getNativeView() {
      // This class returns no native view, and showInContainer below does nothing.
      return null;
   }

   @Override
   public void showInContainer(Activity activity, ViewGroup adContainer, List<View> dislikeViews, List<View> slideViews, List<View> clickViews, com.bytedance.sdk.openadsdk.interaction.ad.nativead.listener.NativeAdListener listener, com.bytedance.sdk.openadsdk.mediation.api.ad.nativead.config.MediationSlotConfig materialMeta) {
   }

   @Override
   public com.bytedance.sdk.openadsdk.mediation.impl.ad.nativead.manager.MediationNativeManager createMediationManager() {
      // Each call returns a new default manager.
      return new MediationNativeManagerDefault();
   }

   @Override
   public void p(com.bytedance.sdk.openadsdk.u.p.yp.p.e listener) {
      // Read when se() runs and whenever render callbacks fire. On the no-renderer path se()
      // reports at once, so the listener must be set before se() there.
      this.expressListener = listener;
   }

   @Override
   public void p(com.bytedance.sdk.openadsdk.api.feed.NativeAdCallback interactionListener) {
      // Stored on the helper, not on this presenter.
      this.interactionHelper.setAdCallback(interactionListener);
   }

   @Override
   public void p(Activity activity, com.bytedance.sdk.openadsdk.is.p.yp.p.p downloadListener) {
      // Forwarded only when the listener, the activity and the renderer are all present.
      if (downloadListener != null && activity != null && this.renderer != null) {
         this.renderer.p(activity, downloadListener);
      }

   }

   @Override
   public void p(String next) {
      // Reports the given dislike reason for this ad.
      AdEventReporter2.reportDislikeEvent(this.adInfo, next);
   }

   @Override
   public void yp(final Dialog dialog, int[] location) {
      if (this.renderer != null) {
         // The renderer sees the dialog first. Then the dislike group is bound again each time the
         // dialog's decor view attaches to a window.
         this.renderer.p(dialog, location);
      }

      // Any throwable from the window lookup or listener registration is swallowed, so this part
      // never throws, even for a null dialog.
      try {
         dialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
               DislikeGroup dislikeGroup = BaseNativeAdPresenter.this.adInfo != null ? BaseNativeAdPresenter.this.adInfo.getDislikeGroup() : null;
               if (dislikeGroup != null) {
                  com.bytedance.sdk.openadsdk.core.dislike.p.yp.p(dislikeGroup, dialog, location);
               }

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
         });
      } catch (Throwable ignored) {
      }

   }

   @Override
   public void e(Activity activity) {
      // Does nothing when no renderer exists.
      if (this.renderer != null) {
         this.renderer.yp(activity);
      }

   }

   /**
    * Prefers this presenter's context when it is an unfinished Activity, and otherwise uses the
    * caller's activity. The new dialog is stored for p(Activity) and for registration.
    */
   private void showDislikeDialog(Activity activity) {
      Context dialogContext = activity;
      if (this.context instanceof Activity && !((Activity)this.context).isFinishing()) {
         dialogContext = this.context;
      }

      this.dislikeDialog = new com.bytedance.sdk.openadsdk.core.dislike.ui.p(dialogContext, this.adInfo.getDislikeGroup(), getAdTypeName(this.adType), false);
      com.bytedance.sdk.openadsdk.core.dislike.e_2.p(dialogContext, (com.bytedance.sdk.openadsdk.core.dislike.ui.p)this.dislikeDialog, this.adInfo);
   }

   private void reportAutoPlay(boolean isAutoPlay) {
      // The boolean is whether creative views were given, as computed at registration.
      ErrorReporter.getInstance().reportRegister(this.adType, this.adInfo, isAutoPlay);
   }

   /**
    * Returns true only when the settings' creative click mode for the ad's display type is 1. Ads
    * with interaction type 5 and a missing ad return false without computing templateType.
    */
   private boolean shouldUseVideoTemplate() {
      if (this.adInfo == null) {
         return false;
      } else if (this.adInfo.getInteractionType() == 5) {
         return false;
      } else {
         // templateType is computed lazily. It is recomputed on each call while the display type is 0.
         if (this.templateType == 0) {
            this.templateType = SdkUtils2.getDisplayType(this.adInfo);
         }

         return SdkContext.getSettings().getCreativeClickMode(this.templateType) == 1;
      }
   }

   /**
    * Branches on this.adInfo, not the ad argument, though the constructor passes the same object.
    */
   private ut createRenderer(AdModel ad) {
      // A renderer exists only for express ads (with an express template) of types 1, 5 or 9, with
      // the video variant chosen when the ad has video info. Callers must handle null.
      if (this.adInfo != null && this.adInfo.getExpressInfo() != null) {
         boolean videoSlot = AdVideoInfo.getVideoInfo(ad) != null;
         switch(this.adType) {
         case 1:
            return videoSlot ? new com.bytedance.sdk.openadsdk.core.bannerexpress.e(this.context, ad, this.expressParams) : new com.bytedance.sdk.openadsdk.core.bannerexpress.yp(this.context, ad, this.expressParams);
         case 5:
            return videoSlot ? new xo(this.context, ad, this.expressParams) : new x(this.context, ad, this.expressParams);
         case 9:
            return new se(this.context, ad, this.expressParams);
         default:
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Three paths. With no renderer, the container and slot size are reported at once with false.
    * With a cached result, it is replayed. Otherwise a render callback is registered and rendering
    * starts.
    */
   private void bindExpressListener() {
      if (this.renderer == null) {
         if (this.expressListener != null) {
            // Reports the slot's express size, not a measured one, and marks it as not rendered.
            this.expressListener.p(this.adContainer, this.expressParams.getExpressWidth(), this.expressParams.getExpressHeight(), false);
         }

         return;
      }

      // Already rendered: report the cached result instead of rendering again
      if (this.expressRendered.get() && this.expressListener != null) {
         // The last flag tells the listener whether the cached result came from the success
         // callback.
         this.expressListener.p(this.expressView, this.viewWidth, this.viewHeight, this.hasRenderedView.get());
         return;
      }

      this.renderer.p(new com.bytedance.sdk.openadsdk.xo.p.yp.p.yp(null) {
         @Override
         public void p(View clickView, String source, int code) {
            // Fallback result: marks the ad as rendered but not as having a rendered view, and
            // caches the container with the slot size.
            BaseNativeAdPresenter.this.expressRendered.set(true);
            BaseNativeAdPresenter.this.expressView = adContainer;
            BaseNativeAdPresenter.this.viewWidth = BaseNativeAdPresenter.this.expressParams.getExpressWidth();
            BaseNativeAdPresenter.this.viewHeight = BaseNativeAdPresenter.this.expressParams.getExpressHeight();
            if (expressListener != null) {
               expressListener.p(BaseNativeAdPresenter.this.adContainer, BaseNativeAdPresenter.this.expressParams.getExpressWidth(), BaseNativeAdPresenter.this.expressParams.getExpressHeight(), false);
            }

         }

         @Override
         public void p(View clickView, int code) {
            if (BaseNativeAdPresenter.this.interactionListener != null) {
               BaseNativeAdPresenter.this.interactionListener.onClick(clickView, BaseNativeAdPresenter.this);
            }

         }

         @Override
         public void p(View clickView, float width, float height) {
            // Success result: sets both flags, so later registrations skip the manager and move
            // this view into their container.
            BaseNativeAdPresenter.this.expressRendered.set(true);
            BaseNativeAdPresenter.this.hasRenderedView.set(true);
            BaseNativeAdPresenter.this.expressView = clickView;
            BaseNativeAdPresenter.this.viewWidth = width;
            BaseNativeAdPresenter.this.viewHeight = height;
            if (expressListener != null) {
               expressListener.p(clickView, width, height, true);
            }

         }

         @Override
         public void yp(View clickView, int code) {
            if (BaseNativeAdPresenter.this.interactionListener != null) {
               BaseNativeAdPresenter.this.interactionListener.onShow(BaseNativeAdPresenter.this);
            }

            // After onShow reaches the listener, the helper's event sender is told the show ended,
            // when it exists.
            if (interactionHelper != null && interactionHelper.getEventSender() != null) {
               interactionHelper.getEventSender().notifyEnd();
            }

         }
      });
      // Rendering starts only after the callback is in place, so no result arrives before it can
      // be handled.
      this.renderer.b();
   }

   public NativeExpressVideoView2 getAdSession() {
      return this.expressManager;
   }

   // Moves the already rendered express view back into the current container
   private void restoreExpressView() {
      if (this.adContainer != null && this.renderer != null && this.expressView != null) {
         this.adContainer.removeAllViews();
         // removeAllViews clears every child of both the new container and the view's old parent,
         // not just the express view.
         if (this.expressView.getParent() != null) {
            ((ViewGroup)this.expressView.getParent()).removeAllViews();
         }

         this.adContainer.addView(this.expressView);
      }

   }

   /**
    * Only the first price is dispatched, and later calls do nothing.
    */
   @Override
   public void p(Double price) {
      if (!this.priceReported) {
         CallbackDispatcher.dispatchCallback(this.adInfo, price);
         this.priceReported = true;
      }

   }

   /**
    * Only the first bid result is dispatched, even if its arguments differ from later ones.
    */
   @Override
   public void p(Double bidPrice, String noBidReason, String bidderNameAndToken) {
      if (!this.winReported) {
         CallbackDispatcher.dispatchCallbackWithArgs(this.adInfo, bidPrice, noBidReason, bidderNameAndToken);
         this.winReported = true;
      }

   }

   public AdModel getAdModel() {
      return this.adInfo;
   }

   public Context getContext() {
      return this.context;
   }

   /**
    * autoPlay defaults to true and autoPlayEnabled to false. Changes affect only video views set
    * up at later registrations.
    */
   public boolean xo() {
      return this.autoPlay;
   }

   public void p(boolean autoPlay) {
      this.autoPlay = autoPlay;
   }

   public boolean m() {
      return this.autoPlayEnabled;
   }

   public void yp(boolean autoPlayEnabled) {
      this.autoPlayEnabled = autoPlayEnabled;
   }

   @Override
   public void yp(Double price) {
      // Unlike p(Double), this has no one-shot guard and forwards every call.
      if (this.expressManager != null) {
         this.expressManager.p(price);
      }

   }

   @Override
   public void p(com.bytedance.sdk.openadsdk.a.yp.p.p videoAdListener) {
      // Keyed by the ad's unique key, the same key that release() passes on teardown.
      if (this.adInfo != null) {
         xo_2.p(this.adInfo.getUniqueKey(), videoAdListener);
      }

   }

   public void p(com.bytedance.sdk.openadsdk.interaction.ad.nativead.listener.NativeAdListener videoAdListener) {
      this.videoListener = videoAdListener;
   }

   // Tag for the ad slot type; unknown types keep the default tag
   private String getAdTypeName(int adType) {
      String appType = decrypt_string.decrypt(new int[]{27426, 71, 79, 64, 71, 70, 71, 70, 125, 67, 70});
      switch(adType) {
      case 1:
         appType = decrypt_string.decrypt(new int[]{64537, 123, 120, 119, 119, 124, 107, 70, 120, 125});
         break;
      case 2:
         appType = decrypt_string.decrypt(new int[]{64173, 196, 195, 217, 200, 223, 204, 206, 217, 196, 194, 195});
         break;
      case 6:
         appType = decrypt_string.decrypt(new int[]{6337, 178, 181, 179, 164, 160, 172});
         break;
      case 9:
         appType = decrypt_string.decrypt(new int[]{18297, 29, 11, 24, 14, 38, 24, 29});
         break;
      default:
         break;
      }

      return appType;
   }
}
