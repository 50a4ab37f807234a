package com.valtevio.rhsdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Looks up the SDK's resources by name, and shows its short tips.
 */
public class ResourceHelper {

    /**
     * The id of the application's resource of that name and type ("layout", "id", "style"...);
     * 0 when there is none.
     */
    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * A short toast, shown on the main thread whichever thread asks; nothing without a context.
     */
    public static void showTipStr(final Context context, final String message) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
