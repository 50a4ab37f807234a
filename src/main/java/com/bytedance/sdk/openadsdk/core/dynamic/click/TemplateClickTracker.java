/*
 * Handles clicks on a rendered template view. It packs touch timing, coordinates, root-view
 * geometry and view tags into an AdResponse and forwards it to the ExpressViewEventListener; touch
 * data and the root view come from touchTracker, inherited from ComponentRegistry. An interaction
 * first calls onInteract, which sets pendingSkip and registers the container with ExposureTracker.
 * The next onClick then only records the view, and the report is deferred to onExposureCheck. That
 * method sends it with interact type 1 only if the container is visible, then clears the flag and
 * tells the interaction callback it has finished.
 */
package com.bytedance.sdk.openadsdk.core.dynamic.click;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.dynamic.click.DynamicClickListener;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractCallback;
import com.bytedance.sdk.component.adexpress.render.ExpressViewEventListener;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;
import com.bytedance.sdk.openadsdk.core.config3.ClickInfo2;
import com.bytedance.sdk.openadsdk.core.event.click.state.ClickFlags;
import com.bytedance.sdk.openadsdk.core.interaction.ComponentRegistry;
import com.bytedance.sdk.openadsdk.core.interaction.ExposureCallback;
import com.bytedance.sdk.openadsdk.core.util.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.util.ExposureTracker;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 模板渲染后点击事件入口：接管模板 View 的点击，构建 AdResponse 后转发给 ExpressViewEventListener，
 * 同时在容器可见时补发点击上报。
 */
public class TemplateClickTracker extends ComponentRegistry implements DynamicClickListener, ExposureCallback {

    private AdModel nativeAd;
    private WeakReference<ViewGroup> containerRef;
    private ExpressViewEventListener listener;
    /**
     * Marked volatile so a write made in onInteract, onClick or onExposureCheck is seen by the
     * others even when they run on different threads.
     */
    private volatile boolean pendingSkip = false;
    /**
     * Integer.MIN_VALUE means no interact type was supplied; the value is sent unchanged in the
     * click's extra JSON.
     */
    private int interactType = Integer.MIN_VALUE;
    /**
     * The last clicked view, kept so a deferred report from onExposureCheck knows which view to
     * report.
     */
    private View adView;
    private boolean interactive;
    private InteractCallback interactListener;

    public TemplateClickTracker(AdModel ad, WeakReference<ViewGroup> viewContainer) {
        super(null);
        this.nativeAd = ad;
        this.containerRef = viewContainer;
    }

    @Override
    public void setExpressListener(ExpressViewEventListener adClickListener) {
        this.listener = adClickListener;
    }

    @Override
    public void onInteract(boolean clickFlag, InteractCallback interactionListener) {
        this.pendingSkip = true;
        this.interactive = clickFlag;
        this.interactListener = interactionListener;
        // Registration happens only while the weakly held container is still alive; otherwise no
        // exposure check arrives for this interaction.
        if (containerRef != null && containerRef.get() != null) {
            ExposureTracker.register(containerRef, this);
        }
    }

    @Override
    public void setInteractData(JSONObject eventData) {
        if (eventData == null) {
            return;
        }
        // When the key is missing, the sentinel Integer.MIN_VALUE is kept.
        interactType = eventData.optInt(decrypt_string.decrypt(new int[]{19034, 57, 53, 52, 44, 63, 40, 46, 27, 57, 46, 51, 53, 52, 14, 35, 42, 63}), Integer.MIN_VALUE);
    }

    @Override
    public void setInteractView(View interactView) {
        touchTracker.setInteractView(interactView);
    }

    @Override
    public void setRootView(View detachedView) {
        touchTracker.setRootView(detachedView);
    }

    @Override
    public void onClick(View clickedView, ClickInfo2 clickAction) {
        adView = clickedView;
        // The first click after onInteract is swallowed once. Its report is sent later by
        // checkVisibleAndReport, and only if the container proves visible.
        if (pendingSkip) {
            pendingSkip = false;
            return;
        }
        reportClick(clickedView);
    }

    private void reportClick(View clickedView) {
        try {
            // The view's default tag must hold an Integer click code. A null tag or a tag of
            // another type throws, the catch blocks log it, and no click is reported.
            int clickCode = (int) clickedView.getTag();
            sendClickEvent(clickedView, clickCode);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            Logger2.error(e.getMessage());
        } catch (Exception e) {
            String msg = e.getMessage();
            Logger2.warn(decrypt_string.decrypt(new int[]{26855, 163, 158, 137, 134, 138, 142, 132, 164, 139, 142, 132, 140, 171, 142, 148, 147, 130, 137, 130, 149}), msg);
        }
    }

    private void sendClickEvent(View clickedView, int clickCode) {
        if (listener != null) {
            // Sets a shared static flag in ClickFlags before the listener runs; a non-interactive
            // click leaves it as it was.
            if (interactive && nativeAd != null) {
                ClickFlags.interactClick = true;
            }

            // Both arrays default to zeros, so a missing root view, or a null location or size,
            // yields position 0,0 and size 0,0.
            int[] clickPoint = new int[2];
            int[] windowSize = new int[2];
            View topView = touchTracker.getRootView();
            if (topView != null) {
                int[] location = DisplayUtils.getLocationOnScreen(topView);
                if (location != null) {
                    clickPoint = location;
                }
                int[] size = DisplayUtils.getSize(topView);
                if (size != null) {
                    windowSize = size;
                }
            }

            JSONObject extJson = new JSONObject();
            try {
                if (clickedView instanceof TextView) {
                    CharSequence csSeq = ((TextView) clickedView).getText();
                    if (csSeq != null) {
                        String str = csSeq.toString();
                        // The marker flag is added only for TextView clicks whose text contains
                        // the given substring. JSON errors in this block are ignored so the click
                        // is still reported.
                        if (str.contains(decrypt_string.decrypt(new int[]{52812, 98375, 82225}))) {
                            extJson.put(decrypt_string.decrypt(new int[]{33032, 97, 123, 87, 107, 103, 101, 120, 100, 97, 105, 102, 124, 87, 108, 103, 127, 102, 100, 103, 105, 108}), true);
                        }
                    }
                }
                extJson.putOpt(decrypt_string.decrypt(new int[]{59142, 101, 105, 104, 112, 99, 116, 114, 71, 101, 114, 111, 105, 104, 82, 127, 118, 99}), interactType);
            } catch (Throwable t) {
                // extra fields are optional
            }
            // String.valueOf turns an absent tag into the text "null" instead of failing.
            String type = String.valueOf(clickedView.getTag(2097610715));
            String lab = String.valueOf(clickedView.getTag(2097610714));
            String ssCv = String.valueOf(clickedView.getTag(2097610713));

            AdResponse adInfo = new AdResponse.Builder()
                    .downTime(touchTracker.getDownTime())
                    .upTime(touchTracker.getUpTime())
                    .downX(touchTracker.getDownX())
                    .downY(touchTracker.getDownY())
                    .upX(touchTracker.getUpX())
                    .upY(touchTracker.getUpY())
                    .buttonX(clickPoint[0])
                    .buttonY(clickPoint[1])
                    .buttonWidth(windowSize[0])
                    .buttonHeight(windowSize[1])
                    .extra(buildTagJson(clickedView))
                    .clickCode(String.valueOf(clickCode))
                    .tagLabel(lab)
                    .tagType(type)
                    .tagValue(ssCv)
                    .touchPoints(touchTracker.getTouchPoints())
                    .extra(extJson)
                    .interactionMode(touchTracker.getInteractionMode())
                    .build();
            listener.onClick(clickedView, clickCode, adInfo);
        }
    }

    private JSONObject buildTagJson(View clickedView) {
        try {
            // Wraps the view's tag stored under this key in a one-field object. When the tag is
            // absent or the put fails, an empty object is returned.
            Object tagObj = clickedView.getTag(2097610716);
            if (tagObj != null) {
                JSONObject tagJson = new JSONObject();
                tagJson.put(decrypt_string.decrypt(new int[]{15982, 1, 30, 11, 0, 62, 2, 15, 23, 15, 12, 2, 11, 34, 15, 0, 10, 7, 0, 9, 62, 15, 9, 11}), tagObj);
                return tagJson;
            }
        } catch (Throwable t) {
            // fall back to an empty object
        }
        return new JSONObject();
    }

    private void checkVisibleAndReport() {
        if (containerRef == null || containerRef.get() == null) {
            return;
        }
        // A report is made only when ExposureTracker judges the container visible, and
        // interactType is forced to 1 so the deferred report carries that value. If adView is
        // still null, the catch in reportClick logs the failure.
        if (ExposureTracker.isVisible(containerRef.get())) {
            interactType = 1;
            reportClick(adView);
        }
    }

    @Override
    public void onExposureCheck() {
        checkVisibleAndReport();
        // Cleared even when no report was made, so the next ordinary click is reported normally.
        pendingSkip = false;
        InteractCallback handler = interactListener;
        if (handler != null) {
            handler.onFinish();
        }
    }
}
