package com.bytedance.sdk.openadsdk.res;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The reward dialogs' layouts built in code (widget.av binds its texts into the views tagged
 * here): o() icon, message and the two buttons; ct() the same with a title line over the message.
 */
public class b {

    public static final String ICON = "icon";
    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    public static final String POSITIVE = "positive";
    public static final String NEGATIVE = "negative";

    public static View o(Context context) {
        return layout(context, false);
    }

    public static View ct(Context context) {
        return layout(context, true);
    }

    private static View layout(Context context, boolean withTitle) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        icon.setTag(ICON);
        root.addView(icon);
        if (withTitle) {
            root.addView(text(context, TITLE));
        }
        root.addView(text(context, MESSAGE));
        Button positive = new Button(context);
        positive.setTag(POSITIVE);
        root.addView(positive);
        Button negative = new Button(context);
        negative.setTag(NEGATIVE);
        root.addView(negative);
        return root;
    }

    private static TextView text(Context context, String tag) {
        TextView view = new TextView(context);
        view.setTag(tag);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
