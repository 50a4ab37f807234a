package com.bytedance.sdk.openadsdk.core.component.reward.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * The end card's container on the reward screen: it carries the card's label line (the ad's title
 * until the controller sets another text) and is taken off the page on release.
 */
public class EndCardView extends FrameLayout {

    private final TextView label;
    private AdModel adModel;

    public EndCardView(Context context) {
        super(context);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
        label.setText(adModel == null ? null : adModel.getTitle());
    }

    /**
     * The slot the ad was asked for. The container keeps none: the cards it carries get the slot
     * from the controller with their download listener.
     */
    public void setAdSlot(AdMaterial slot) {
    }

    public void setText(String text) {
        label.setText(text);
    }

    /** Back to the ad's own label. */
    public void reset() {
        setAdModel(adModel);
    }

    public void release() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }
}
