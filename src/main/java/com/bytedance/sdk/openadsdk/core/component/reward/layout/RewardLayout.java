package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * The bars a reward page lays over the screen's content: a top bar with the reward countdown, the
 * skip control, and a bottom bar with the ad's title.
 */
public class RewardLayout {

    protected final TTBaseVideoActivity activity;
    protected final AdModel adModel;
    protected final FrameLayout overlay;
    protected final TextView topBar;
    protected final TextView skipView;
    protected final TextView bottomBar;

    public RewardLayout(TTBaseVideoActivity activity, AdModel adModel, boolean containsEndCard) {
        this.activity = activity;
        this.adModel = adModel;
        overlay = new FrameLayout(activity);
        topBar = bar(Gravity.TOP | Gravity.START);
        skipView = bar(Gravity.TOP | Gravity.END);
        bottomBar = bar(Gravity.BOTTOM);
        bottomBar.setText(adModel.getTitle());
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private TextView bar(int gravity) {
        TextView view = new TextView(activity);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x99000000);
        overlay.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setTopBarVisibility(int visibility) {
        topBar.setVisibility(visibility);
    }

    public void setSkipVisibility(int visibility) {
        skipView.setVisibility(visibility);
    }

    public void setBottomBarVisibility(int visibility) {
        bottomBar.setVisibility(visibility);
    }

    public void setCountdownText(String text) {
        topBar.setText(text);
    }

    /** A tap on the ad's bar is an ad click. */
    public void setOnAdClickListener(View.OnClickListener listener) {
        bottomBar.setOnClickListener(listener);
    }

    /** Whether the page's top bar shows. */
    public boolean isBarShown() {
        return topBar.getVisibility() == View.VISIBLE;
    }

    /** true: the page's content alone, with none of the bars. */
    public void e(boolean contentOnly) {
        int visibility = contentOnly ? View.GONE : View.VISIBLE;
        setTopBarVisibility(visibility);
        setSkipVisibility(visibility);
        setBottomBarVisibility(visibility);
    }
}
