package com.bytedance.sdk.openadsdk.core.dislike.p;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeGroup;

/** Readies the app's own dislike dialog for an ad: its window goes to the location (x, y) the app gives. */
public class yp {
    public static void p(DislikeGroup group, Dialog dialog, int[] location) {
        if (group == null || dialog == null || location == null || location.length < 2) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = location[0];
        params.y = location[1];
        window.setAttributes(params);
    }
}
