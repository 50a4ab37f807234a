package com.bytedance.sdk.openadsdk.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.res.b;

/**
 * The reward screen's two-button dialog: an icon, a title, a message, a confirm and a cancel
 * button on the layout view it is given (res.b); the buttons tell its listener (confirm p(),
 * cancel yp()). The texts are bound when it shows.
 */
public class av extends Dialog {

    private Drawable icon;
    private String title;
    private String message;
    private String positive;
    private String negative;
    private Integer positiveColor;
    private View layout;
    private p listener;

    public av(Context context) {
        super(context);
    }

    public av p(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public av yp(String title) {
        this.title = title;
        return this;
    }

    public av p(String message) {
        this.message = message;
        return this;
    }

    public av e(String positive) {
        this.positive = positive;
        return this;
    }

    public av ut(String negative) {
        this.negative = negative;
        return this;
    }

    /** The confirm button's text colour. */
    public av p(int color) {
        this.positiveColor = color;
        return this;
    }

    public void p(View layout) {
        this.layout = layout;
        setContentView(layout);
    }

    public void p(p listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        if (layout != null) {
            bind();
        }
        super.show();
    }

    private void bind() {
        ImageView iconView = layout.findViewWithTag(b.ICON);
        if (iconView != null) {
            iconView.setImageDrawable(icon);
            iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        }
        TextView titleView = layout.findViewWithTag(b.TITLE);
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        TextView messageView = layout.findViewWithTag(b.MESSAGE);
        if (messageView != null) {
            messageView.setText(message);
        }
        TextView positiveView = layout.findViewWithTag(b.POSITIVE);
        if (positiveView != null) {
            positiveView.setText(positive);
            if (positiveColor != null) {
                positiveView.setTextColor(positiveColor);
            }
            positiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.p();
                    }
                }
            });
        }
        TextView negativeView = layout.findViewWithTag(b.NEGATIVE);
        if (negativeView != null) {
            negativeView.setText(negative);
            negativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.yp();
                    }
                }
            });
        }
    }

    /** What the dialog's buttons tell: p() confirm, yp() cancel. */
    public interface p {
        void p();

        void yp();
    }
}
