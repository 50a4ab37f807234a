package com.bytedance.sdk.component.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

/** Finds the Activity a view is shown in, and starts activities. */
public class ActivityUtils {
    /** The Activity behind the view's context (through any wrappers), or null. */
    public static Activity getActivity(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Starts the activity; the callback (may be null) hears whether it started, as does the result. */
    public static boolean startActivity(Context context, Intent intent, StartCallback callback) {
        try {
            context.startActivity(intent);
        } catch (Throwable error) {
            if (callback != null) {
                callback.onFailure(error);
            }
            return false;
        }
        if (callback != null) {
            callback.onSuccess();
        }
        return true;
    }

    public interface StartCallback {
        void onSuccess();

        void onFailure(Throwable error);
    }
}
