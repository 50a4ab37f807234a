package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** Finds the SDK's resources by name in the host app's package. */
public class ResourceUtils {
    public static Resources getResources(Context context) {
        return context.getResources();
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    /** The id of the drawable with the name; 0 when none has it. */
    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    /** Null when no drawable has the name. */
    public static Drawable getDrawable(Context context, String name) {
        int id = getId(context, name, "drawable");
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    /** An empty text when no string has the name. */
    public static String getString(Context context, String name) {
        int id = getStringId(context, name);
        return id == 0 ? "" : context.getString(id);
    }

    /** 0 (transparent) when no colour has the name. */
    public static int getColor(Context context, String name) {
        int id = getId(context, name, "color");
        return id == 0 ? 0 : context.getResources().getColor(id, context.getTheme());
    }
}
