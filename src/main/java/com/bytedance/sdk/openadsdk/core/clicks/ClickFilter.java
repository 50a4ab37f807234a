/*
 * Decides whether a click on an ad view is allowed, using a marker tag on the view, whether the
 * view's id is in the clickable-id list kept by clickInfo, and per-model click limits.
 * performClick returns the inverse of isClickAllowed for the view stored in the inherited field.
 * isClickIdView fills an empty id list with defaults, changing the list that clickInfo hands out.
 * isPointInClickChild walks the view tree recursively to test a screen point against id-listed
 * children.
 */
package com.bytedance.sdk.openadsdk.core.clicks;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.interaction.clicks.ClickHandler;
import com.common.decrypt_string;

import java.util.List;
import java.util.Map;

public class ClickFilter extends ClickHandler {

    public ClickFilter(){}

    public ClickFilter(AdModel adInfo, Context context) {
        this.nativeModel = adInfo;
        this.context = context;
    }

    @Override
    public boolean performClick(Map<String, Object> extras) {
        // The extras argument is not read; the result depends only on the inherited view field.
        return !isClickAllowed(this.view);
    }

    public boolean isClickAllowed(View currentView) {
        // Without a view or a model there is nothing to check against, so the click is allowed.
        if (currentView == null || this.nativeModel == null) return true;

        // String.valueOf turns a missing tag into the text "null", so the next line checks getTag
        // for null separately.
        String tagValue = String.valueOf(currentView.getTag(2097610717));
        if (currentView.getTag(2097610717) != null && !TextUtils.isEmpty(tagValue)) {
            // A tag equal to this constant defers to clickInfo's validity. Any other non-empty tag
            // allows the click at once and skips the id-based limits below.
            if (decrypt_string.decrypt(new int[]{45742, 205, 194, 199, 205, 197}).equals(tagValue)) {
                return this.clickInfo.isValidClick();
            } else {
                return true;
            }
        }

        if (!isClickIdView(currentView, this.context != null ? this.context : SdkContext.getContext())) {
            // A limit of 1 means only valid clicks pass, and any other value allows the click. For
            // example, a limit of 1 with isValidClick false returns false.
            return this.nativeModel.getOtherViewClickLimit() != 1 || this.clickInfo.isValidClick();
        }
        return this.nativeModel.getIdViewClickLimit() != 1 || this.clickInfo.isValidClick();
    }

    public boolean isClickIdView(View view, Context context) {
        int viewId = view.getId();
        List<Integer> idList = this.clickInfo.getClickIdList();

        // 列表为空时填充默认的可点击视图 id
        if (idList != null && idList.size() == 0) {
            // The defaults are added to the list object returned by clickInfo, so later calls see
            // them. A null list stays null, and every view then counts as not being an id view.
            idList.add(2114387835);
            idList.add(2114387869);
            idList.add(2114387636);
            idList.add(2114387469);
            idList.add(2114387471);
            idList.add(2114387962);
            idList.add(2114387731);
            idList.add(2114387628);
        }

        return idList != null && idList.contains(viewId);
    }

    public boolean isPointInClickChild(View view, Point clickPoint) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                if (isClickIdView(childAt, this.context != null ? this.context : SdkContext.getContext())) {
                    int[] location = new int[2];
                    childAt.getLocationOnScreen(location);
                    // The bounds are inclusive and in screen coordinates, so clickPoint must be in
                    // screen coordinates too. The method returns at the first id-listed child
                    // whether or not the point lies inside it, so later siblings are never tested.
                    return clickPoint.x >= location[0] && clickPoint.x <= location[0] + childAt.getWidth() && clickPoint.y >= location[1] && clickPoint.y <= location[1] + childAt.getHeight();
                }
                // Children that are not id-listed are searched depth-first for matching
                // descendants.
                if (isPointInClickChild(childAt, clickPoint)) {
                    return true;
                }
            }
        }
        return false;
    }
}
