package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The splash screen's click bar: a button with the ad's button text; its taps are ad clicks until the ad is skipped. */
public class SplashClickBarBtn extends TextView {
    public SplashClickBarBtn(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.BLUE);
        setGravity(Gravity.CENTER);
    }
}
