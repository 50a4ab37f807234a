package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Arrays;

/** Lists of values the app ships: its string-array resources, looked up by name. */
public class ValueListUtils {
    /** The items of the app's string array of that name; empty when the app has none. */
    public static ArrayList<String> getValues(Context context, String name) {
        ArrayList<String> values = new ArrayList<>();
        if (context == null || name == null) {
            return values;
        }
        try {
            Resources res = context.getResources();
            int id = res.getIdentifier(name, "array", context.getPackageName());
            if (id != 0) {
                values.addAll(Arrays.asList(res.getStringArray(id)));
            }
        } catch (Throwable ignored) {
        }
        return values;
    }
}
