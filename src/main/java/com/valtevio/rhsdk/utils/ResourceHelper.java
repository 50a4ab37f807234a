package com.valtevio.rhsdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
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

    /** The resource types a name is looked up in when its type is not given, in this order. */
    private static final String[] TYPES = {"layout", "id", "style", "string", "drawable", "color", "dimen"};

    /**
     * The id of the application's resource of that name, whatever its type; 0 when there is none.
     */
    public static int getIdentifier(Context context, String name) {
        for (String type : TYPES) {
            int id = getIdentifier(context, name, type);
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    /**
     * The view of the window's content with the id of that name; null when there is none.
     */
    public static View getViewByWindow(Window window, String name) {
        int id = getIdentifier(window.getContext(), name, "id");
        return id == 0 ? null : window.findViewById(id);
    }

    public static void showTip(Context context, String message) {
        showTipStr(context, message);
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
