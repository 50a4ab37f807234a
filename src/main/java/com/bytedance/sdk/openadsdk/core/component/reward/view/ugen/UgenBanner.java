package com.bytedance.sdk.openadsdk.core.component.reward.view.ugen;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * The reward screen's ad banner (2114387906 in the page view): the ad's title and description; a
 * tap on it is the session's primary action.
 */
public class UgenBanner extends LinearLayout {

    private final TextView title;
    private final TextView description;

    public UgenBanner(Context context) {
        this(context, null);
    }

    public UgenBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        description = new TextView(context);
        description.setTextColor(Color.DKGRAY);
        addView(title);
        addView(description);
        setVisibility(GONE);
    }

    public void show(AdModel ad, final AdSession session) {
        if (ad == null) {
            return;
        }
        title.setText(ad.getTitle());
        description.setText(ad.getDescription());
        setOnClickListener(session == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                session.onPrimaryAction();
            }
        });
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
