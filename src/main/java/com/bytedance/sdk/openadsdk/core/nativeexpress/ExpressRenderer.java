package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.render.DynamicClickListener;
import com.bytedance.sdk.component.adexpress.render.RenderListener;
import com.bytedance.sdk.component.adexpress.render.RenderResult;
import com.bytedance.sdk.openadsdk.a.yp.yp.t;
import com.bytedance.sdk.openadsdk.api.ad.listener.DownloadListener;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;
import com.bytedance.sdk.openadsdk.core.mr.ControllerFactory;
import com.bytedance.sdk.openadsdk.core.ugeno.loader.TemplateLoader;
import com.bytedance.sdk.openadsdk.core.ugeno.render.DynamicViewController;
import com.bytedance.sdk.openadsdk.core.ugeno.render.RenderContext;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;

import org.json.JSONObject;

/**
 * An express feed ad (a.yp.ut) drawn from its express template: b() loads the template the ad
 * names (AdModel.buildExpressRequest: kept by its id and version, else fetched from its url, through
 * ugeno TemplateLoader) and renders it with the ad's
 * JSON by the dynamic template engine (ugeno DynamicViewController) into the renderer's container,
 * at the size the slot accepts. The listener hears the render's end, the show and clicks; a click
 * runs the ad's click handler (mr.ControllerFactory). The ad types' renderers that
 * BaseNativeAdPresenter.createRenderer picks extend it.
 */
public abstract class ExpressRenderer implements com.bytedance.sdk.openadsdk.a.yp.ut {
    private final Context context;
    private final AdModel ad;
    private final AdMaterial slot;
    private final String adType;
    private final FrameLayout container;
    private DynamicViewController controller;
    private com.bytedance.sdk.openadsdk.xo.p.yp.p.yp listener;
    private com.bytedance.sdk.openadsdk.core.dislike.ui.p dislikeDialog;
    private Activity activity;

    protected ExpressRenderer(Context context, AdModel ad, AdMaterial slot, int adType) {
        this.context = context;
        this.ad = ad;
        this.slot = slot;
        this.adType = SdkUtils2.getStatusName(adType);
        this.container = new FrameLayout(context);
    }

    @Override
    public void p(com.bytedance.sdk.openadsdk.xo.p.yp.p.yp listener) {
        this.listener = listener;
    }

    /** A missing template ends the render as failed (code -1); the engine's own failures keep their codes. */
    @Override
    public void b() {
        com.bytedance.sdk.component.adexpress.template.model.TemplateRequest request = ad.buildExpressRequest();
        TemplateLoader.Callback callback = new TemplateLoader.Callback() {
            @Override
            public void onLoaded(JSONObject template) {
                if (template == null) {
                    if (listener != null) {
                        listener.p(container, "no express template", -1);
                    }
                    return;
                }
                render(template);
            }
        };
        if (request == null) {
            callback.onLoaded(null);
        } else {
            // The template kept under its id and version (as the SDK keeps fetched templates), else fetched from its url.
            TemplateLoader.load(request.url, request.id, request.version, callback);
        }
    }

    private void render(final JSONObject template) {
        final JSONObject data = ad.toJsonObject();
        controller = new DynamicViewController(context, ad, new RenderContext() {
            @Override
            public JSONObject getTemplateJson() {
                return template;
            }

            @Override
            public JSONObject getDataJson() {
                return data;
            }

            @Override
            public int getSensorScene() {
                return 0;
            }

            /** The template's own events are bound by the engine; the renderer adds none of its own. */
            @Override
            public EventBus getEventBus() {
                return new EventBus() {
                    @Override
                    public void reset() {
                    }

                    @Override
                    public void bindEvents() {
                    }

                    @Override
                    public void createEffects() {
                    }
                };
            }
        }, container);
        controller.setRenderListener(new DynamicClickListener() {
            @Override
            public void onClick(View view, int materialType, AdResponse click) {
                ControllerFactory.create(context, ad, adType).onAdEvent(ad, click == null ? new JSONObject() : click.toJson());
                if (listener != null) {
                    listener.p(view, materialType);
                }
            }
        });
        controller.render(new RenderListener() {
            @Override
            public float getExpectWidth() {
                return slot == null ? 0 : slot.getExpressWidth();
            }

            @Override
            public float getExpectHeight() {
                return slot == null ? 0 : slot.getExpressHeight();
            }

            @Override
            public void onRenderSuccess(View view, RenderResult result) {
                if (listener != null) {
                    listener.p(view, (float) result.getWidth(), (float) result.getHeight());
                    listener.yp(view, result.getDynamicType());
                }
            }

            @Override
            public void onRenderFail(int code, String message) {
                if (listener != null) {
                    listener.p(container, message, code);
                }
            }
        });
    }

    @Override
    public void q() {
        if (controller != null) {
            controller.release();
            controller = null;
        }
        if (dislikeDialog != null) {
            dislikeDialog.dismiss();
        }
    }

    /** The app's dislike callback on the renderer's dislike dialog, built on the activity. */
    @Override
    public void p(Activity activity, com.bytedance.sdk.openadsdk.is.p.yp.p.p dislikeCallback) {
        this.activity = activity;
        p(activity).p(dislikeCallback);
    }

    @Override
    public void p(Dialog dialog, int[] location) {
        com.bytedance.sdk.openadsdk.core.dislike.p.yp.p(ad.getDislikeGroup(), dialog, location);
    }

    /** The activity the renderer's dislike dialog shows in from now on. */
    @Override
    public void yp(Activity activity) {
        if (activity != null && activity != this.activity) {
            this.activity = activity;
            dislikeDialog = null;
        }
    }

    /** Downloads report through the presenter's express manager, which gets the same listener. */
    @Override
    public void p(DownloadListener downloadListener) {
    }

    /** The renderer's dislike dialog (one per activity), bound to report the ad's dislike. */
    @Override
    public t p(Activity activity) {
        if (dislikeDialog == null || activity != this.activity) {
            this.activity = activity;
            dislikeDialog = new com.bytedance.sdk.openadsdk.core.dislike.ui.p(activity, ad.getDislikeGroup(), adType, false);
            dislikeDialog.p(container);
            com.bytedance.sdk.openadsdk.core.dislike.e_2.p(activity, dislikeDialog, ad);
        }
        return dislikeDialog;
    }
}
