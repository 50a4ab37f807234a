package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The Draw mode's bottom bar: the ad's label, the reward title (seconds left) with its subtitle,
 * and the close control once the reward allows it. It lays itself over the screen when shown.
 */
public class DrawBottomBar extends LinearLayout {

    private final Activity activity;
    private final TextView labelView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView closeView;
    private boolean skipEnabled;
    private boolean closeAllowed;

    public DrawBottomBar(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        setBackgroundColor(0x99000000);
        labelView = text();
        titleView = text();
        subtitleView = text();
        closeView = text();
        setVisibility(View.GONE);
    }

    private TextView text() {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setVisibility(View.GONE);
        addView(view);
        return view;
    }

    /** Shows the bar over the screen's content. */
    public void p(boolean show) {
        if (show && getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null) {
                content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
        }
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The ad's label. */
    public void yp(String label) {
        labelView.setText(label);
        labelView.setVisibility(label == null || label.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Shows the reward title line. */
    public void e(boolean show) {
        titleView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Lets the close control show when the reward allows it. */
    public void b(boolean show) {
        closeAllowed = show;
    }

    /** The reward's state: the title (with the max count shown or not), the subtitle, close and skip. */
    public void p(boolean showMaxCount, String title, String subtitle, boolean closeEnable, boolean skipEnable) {
        titleView.setText(title);
        titleView.setSelected(showMaxCount);
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null ? View.GONE : View.VISIBLE);
        closeView.setVisibility(closeEnable && closeAllowed ? View.VISIBLE : View.GONE);
        closeView.setText(closeEnable ? "X" : "");
        skipEnabled = skipEnable;
    }

    public boolean isSkipEnabled() {
        return skipEnabled;
    }

    /** Closes the screen from the bar's close control. */
    public void setOnCloseListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }
}
