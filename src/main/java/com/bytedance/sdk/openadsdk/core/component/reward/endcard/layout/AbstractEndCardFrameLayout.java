package com.bytedance.sdk.openadsdk.core.component.reward.endcard.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The reward screen's end-card layer: laid over the video, empty and gone until a card enters it
 * (EndCardController.init hands it to the cards it creates). A screen subclasses it for its layout.
 */
public abstract class AbstractEndCardFrameLayout extends FrameLayout {

    public AbstractEndCardFrameLayout(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    /** Puts a card's view into the layer (once) and shows the layer. */
    public void showCard(View card) {
        if (card.getParent() != this) {
            if (card.getParent() instanceof ViewGroup) {
                ((ViewGroup) card.getParent()).removeView(card);
            }
            addView(card, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        card.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    /** Takes a card's view out; the layer goes when no card is left in it. */
    public void removeCard(View card) {
        removeView(card);
        if (getChildCount() == 0) {
            setVisibility(View.GONE);
        }
    }
}
