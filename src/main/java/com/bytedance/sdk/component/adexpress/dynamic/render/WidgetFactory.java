/*
 * Chooses the widget class that draws a node from its style type id and gives each one the same
 * context, root view and node. It returns null when any input or the style is null, for ids with
 * no case, and for id 28 outside extended mode or without a render request. Some ids share a
 * class, and ids 15, 26 and 28 choose using configuration. Each widget that is created is told
 * whether the request allows sensors.
 */
package com.bytedance.sdk.component.adexpress.dynamic.render;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.AdExpressConfig;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseInternalScrollWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseScrollWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicButton;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicClose;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicDislike;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicDislikeFeedBack;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageFlipSlide;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLeisureWidget;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLogoAd;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLogoUnion;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicLottie;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicMutedView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicPrivacyView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRoot;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSkipCountDown;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSkipCountDownBtn;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSkipCountDownContainer;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicSplitLineView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicStarView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTextView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuter;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuterContainerWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuterRewardFullSkip;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTimeOuterSkip;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicUnKnowView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicVerticalScrollWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicVideoView;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;
import com.bytedance.sdk.component.adexpress.render.DynamicRenderInfo;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

/**
 * 根据Style里面的type类型找对应的具的WidgetView对象
 */
public class WidgetFactory {
    /**
     * Returns the new, unattached widget for the node, or null; the caller has to handle null.
     */
    public static DynamicBaseWidget createWidget(Context context, DynamicRootView rootView, DynamicNode nodeData) {
        // A null style is rejected here because the switch reads its type id.
        if (context == null || rootView == null || nodeData == null || nodeData.getStyle() == null)
            return null;

        DynamicBaseWidget itemView = null;
        // -1 gives the unknown-type view, so an unknown id still gets a widget, while ids with no
        // case go to default and return null.
        switch (nodeData.getStyle().getTypeId()) {
            case -1:
                itemView = new DynamicUnKnowView(context, rootView, nodeData);
                break;
            case 0:
                itemView = new DynamicTextView(context, rootView, nodeData);
                break;
            case 1:
                itemView = new DynamicImageView(context, rootView, nodeData);
                break;
            case 2:
                itemView = new DynamicButton(context, rootView, nodeData);
                break;
            case 3:
                itemView = new DynamicDislike(context, rootView, nodeData);
                break;
            case 4:
                itemView = new DynamicLogoAd(context, rootView, nodeData);
                break;
            case 5:
                itemView = new DynamicLogoUnion(context, rootView, nodeData);
                break;
            // Ids 6, 9 and 17 share the generic widget, and ids 1 and 16 further down both give an
            // image view.
            case 6:
            case 9:
            case 17:
                itemView = new DynamicBaseWidgetImp(context, rootView, nodeData);
                break;
            case 7:
                itemView = new DynamicVideoView(context, rootView, nodeData);
                break;
            case 8:
                itemView = new DynamicRoot(context, rootView, nodeData);
                break;
            case 10:
                itemView = new DynamicMutedView(context, rootView, nodeData);
                break;
            case 11:
                itemView = new DynamicStarView(context, rootView, nodeData);
                break;
            case 12:
                itemView = new DynamicDislikeFeedBack(context, rootView, nodeData);
                break;
            case 13:
                itemView = new DynamicTimeOuter(context, rootView, nodeData);
                break;
            case 14:
                itemView = new DynamicTimeOuterContainerWidgetImp(context, rootView, nodeData);
                break;
            // In extended mode id 15 gets the reward or full-screen skip widget; otherwise it gets
            // the same skip widget as id 27.
            case 15:
                if (AdExpressConfig.isExtendedMode()) {
                    itemView = new DynamicTimeOuterRewardFullSkip(context, rootView, nodeData);
                } else {
                    itemView = new DynamicTimeOuterSkip(context, rootView, nodeData);
                }
                break;
            case 16:
                itemView = new DynamicImageView(context, rootView, nodeData);
                break;
            case 18:
                itemView = new DynamicSplitLineView(context, rootView, nodeData);
                break;
            case 19:
                itemView = new DynamicSkipCountDownContainer(context, rootView, nodeData);
                break;
            case 20:
                itemView = new DynamicSkipCountDown(context, rootView, nodeData);
                break;
            case 21:
                itemView = new DynamicSkipCountDownBtn(context, rootView, nodeData);
                break;
            case 22:
                itemView = new DynamicClose(context, rootView, nodeData);
                break;
            case 23:
                itemView = new DynamicPrivacyView(context, rootView, nodeData);
                break;
            case 24:
                itemView = new DynamicBaseScrollWidgetImp(context, rootView, nodeData);
                break;
            case 25:
                itemView = new DynamicLeisureWidget(context, rootView, nodeData);
                break;
            case 26:
                // The config is read without a null check for id 26; calling equals on the fixed
                // string means a null direction falls to the internal scroll widget.
                String direction = nodeData.getStyle().getConfig().getDirection();
                if (decrypt_string.decrypt(new int[]{35104, 86, 69, 82, 84, 73, 67, 65, 76}).equals(direction)) {
                    itemView = new DynamicVerticalScrollWidgetImp(context, rootView, nodeData);
                } else {
                    itemView = new DynamicBaseInternalScrollWidgetImp(context, rootView, nodeData);
                }
                break;
            case 27:
                //达到时间跳过的ViewImp
                itemView = new DynamicTimeOuterSkip(context, rootView, nodeData);
                break;
            case 28:
                // Outside extended mode id 28 leaves itemView null. Without a render request it
                // returns null at once, before the sensor step.
                if (AdExpressConfig.isExtendedMode()) {
                    DynamicRenderInfo renderInfo = rootView.getRenderRequest();
                    if (renderInfo == null) return null;
                    Logger2.debug(decrypt_string.decrypt(new int[]{8859, 223, 226, 245, 250, 246, 242, 248, 205, 242, 254, 236, 221, 250, 248, 239, 244, 233, 226}), decrypt_string.decrypt(new int[]{12606, 74, 71, 78, 91, 30, 87, 77, 30, 82, 81, 74, 74, 87, 91}));
                    itemView = new DynamicLottie(context, rootView, nodeData, renderInfo.getLottieConfig());
                }
                break;
            case 29:
                itemView = new DynamicImageFlipSlide(context, rootView, nodeData);
                break;
            // Ids with no case leave itemView null.
            default:
                break;
        }

        // The sensor flag is copied only when the root view has a render request, so widgets built
        // without one keep their default.
        if (itemView != null && rootView.getRenderRequest() != null) {
            itemView.setCanUseSensor(rootView.getRenderRequest().canUseSensor());
        }

        return itemView;
    }

}
